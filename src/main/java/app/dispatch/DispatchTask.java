/*
 * Runs one of many unrelated callbacks as a Runnable, so each can be posted to a handler or
 * executor as a single object. The constructor fixes an integer type plus a target and an
 * argument, and run() switches on type, casts both to the classes that case expects and forwards
 * to them. A mismatched pair therefore fails with ClassCastException only when the task runs, not
 * when it is built. Two cases delegate to private helpers that complete a one-shot provider and
 * feed a lazily built set. Any type without its own case, such as 10 or 20, takes the default
 * branch.
 */
package app.dispatch;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.media.k_2;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.ResolvableFuture;

import com.fyber.fairbid.sdk.mediation.adapter.ironsource.IronSourceAdapter;
import com.fyber.fairbid.t8;
import com.fyber.fairbid.u8;
import com.fyber.fairbid.x_2;
import com.fyber.fairbid.y_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.wipe.ADGWipe;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityAdsSDK;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import player.VideoSizeEvent;
import player.ComponentListener;
import player.HolderSnapshot;
import player.PlaylistTimeline;
import player.PlayerImpl;
import player.PlaybackInfoUpdate;
import player.PlayerInternal;
import player.StringEvent;
import player.Timeline;
import player.PlaybackInfo;

import source.ProgressiveMediaPeriod;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ExceptionEvent;

import drmsession.SessionReference;

import provider.LazySet;
import provider.OptionalProvider;

import inject.DeferredHandler;
import inject.Provider;

import executor.PriorityThreadFactory;

import util.PlayerLog;
import util.Util;
import util.ValueProvider;

import callback.ValueCallback;

import video.VideoEventDispatcher;

import common.Preconditions;

import session.SessionState;

import tasks.FutureHolder;

import sender.ForcedSender;

import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;

import priority.Priority;

import logging.Logging;

/**
 * Misc callbacks and tasks to run on some thread.
 */
public final class DispatchTask implements Runnable {

    /**
     * Type of task.
     */
    public final int type;

    /**
     * The object each case acts on; its expected class depends on type.
     */
    public final Object target;
    /**
     * Per-case input, cast inside run() to whatever that case needs.
     */
    public final Object argument;

