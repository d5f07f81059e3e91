/*
 * Holds one integer tag and one target object, and uses the tag to decide what each of its
 * callback methods does with that target. The branches cover several jobs: sending a
 * gzip-compressed JSON POST and turning the reply into a response record; grouping metadata rows
 * from a cursor by id; running event-store work inside database transactions; passing player
 * events to a listener; handing async results to completion handlers; and turning content
 * committed by a keyboard into a content payload for a view. Both fields are final, so the branch
 * for each method is fixed when the object is built. If the target does not match the type the
 * chosen branch expects, the cast throws ClassCastException.
 */
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import callbacks.ParamsHolder;

import cct.SendRequest;
import cct.SendResponse;
import cct.TransportBackend;

import com.applovin.exoplayer2.c.i;
import com.applovin.exoplayer2.i.d_2;
import com.applovin.exoplayer2.m.m_2;
import com.fyber.fairbid.b3_2;
import com.fyber.fairbid.c7_2;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.g7;
import com.fyber.fairbid.ia;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.la;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.pf;
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.th;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.OnSuccessListener;

import encoders.EncoderException;

import logging.LogHelper;

import metrics.ClientMetrics;

import persistence.SQLiteEventStore;
import persistence.MetadataEntry;
import persistence.StoreFunction;
import persistence.StoreTask;

import player.PlayerListener;
import player.ComponentListener;
import player.DeviceDetails;
import player.MediaInfo;
import player.PlayerImpl;

import response.LogResponse;

import runtime.TransportContext;

import scheduling.SchedulerImpl;
import scheduling.StoreInitializer;
import scheduling.WorkScheduler;

import app.ads.AdRequestState;

import synchronization.GuardedBlock;

import text.CueSet;

import time.TimeProvider;

import transport.EncodingFormat;

