/*
 * Holds four untyped slots (source, state, listener, key) whose meaning is fixed by the mode the
 * constructor sets. In mode 2 and mode 3 it relays media load and DRM callbacks:
 * handleSessionEvent or handleEvent first maps the incoming window index and period id into the
 * owner's terms and rebuilds the cached dispatchers when they changed, then the event goes out
 * through them. In mode 5 it runs callables one after another on an executor by chaining each onto
 * the Task kept in state, under a lock on listener. The build methods check that required slots
 * are non-null before creating report values. The mode 0 constructor wraps a server API object in
 * listener for the getters and buildMarketplaceEntry, which assembles a request's JSON.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Pair;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.global.s_2;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.k0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import concurrent.QueueContinuation;

import defaults.Defaults;

import drm.DrmEventDispatcher;
import drm.DrmEventListener;

import player.SourceHolder;
import player.SourceList;

import report.BinaryImage;
import report.ProcessDetails;
import report.RolloutAssignment;
import report.OsInfo;
import report.RolloutVariant;

import source.CompositeSource;
import source.LoadEventInfo;
import source.MediaPeriodId;
import source.MediaLoadData;
import source.SourceEventDispatcher;
import source.SourceEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.AdUnit;
import ui.DialogRunnable;

import com.google.android.exoplayer2.util.Util;

public final class AdRequestState
        implements SourceEventListener, DrmEventListener {
    /**
     * Set once by every constructor; the event callbacks test it to choose SourceHolder-based
     * mapping (mode 2) or CompositeSource-based mapping (every other mode).
     */
    public final int mode;
    /**
     * Each slot's real type depends on the constructor or build method that uses it, so a cast in
     * a method fails with ClassCastException if the object was set up for a different mode.
     */
    public Object source;
    public Object state;
    public Object listener;
    public Object key;

    /**
     * Every mode outside 6 to 9 starts with an empty ArrayList in state, an empty string in key
     * and null in source and listener.
     */
    public AdRequestState(int mode) {
        this.mode = mode;
        switch (mode) {
            // these modes start with every slot left empty
            case 6:
            case 7:
            case 8:
            case 9:
                return;
            default:
                this.source = null;
                this.state = new ArrayList();
                this.listener = null;
                this.key = "";
                return;
        }
    }

    /**
     * Every mode except 5 gets two fresh lists, Defaults.INITIAL in key and the executor in
     * source.
     */
    public AdRequestState(Executor source, int mode) {
        this.mode = mode;
        if (mode != 5) {
            this.state = new ArrayList();
            this.listener = new ArrayList();
            this.key = Defaults.INITIAL;
            this.source = source;
            return;
        }
        // mode 5 chains tasks one after another on the executor
        this.state = Tasks.forResult(null);
        // A private lock object, so no outside code synchronizing on this instance can block the
        // swap of the chain tail in state.
        this.listener = new Object();
        this.key = new ThreadLocal();
        this.source = source;
        // Posted only after all four slots are assigned, because the task receives this and may
        // run on another thread immediately.
        source.execute(new PositionUpdateTask(this, 3));
    }

    /**
     * Mode 0: source and state are maps that buildMarketplaceEntry fills under the string in key,
     * and listener is the API object that every getter casts and calls. This constructor leaves
     * key null.
     */
    public AdRequestState(com.fyber.inneractive.sdk.serverapi.b_2 serverApi) {
        this.mode = 0;
        this.source = new HashMap();
        this.state = new HashMap();
        this.listener = serverApi;
    }

    /**
     * Mode 10: listener points to another instance of the same kind, so causes form a chain that
     * ends where listener is null.
     */
    public AdRequestState(String clazz, String metadata, StackTraceElement[] stackTrace, AdRequestState cause) {
        this.mode = 10;
        this.key = clazz;
        this.source = metadata;
        this.state = stackTrace;
        this.listener = cause;
    }

    /**
     * Mode 3: the dispatchers start at window 0 with no period, so the first event for any other
     * window, or any period id, makes handleEvent build fresh ones.
     */
    public AdRequestState(CompositeSource parent, Object url) {
        this.mode = 3;
        this.key = parent;
        this.state = new SourceEventDispatcher((CopyOnWriteArrayList) parent.eventDispatcher.listeners, 0, null);
        this.listener = new DrmEventDispatcher(parent.drmEventDispatcher.listeners, 0, null);
        this.source = url;
    }

    /**
     * Mode 2 starts by sharing the SourceList's own dispatchers; handleSessionEvent replaces them
     * with private copies once the offset window or mapped period differs.
     */
    public AdRequestState(SourceList callbacks, SourceHolder listener) {
        this.mode = 2;
        this.key = callbacks;
        this.state = callbacks.sourceEventDispatcher;
        this.listener = callbacks.drmEventDispatcher;
        this.source = listener;
    }

    public AdRequestState(AdUnit adUnit, DialogRunnable runnable, Object reason) {
        this.mode = 11;
        this.source = adUnit;
        this.state = "";
        this.listener = runnable;
        this.key = reason;
    }

    /**
     * Matches the type by its toString text, so type is meant to be a Class such as Integer.class.
     * Returns null for an empty value, a non-numeric Integer, an unknown type, or a Boolean other
     * than "1" or "0". For example ("12", Integer.class) gives 12, ("0", Boolean.class) gives
     * FALSE, and ("true", Boolean.class) gives null.
     */
    public static Object parseValue(String value, Object type) {
        if (TextUtils.isEmpty(value))
            return null;
        String name = type.toString();
        String integerName = Integer.class.toString();
        if (TextUtils.equals(name, integerName)) {
            try {
                return Integer.valueOf(Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
                return null;
            }
        } else {
            String stringName = String.class.toString();
            if (TextUtils.equals(name, stringName)) {
                return value;
            } else {
                String booleanName = Boolean.class.toString();
                if (TextUtils.equals(name, booleanName)) {
                    if (value.equalsIgnoreCase("1"))
                        return Boolean.TRUE;
                    if (value.equalsIgnoreCase("0"))
                        return Boolean.FALSE;
                }
                return null;
            }
        }
    }

    /**
     * For each key, reads its string from currentValues under mapKey, converts it with parseValue
     * and stores it under jsonKey. Missing, empty or unparsable values are left out, so if nothing
     * matches the result is an empty object. If two keys share a jsonKey, the later one wins. A
     * non-String map value throws ClassCastException.
     */
    public static JSONObject buildParams(HashMap currentValues, ClientParamKey... keys) {
        JSONObject clientParams = new JSONObject();
        for (ClientParamKey key : keys) {
            String value = (String) currentValues.get(key.mapKey);
            if (!TextUtils.isEmpty(value)) {
                try {
                    Object typed = parseValue(value, key.valueType);
                    if (typed != null)
                        clientParams.put(key.jsonKey, typed);
                } catch (JSONException ignored) {
                }
            }
        }
        return clientParams;
    }

    /**
     * Only casts listener and calls getClass, so it throws if listener is null or of another type
     * and otherwise changes nothing.
     */
    public final void reset() {
        ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener).getClass();
    }

    /**
     * Maps the child's period id into the owner's space with mapPeriodId. A period that maps to
     * null makes the method return false, and callers then drop the event. A null period id passes
     * on as null. The window index is used as given. Dispatchers are rebuilt only when the window
     * or period differs from the cached ones, so a run of events for the same period reuses them.
     */
    public final boolean handleEvent(int index, MediaPeriodId mediaPeriodId) {
        MediaPeriodId internalPeriod = null;
        if (mediaPeriodId != null) {
            internalPeriod = ((CompositeSource) this.key).mapPeriodId(this.source, mediaPeriodId);
            if (internalPeriod == null)
                return false;
        }
        ((CompositeSource) this.key).getClass();
        // Util.areEqual treats two nulls as equal, so events without a period do not force a
        // rebuild on every call.
        if (((SourceEventDispatcher) this.state).windowIndex != index
                || !Util.areEqual((MediaPeriodId) ((SourceEventDispatcher) this.state).mediaPeriodId, internalPeriod)) {
            CompositeSource classDef = (CompositeSource) this.key;
            SourceEventDispatcher eventDispatcher = classDef.eventDispatcher;
            this.state = new SourceEventDispatcher(
                    (CopyOnWriteArrayList) eventDispatcher.listeners,
                    index,
                    internalPeriod);
        }
        if (((DrmEventDispatcher) this.listener).windowIndex != index
                || !Util.areEqual(((DrmEventDispatcher) this.listener).mediaPeriodId, internalPeriod)) {
            CompositeSource classDef =
                    (CompositeSource) this.key;
            DrmEventDispatcher drmEventDispatcher = classDef.drmEventDispatcher;
            this.listener = new DrmEventDispatcher(
                    drmEventDispatcher.listeners,
                    index,
                    internalPeriod);
        }
        return true;
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Mode 2 forwards the load data unchanged after SourceHolder mapping. Every other mode
        // maps through CompositeSource and passes the data through withAdjustedTiming. The other
        // load callbacks below follow the same split.
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadError(loadEventInfo, withAdjustedTiming(mediaLoadData), error, wasCanceled);
                break;
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadCompleted(loadEventInfo, mediaLoadData);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadCompleted(loadEventInfo, withAdjustedTiming(mediaLoadData));
                break;
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadCanceled(loadEventInfo, mediaLoadData);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadCanceled(loadEventInfo,
                            withAdjustedTiming(mediaLoadData));
                break;
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadStarted(loadEventInfo, mediaLoadData);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).loadStarted(loadEventInfo,
                            withAdjustedTiming(mediaLoadData));
                break;
        }
    }

    @Override
    public final void onFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).formatChanged(mediaLoadData);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((SourceEventDispatcher) this.state).formatChanged(withAdjustedTiming(mediaLoadData));
                break;
        }
    }

    @Override
    public final void onKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {
        // The DRM callbacks use the same mode split but send through the DrmEventDispatcher in
        // listener, and carry no load data to adjust.
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysRemoved();
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysRemoved();
                break;
        }
    }

    @Override
    public final void onSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionReleased();
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionReleased();
                break;
        }
    }

    @Override
    public final void onKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysLoaded();
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysLoaded();
                break;
        }
    }

    @Override
    public final void onSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionManagerError(error);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionManagerError(error);
                break;
        }
    }

    @Override
    public final void onKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysRestored();
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).keysRestored();
                break;
        }
    }

    @Override
    public final void onSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int event) {
        switch (this.mode) {
            case 2:
                if (handleSessionEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionAcquired(event);
                break;
            default:
                if (handleEvent(windowIndex, mediaPeriodId))
                    ((DrmEventDispatcher) this.listener).sessionAcquired(event);
                break;
        }
    }

    /**
     * Looks for an active period of the holder with the same windowSequenceNumber. On a match, the
     * period uid becomes a Pair of the holder's uid and the child's uid, which keeps ids from
     * different holders apart. With no match, the method returns false and the event is dropped.
     */
    public final boolean handleSessionEvent(int index, MediaPeriodId mediaPeriodId) {
        MediaPeriodId internalPeriod = null;
        if (mediaPeriodId != null) {
            SourceHolder playlistPlayer = (SourceHolder) this.source;
            for (int i = 0; i < playlistPlayer.activePeriodIds.size(); i++) {
                if (((MediaPeriodId) playlistPlayer.activePeriodIds.get(i)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    internalPeriod = mediaPeriodId.copyWithPeriodUid(
                            Pair.create(playlistPlayer.uid, mediaPeriodId.periodUid));
                    break;
                }
            }
            if (internalPeriod == null)
                return false;
        }
        // Shifts the child window into playlist order; for example firstWindowIndex 4 and index 2
        // give window 6. A null period id skips the search but still gets this offset.
        int windowCount = ((SourceHolder) this.source).firstWindowIndex + index;
        if (((SourceEventDispatcher) this.state).windowIndex != windowCount
                || !Util.areEqual((MediaPeriodId) ((SourceEventDispatcher) this.state).mediaPeriodId, internalPeriod)) {
            SourceList classDef = (SourceList) this.key;
            SourceEventDispatcher eventDispatcher = classDef.sourceEventDispatcher;
            this.state = new SourceEventDispatcher(
                    (CopyOnWriteArrayList) eventDispatcher.listeners,
                    windowCount,
                    internalPeriod);
        }
        if (((DrmEventDispatcher) this.listener).windowIndex != windowCount
                || !Util.areEqual(((DrmEventDispatcher) this.listener).mediaPeriodId, internalPeriod)) {
            SourceList classDef = (SourceList) this.key;
            DrmEventDispatcher drmEventDispatcher = classDef.drmEventDispatcher;
            this.listener = new DrmEventDispatcher(
                    drmEventDispatcher.listeners,
                    windowCount,
                    internalPeriod);
        }
        return true;
    }

    /**
     * Both timing comparisons read the same fields of mediaLoadData, so the input is returned as
     * is. The branch below would copy every field into a new MediaLoadData with the two times.
     */
    public final MediaLoadData withAdjustedTiming(MediaLoadData mediaLoadData) {
        CompositeSource owner = (CompositeSource) this.key;
        long startTime = mediaLoadData.startTimeMs;
        owner.getClass();
        CompositeSource inner = (CompositeSource) this.key;
        inner.getClass();
        long mediaStartTime = mediaLoadData.startTimeMs;
        long endTime = mediaLoadData.endTimeMs;
        if (startTime == mediaStartTime && endTime == mediaLoadData.endTimeMs) {
            return mediaLoadData;
        }
        return new MediaLoadData(
                mediaLoadData.dataType,
                mediaLoadData.trackType,
                mediaLoadData.trackFormat,
                mediaLoadData.trackSelectionReason,
                mediaLoadData.trackSelectionData,
                startTime,
                endTime);
    }

    /**
     * Under the lock, the callable runs as a continuation of the current tail. The tail then
     * becomes a further continuation through QueueContinuation, so the next call waits until this
     * one finishes. The caller gets the task carrying the callable's result, not the new tail.
     * Holding the lock across the read and the write stops two callers from chaining onto the same
     * tail.
     */
    public final Task runSerialized(Callable callable) {
        synchronized (this.listener) {
            Task task = ((Task) this.state).continueWith(
                    (Executor) this.source,
                    new android.support.v4.media.k_2(this, callable, 22));
            Executor executor = (Executor) this.source;
            this.state = task.continueWith(executor, new QueueContinuation(this));
            return task;
        }
    }

    public final Task runSerializedChained(Callable callable) {
        synchronized (this.listener) {
            // continueWithTask waits for the Task the wrapped callable returns, so the next queued
            // callable starts only after that inner task completes, not when it is merely handed
            // back.
            Task task = ((Task) this.state).continueWithTask(
                    (Executor) this.source,
                    new android.support.v4.media.k_2(this, callable, 22));
            Executor executor = (Executor) this.source;
            this.state = task.continueWith(executor, new QueueContinuation(this));
            return task;
        }
    }

    /**
     * Collects the name of every required slot that is null and throws with the list; for example,
     * null source and key give "Missing required properties: baseAddress name". listener is not
     * checked and may be null.
     */
    public final BinaryImage buildBinaryImage() {
        String missing = "";
        Long baseAddress = (Long) this.source;
        if (baseAddress == null)
            missing = missing + " baseAddress";
        if (((Long) this.state) == null)
            missing = missing + " size";
        if (((Object) this.key) == null)
            missing = missing +
                    " name";
        if (missing.isEmpty()) {
            return new BinaryImage(
                    (Long) this.source,
                    (Long) this.state,
                    (String) this.key,
                    (String) this.listener);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * All four slots are required; each null one adds its name to the exception message in the
     * same way.
     */
    public final ProcessDetails buildProcessInfo() {
        String missing = "";
        String processName = (String) this.key;
        if (processName == null)
            missing = missing + " processName";
        if (((Integer) this.source) == null)
            missing = missing + " pid";
        if (((Integer) this.state) == null)
            missing = missing + " importance";
        if (((Boolean) this.listener) == null)
            missing = missing + " defaultProcess";
        if (missing.isEmpty()) {
            return new ProcessDetails(
                    (String) this.key,
                    (Integer) this.source,
                    (Integer) this.state,
                    (Boolean) this.listener);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * listener, the template version, is required here, unlike in buildBinaryImage.
     */
    public final RolloutAssignment buildRolloutAssignment() {
        String missing = "";
        RolloutVariant rolloutVariant = (RolloutVariant) this.source;
        if (rolloutVariant == null)
            missing = missing + " rolloutVariant";
        if (((Object) this.key) == null)
            missing = missing + " parameterKey";
        if (((Object) this.state) == null)
            missing = missing + " parameterValue";
        if (((Long) this.listener) == null)
            missing = missing + " templateVersion";
        if (missing.isEmpty()) {
            return new RolloutAssignment(
                    (RolloutVariant) this.source,
                    (String) this.key,
                    (String) this.state,
                    (Long) this.listener);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * All four slots are required; jailbroken is the Boolean held in listener.
     */
    public final OsInfo buildDeviceInfo() {
        String missing = "";
        Integer platform = (Integer) this.source;
        if (platform == null)
            missing = missing + " platform";
        if (((Object) this.key) == null)
            missing = missing + " version";
        if (((Object) this.state) == null)
            missing = missing + " buildVersion";
        if (((Boolean) this.listener) == null)
            missing = missing + " jailbroken";
        if (missing.isEmpty()) {
            return new OsInfo(
                    (Integer) this.source,
                    (String) this.key,
                    (String) this.state,
                    (Boolean) this.listener);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    public final String getRequestId() {
        return ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).f();
    }

    public final String getPlacementId() {
        return ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).a();
    }

    public final String getMarketplaceId() {
        return ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).b();
    }

    /**
     * Only null-checks listener; the list comes from IAConfigManager, not from listener.
     */
    public final List getCacheUrls() {
        ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).getClass();
        return IAConfigManager.M.q;
    }

    /**
     * Like getCacheUrls, only null-checks listener and reads the URL from IAConfigManager.
     */
    public final String getEndpointUrl() {
        ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).getClass();
        return IAConfigManager.M.p;
    }

    public final JSONObject buildMarketplaceEntry() {
        // currentValues is handed to listener together with key before any group is built;
        // buildParams then reads string entries from it.
        HashMap currentValues = new HashMap();
        ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).a(currentValues, (String) this.key);
        JSONObject jsonObject = new JSONObject();

        // client_params, device_params and content_params are added even when their group is
        // empty, so a consumer always finds these three keys.
        JSONObject group = buildParams(currentValues, new ClientParamKey[]{ClientParamKey.KEY_TIME_OF_DAY});
        try {
            jsonObject.put("client_params", group);
        } catch (Exception ignored) {
        }

        group = buildParams(currentValues, new ClientParamKey[]{
                ClientParamKey.KEY_AVAILABLE_DISK_SPACE,
                ClientParamKey.KEY_DO_NOT_DISTURB,
                ClientParamKey.KEY_AIRPLANE_MODE,
                ClientParamKey.KEY_ANDROID_LEVEL,
                ClientParamKey.KEY_IS_MUTED,
                ClientParamKey.KEY_HEADSET,
                ClientParamKey.KEY_BATTERY_CONNECTED,
                ClientParamKey.KEY_BATTERY_LEVEL,
                ClientParamKey.KEY_BLUETOOTH_CONNECTED,
                ClientParamKey.KEY_LOW_POWER_MODE,
                ClientParamKey.KEY_DARK_MODE,
                ClientParamKey.KEY_TOTAL_DISK_SPACE});
        try {
            jsonObject.put("device_params", group);
        } catch (Exception ignored) {
        }

        group = buildParams(currentValues, new ClientParamKey[]{
                ClientParamKey.KEY_LAST_BUNDLE_SHOWED,
                ClientParamKey.KEY_LAST_DOMAIN_SHOWED});
        try {
            jsonObject.put("content_params", group);
        } catch (Exception ignored) {
        }

        // The experiments object is stored in the source map under key before it is updated and
        // read. sdk_experiments is added only when its array is non-empty, wrapped as an object
        // with a single experiments field.
        s_2 experiments = s_2.b();
        ((HashMap) this.source).put((String) this.key, experiments);
        experiments.a((String) this.key, false);
        JSONArray array = experiments.d();
        if (array != null && array.length() > 0) {
            JSONObject wrapper = new JSONObject();
            try {
                wrapper.put("experiments", array);
            } catch (Exception ignored) {
            }
            try {
                jsonObject.put("sdk_experiments", wrapper);
            } catch (Exception ignored) {
            }
        }

        com.fyber.inneractive.sdk.serverapi.c_2 adapter = (com.fyber.inneractive.sdk.serverapi.c_2) this.listener;
        Object token = this.key;
        ((com.fyber.inneractive.sdk.serverapi.b_2) adapter).getClass();
        // The lookup result is kept in the state map under key only when it is non-null, and only
        // then is its query string added as gdem_signal.
        com.fyber.inneractive.sdk.dv.g_2 transaction = IAConfigManager.M.F
                .a(com.fyber.inneractive.sdk.serverapi.a_2.a((String) token));

        Object keyObj = this.key;
        if (transaction != null) {
            ((HashMap) this.state).put((String) keyObj, transaction);
            String queryString = transaction.a.getQuery();
            try {
                jsonObject.put("gdem_signal", queryString);
            } catch (JSONException ignored) {
            }
        }

        String version = ((com.fyber.inneractive.sdk.serverapi.b_2) (com.fyber.inneractive.sdk.serverapi.c_2) this.listener).a("2.2.0");
        try {
            jsonObject.put("version", version);
        } catch (JSONException ignored) {
        }

        // ignite_params is added only when the IAConfigManager object exists and both its version
        // and package name strings are non-empty; otherwise the key is absent.
        com.fyber.inneractive.sdk.ignite.c_2 igniteState = IAConfigManager.M.E;
        if (igniteState != null) {
            String appVersion = igniteState.d;
            String packageName =
                    igniteState.c;
            JSONObject embedded = new JSONObject();
            if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(packageName)) {
                try {
                    embedded.put("version", appVersion);
                } catch (JSONException ignored) {
                }
                try {
                    embedded.put("package_name", packageName);
                } catch (JSONException ignored) {
                }
                try {
                    jsonObject.put("ignite_params", embedded);
                } catch (Exception ignored) {
                }
            }
        }

        IAlog.a("getMarketplaceEntry:Json object - %s", jsonObject.toString());
        return jsonObject;
    }

    public final String getCreativeId() {
        return ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).c();
    }

    public final String getSessionToken() {
        return ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).d();
    }

    /**
     * Only null-checks listener; the key comes from the object k0_2.e() returns.
     */
    public final String getSdkKey() {
        ((com.fyber.inneractive.sdk.serverapi.b_2) ((com.fyber.inneractive.sdk.serverapi.c_2) this.listener)).getClass();
        k0_2 sdk = k0_2.e();
        return sdk.key;
    }
}