    public DispatchTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Completes a one-shot provider. It rejects a second call by checking that the delegate is no
     * longer the empty marker. Under the provider's monitor it takes the pending handler out,
     * clears it and installs the new delegate. It then hands the delegate to that handler outside
     * the lock, so the handler's code never runs while the monitor is held.
     */
    private void completeProvide() {
        OptionalProvider state = ((OptionalProvider) target);
        Provider immediateFuture = (Provider) argument;

        if (state.delegate != OptionalProvider.EMPTY_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        final DeferredHandler completer;
        synchronized (state) {
            completer = state.handler;
            state.handler = null;
            state.delegate = immediateFuture;
        }

        completer.handle(immediateFuture);
    }

    /**
     * Until actualSet exists, providers are queued unresolved. After that each provider is
     * resolved at once with get() and only its value is kept. Both paths hold the lazySet
     * monitor.
     */
    private void appendToList() {
        LazySet lazySet = ((LazySet) target);
        Provider newProvider = (Provider) argument;
        synchronized (lazySet) {
            if (lazySet.actualSet == null) {
                lazySet.providers.add(newProvider);
            } else {
                lazySet.actualSet.add(newProvider.get());
            }
        }
    }

    @Override
    public void run() {
        // Each case reads target and argument with its own casts. Cases 0 to 4 pass an Activity to
        // the static method a of the target's class.
        switch (type) {
            case 0:
                IronSourceAdapter.a((IronSourceAdapter) target, (Activity) argument);
                break;
            case 1:
                t8.a((t8) target, (Activity) argument);
                break;
            case 2:
                u8.a((u8) target, (Activity) argument);
                break;
            case 3:
                x_2.a((x_2) target, (Activity) argument);
                break;
            case 4:
                y_2.a((y_2) target, (Activity) argument);
                break;
            case 5: {
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int serviceInit = JobInfoSchedulerService.c;
                // Reports the job as done with no reschedule, since false is passed as the second
                // argument.
                jobService.jobFinished(jobParameters, false);
                break;
            }
            case 6: {
                PlayerImpl player = ((PlayerImpl) target);
                PlaybackInfoUpdate update = ((PlaybackInfoUpdate) argument);
                // Subtracts the acknowledgements in this update, and the new state is applied only
                // once the count reaches zero. For example, with 3 pending and an update carrying
                // 2, 1 remains and nothing is applied; a later update carrying 1 brings it to 0
                // and applies that update.
                int pendingAcks = player.pendingOperationAcks - update.operationAcks;
                player.pendingOperationAcks = pendingAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }

                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }

                if (pendingAcks == 0) {
                    Timeline timeline = update.playbackInfo.timeline;

                    // When the timeline goes from non-empty to empty, the masked window index and
                    // position are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List children = Arrays.asList(((PlaylistTimeline) timeline).children);
                        // Each child timeline must match one holder snapshot by index; otherwise
                        // checkState throws IllegalStateException before any snapshot is changed.
                        Assertions.checkState(children.size() == player.holderSnapshots.size());
                        for (int index = 0; index < children.size(); index++) {
                            ((HolderSnapshot) player.holderSnapshots.get(index)).timeline = (Timeline) children.get(index);
                        }
                    }

                    boolean positionDiscontinuity = false;
                    // Equals Long.MIN_VALUE + 1 and stays so when no discontinuity is reported.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // A discontinuity is only reported when the period or the start position changed.
                        positionDiscontinuity = !(update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                                && update.playbackInfo.startPositionUs == player.playbackInfo.positionUs);
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo newInfo = update.playbackInfo;
                                long startPositionUs = newInfo.startPositionUs;
                                timeline.getPeriodByUid(newInfo.periodId.periodUid, player.period);
                                // A content period's start is shifted into window time. For
                                // example, a start of 5_000_000 µs in a period whose
                                // positionInWindowUs is 1_000_000 gives 6_000_000 µs. Ad periods
                                // and empty timelines use the raw start position.
                                discontinuityPositionUs = startPositionUs + player.period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = update.playbackInfo.startPositionUs;
                            }
                        }
                    }

                    // Cleared before the update is pushed, so a flag set by an earlier update is
                    // reported at most once.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false,
                            positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                }
                break;
            }
            case 7: {
                PlayerInternal playerInternal = ((PlayerInternal) target);
                PlayerMessage message = (PlayerMessage) argument;

                try {
                    // The early return skips the break. A delivery failure is logged and rethrown
                    // unchecked, which ends run() with a RuntimeException.
                    PlayerInternal.deliverMessage(message);
                    return;
                } catch (ExoPlaybackException e) {
                    PlayerLog.error("Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 8: {
                k_2 eventHolder = ((k_2) target);
                String decoderName = (String) argument;
                ComponentListener host = (ComponentListener) eventHolder.e;
                int utilInit = Util.classInit;
                AnalyticsCollector collector = (AnalyticsCollector) host.player.analyticsCollector;
                EventTime eventTime = collector.currentEventTime();
                // Reports the released audio decoder's name to the analytics collector, stamped
                // with the current event time.
                collector.sendEvent(eventTime, AnalyticsListener.EVENT_AUDIO_DECODER_RELEASED, new StringEvent(eventTime, decoderName, 0));
                break;
            }
            case 9: {
                SessionReference reference = ((SessionReference) target);
                Format format = (Format) argument;
                com.google.android.exoplayer2.drm.b_2 manager = reference.manager;
                // Nothing happens when q is zero or the reference has already been released.
                // Otherwise requireNonNull makes a missing looper throw NullPointerException
                // before any session is created.
                if (manager.q != 0 && !reference.released) {
                    Looper looper = manager.u;
                    Objects.requireNonNull(looper);
                    reference.session = manager.b(looper, reference.eventDispatcher, format, false);
                    manager.o.add(reference);
                }
                break;
            }
            case 11: {
                ProgressiveMediaPeriod mapListener = ((ProgressiveMediaPeriod) target);
                SeekMap seekMap = (SeekMap) argument;
                // When headers are present, the period is treated as unseekable, but durationUs
                // and isSeekable below are still read from the incoming map.
                mapListener.seekMap = mapListener.headers == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                mapListener.durationUs = seekMap.getDurationUs();
                // Live means the stream length is unknown and the map's duration equals
                // Long.MIN_VALUE + 1.
                boolean isLive = !mapListener.lengthKnown && seekMap.getDurationUs() == -9223372036854775807L;
                mapListener.isLive = isLive;
                mapListener.dataType = isLive ? 7 : 1;
                long durationUs = mapListener.durationUs;
                boolean seekable = seekMap.isSeekable();
                boolean live = mapListener.isLive;
                mapListener.listener.onSourceInfoRefreshed(durationUs, seekable, live);
                // Preparation is attempted only while the period is not yet prepared, so repeated
                // seek maps do not finish it twice.
                if (!mapListener.prepared) {
                    mapListener.maybeFinishPrepare();
                }
                break;
            }
            case 12: {
                Preconditions.checkNotNull(((k_2) target).e);
                int sessionInit = SessionState.classInit;
                throw null;
            }
            case 13: {
                ValueProvider valueProvider = ((ValueProvider) target);
                ((ValueCallback) argument).accept(valueProvider.get());
                break;
            }
            case 14: {
                VideoEventDispatcher dispatcher = ((VideoEventDispatcher) target);
                VideoSize videoSize = (VideoSize) argument;
                int utilInit = Util.classInit;
                PlayerImpl player = ((ComponentListener) dispatcher.listener).player;
                VideoSizeEvent event = new VideoSizeEvent(videoSize, 0);
                // Sends the new video size to the player's listeners as a video-size-changed
                // event.
                player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, event);
                break;
            }
            case 15: {
                VideoEventDispatcher dispatcher = ((VideoEventDispatcher) target);
                String decoderName = (String) argument;
                int utilInit = Util.classInit;
                AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) dispatcher.listener).player.analyticsCollector;
                EventTime eventTime = collector.currentEventTime();
                // Reports the released video decoder's name, as in the audio case but with the
                // video decoder event.
                collector.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_DECODER_RELEASED, new StringEvent(eventTime, decoderName, 1));
                break;
            }
            case 16: {
                VideoEventDispatcher dispatcher = ((VideoEventDispatcher) target);
                Exception exc = (Exception) argument;
                int utilInit = Util.classInit;
                AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) dispatcher.listener).player.analyticsCollector;
                EventTime eventTime = collector.currentEventTime();
                // Forwards the codec exception to analytics as a video codec error event.
                collector.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_CODEC_ERROR, new ExceptionEvent(eventTime, exc, 0));
                break;
            }
            case 17: {
                // The view keeps its texture, surface and listeners private: its own handler swaps in
                // the new surface, hands it to every listener and then releases the old pair.
                try {
                    Method available = SphericalGLSurfaceView.class.getDeclaredMethod("onSurfaceTextureAvailable", SurfaceTexture.class);
                    // setAccessible is required because getDeclaredMethod also returns non-public
                    // methods, which invoke would otherwise refuse. Any reflection failure,
                    // including an exception thrown inside the handler, is rethrown as
                    // IllegalStateException.
                    available.setAccessible(true);
                    available.invoke(target, (SurfaceTexture) argument);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 18: {
                completeProvide();
                break;
            }
            case 19: {
                appendToList();
                break;
            }
            case 21: {
                PriorityThreadFactory factory = ((PriorityThreadFactory) target);
                Runnable runnable = (Runnable) argument;
                // The priority and the thread policy apply to the thread running this task and
                // stay in force after the runnable returns. A null policy leaves the thread's
                // current policy unchanged.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();

                break;
            }
            case 22: {
                Callable callable = (Callable) target;
                FutureHolder holder = (FutureHolder) argument;
                try {
                    // The callable's result completes the future. Any Exception it throws, checked
                    // or not, is stored in the future instead of escaping run().
                    Object call = callable.call();
                    ResolvableFuture future = (ResolvableFuture) holder.future;
                    future.set(call);
                } catch (Exception e) {
                    ResolvableFuture future = (ResolvableFuture) holder.future;
                    future.setException(e);
                }
                break;
            }
            case 23: {
                ForcedSender forcedSender = (ForcedSender) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                try {
                    TransportImpl transport = forcedSender.transport;
                    Priority highest = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        TransportContext context = transport.context.withPriority(highest);
                        // Requests an immediate upload for the transport's context at HIGHEST
                        // priority.
                        TransportRuntime.getInstance().uploader.upload(context, 1);
                    } else if (Log.isLoggable(Logging.getTag("ForcedSender"), Log.WARN)) {
                        new StringBuilder("Expected instance of `TransportImpl`, got `").append(transport);
                    }
                } catch (SQLException e) {
                    // Upload failures are ignored; the latch is released regardless.
                }

                // Placed after the try block so waiting threads are released even when the upload
                // throws SQLException.
                countDownLatch.countDown();
                break;
            }
            case 24: {
                ADGWipe wipe = (ADGWipe) target;
                ADGConsts.ADGErrorCode code = (ADGConsts.ADGErrorCode) this.argument;
                // Hides the view before the listener is told, and the listener is called only when
                // one is set.
                wipe.d.setVisibility(View.GONE);
                LogUtils.d("onFailedToReceiveAd (code:" + code.name() + ')');
                ADGListener listener = wipe.e;
                if (listener != null) {
                    listener.onFailedToReceiveAd(code);
                }
                break;
            }
            case 25: {
                UnityAdsSDK.a((IUnityAdsTokenListener) target, (String) argument);
                break;
            }
            case 26: {
                BiddingBaseManager.a((BiddingBaseManager) target, (BiddingSignals) argument);
                break;
            }
            case 27: {
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                break;
            }
            case 28: {
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                break;
            }
            default: {
                // Reached for every type without its own case, so the casts here throw
                // ClassCastException when target and argument are of other classes.
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                break;
            }
        }
    }
}