import util.ListenerEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/* Shared callback whose behaviour is chosen by {@code tag}. */
public final class TaggedCallback implements InputConnectionCompat.OnCommitContentListener, com.applovin.exoplayer2.e.a_2.d, i.a_2,
        m_2.b_2.a_2, SettableFuture.Listener<Object>, OnSuccessListener<Object>, Logger.a_2, GuardedBlock, StoreFunction, ListenerEvent {
    /**
     * Each method reads this value on its own, and any value that method does not list falls to
     * its default case. So the same number means different things in different methods.
     */
    public final int tag;
    /**
     * Each branch casts this to the type it needs and works on it. In apply's default branch it is
     * also the map that gets filled in place.
     */
    public final Object target;

    @Override
    public final String a() {
        // Tag 14 reads the target as a waterfall audit result. Every other tag reads it as an ia.
        switch (this.tag) {
            case 14:
                return th.a((WaterfallAuditResult) this.target);
            default:
                return th.a((ia) this.target);
        }
    }

    /**
     * The target comes first and the tag second, which is the reverse of the field order.
     */
    public TaggedCallback(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // The whole switch sits inside one try, so checked exceptions such as IOException can
        // leave apply through sneakyThrow even though apply does not declare them.
        try {
            switch (this.tag) {
                case 16:
                    TransportBackend backend = (TransportBackend) this.target;
                    SendRequest request = (SendRequest) obj;
                    URL url = request.url;
                    if (Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.INFO)) {
                        String.format("Making request to: %s", new Object[]{url});
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend's settings.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here, so a 3xx reply reaches the Location branch
                    // below and goes back to the caller as a URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.9"}));
                    // The request body is always gzip-compressed. Accept-Encoding also allows a
                    // gzip reply, which is unpacked only when the server says it used gzip.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // Resources close in reverse order, gzip stream first, so the compressed body
                    // is complete before the response code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException unused) {
                        Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.ERROR);
                        return new SendResponse(500, null, 0);
                    } catch (EncoderException | IOException e) {
                        Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.ERROR);
                        return new SendResponse(400, null, 0);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer valueOf = Integer.valueOf(responseCode);
                    if (Log.isLoggable(LogHelper.tagFor("CctTransportBackend"), Log.INFO)) {
                        String.format("Status Code: %d", new Object[]{valueOf});
                    }
                    LogHelper.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    LogHelper.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // Only 301, 302 and 307 count as redirects. Any other status that is not 200
                    // comes back with no URL and zero wait; for example, 503 gives
                    // SendResponse(503, null, 0).
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new SendResponse(responseCode, null, 0);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // Only waitMillis is taken from the parsed 200 body; the response
                            // never carries a URL on success.
                            return new SendResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(gzipInputStream))).waitMillis);
                        }
                    }
                    String string = httpURLConnection.getHeaderField("Location");
                    return new SendResponse(responseCode, new URL(string), 0);
                default:
                    // Default branch: the target is a map from a long id to a set of metadata
                    // entries. It is filled in place, and the function returns null.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    EncodingFormat encodingFormat = SQLiteEventStore.defaultEncoding;
                    // Column 0 is the id and columns 1 and 2 build the entry. For example, rows
                    // (5,a,1), (5,b,2), (7,a,3) give 5 -> {(a,1),(b,2)} and 7 -> {(a,3)}. A set is
                    // created the first time each id appears.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(j));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(j), set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable throwable) {
            // Every throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object execute() {
        switch (this.tag) {
            case 17:
                SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
                // The cutoff is the current time minus the configured maximum age. For example,
                // 10000 − 3000 = 7000. It is passed with the store into the transaction function,
                // whose Integer result is returned.
                long j = ((TimeProvider) eventStore.clock).getTime() - eventStore.config.maxAgeMillis;
                Integer num = (Integer) eventStore.inTransaction(new com.applovin.exoplayer2.a.d(eventStore, j, 1));
                return num;
            case 18:
                // Tag 18 uses the store held by the initializer, runs a StoreTask built with mode
                // 0 in one transaction, and returns null.
                SQLiteEventStore initStore = (SQLiteEventStore) ((StoreInitializer) this.target).store;
                initStore.inTransaction(new StoreTask(initStore, 0));
                return null;
            case 19:
                SQLiteEventStore metricsStore = (SQLiteEventStore) this.target;
                int i = ClientMetrics.count;
                final AdRequestState adRequestState = new AdRequestState(1);
                final Map hashMap = new HashMap();
                final SQLiteDatabase database = metricsStore.getDatabase();
                // The transaction is managed by hand. setTransactionSuccessful runs only if the
                // cursor function returns normally, so an exception leaves the transaction
                // unmarked. endTransaction always runs in finally, after the return value has
                // already been computed.
                database.beginTransaction();
                try {
                    // The query reads source, reason and count columns. The map and request-state
                    // object created above go to the row function, which builds the ClientMetrics
                    // result from them.
                    ClientMetrics clientMetrics = (ClientMetrics) SQLiteEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new com.applovin.exoplayer2.a.c_2(metricsStore, hashMap, adRequestState, 18));
                    database.setTransactionSuccessful();
                    return clientMetrics;
                } finally {
                    database.endTransaction();
                }
            default:
                // Default branch: every TransportContext returned by the transaction function is
                // handed to the work scheduler with the fixed arguments 1 and false.
                SchedulerImpl scheduler = (SchedulerImpl) this.target;
                SQLiteEventStore pendingStore = (SQLiteEventStore) scheduler.eventStore;
                for (TransportContext event : (Iterable<TransportContext>) pendingStore.inTransaction(new com.applovin.exoplayer2.m.t_2(16))) {
                    ((WorkScheduler) scheduler.workScheduler).schedule(event, 1, false);
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // The argument is the listener being notified, and the target supplies the value it
        // receives.
        switch (this.tag) {
            case 24:
                MediaInfo mediaInfo = (MediaInfo) this.target;
                int code = PlayerImpl.code;
                ((PlayerListener) obj).onMediaMetadataChanged(mediaInfo);
                return;
            case 25:
                ((PlayerListener) obj).onCues((List) this.target);
                return;
            case 26:
                ((PlayerListener) obj).onCues((CueSet) this.target);
                return;
            case 27:
                ((PlayerListener) obj).onMediaMetadataChanged(((ComponentListener) this.target).player.mediaInfo);
                return;
            case 28:
                ((PlayerListener) obj).onMetadata((Metadata) this.target);
                return;
            default:
                ((PlayerListener) obj).onDeviceInfoChanged((DeviceDetails) this.target);
                return;
        }
    }

    @Override
    public final void onComplete(Object obj, Throwable throwable) {
        // Each tag sends the target, the result and the throwable to a static handler, casting the
        // result to that handler's type. Unlisted tags, 14 among them, go to th.
        switch (this.tag) {
            case 5:
                c7_2.a((c7_2) this.target, (b3_2) obj, throwable);
                return;
            case 6:
                AdDisplay.a((AdDisplay) this.target, (DisplayResult) obj, throwable);
                return;
            case 7:
                g7.a((g7) this.target, (Void) obj, throwable);
                return;
            case 10:
                AdapterPool.a((AdapterPool) this.target, (Boolean) obj, throwable);
                return;
            case 11:
                pf.a((pf) this.target, (Boolean) obj, throwable);
                return;
            case 12:
                AdapterStatusRepository.a((AdapterStatusRepository) this.target, (List) obj, throwable);
                return;
            default:
                th.a((th) this.target, (ia) obj, throwable);
                return;
        }
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        // Passes the new default display to the target.
        m_2.a((m_2) this.target, display);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Passes the success value to la together with the params holder.
        la.a((ParamsHolder) this.target, obj);
    }

    @Override
    public final void releaseOutputBuffer(i outputBuffer) {
        // Both branches cast the buffer to k_2. Tag 2 calls a static method of c_2, and any other
        // tag calls the target's own method.
        switch (this.tag) {
            case 2:
                com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.target, (com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
            default:
                ((d_2) this.target).a((com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
        }
    }

    @Override
    public final long timeUsToTargetTime(long j) {
        // The conversion is done entirely by the target.
        return ((com.applovin.exoplayer2.e.p_2) this.target).a(j);
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        View view = (View) this.target;
        // Bit 1 is InputConnectionCompat's read-permission grant flag. It is acted on only from
        // API 25. If the permission request fails, false is returned before any content is
        // delivered.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception unused) {
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo) inputContentInfoCompat.unwrap();
            // The caller's bundle is copied, not changed. The platform InputContentInfo is added
            // to the copy so the receiver can reach it.
            Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
            bundle = bundle2;
        }
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD. The clip holds one item with the
        // content URI.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever content was not used. True means the view
        // consumed all of it, and false means some was left over.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, this cast is never checked, so the original exception reaches the
        // caller. The RuntimeException return type lets callers write throw sneakyThrow(e) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
