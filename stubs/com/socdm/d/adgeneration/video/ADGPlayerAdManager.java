// Stand-in for the ADG SDK video ad manager (com.socdm.d.adgeneration.video.ADGPlayerAdManager): its state and the accessors the player parts call.
package com.socdm.d.adgeneration.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import app.video.ActivityLifecycleWatcher;
import app.video.AdViewAttacher;

import com.socdm.adgeneration.video.view.AdView;
import com.socdm.adgeneration.video.view.VideoView;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.vast.VastAd;

import java.util.ArrayList;
import java.util.List;

public class ADGPlayerAdManager {
    public final Activity activity;
    public AdConfiguration configuration;
    public AdConfiguration pendingConfiguration;
    public AdView adView;
    public VastAd vastAd;
    public boolean keepsViewsOnReplay;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleWatcher(this);
    public boolean ready;
    public boolean verificationStarted;
    public ADGPlayerError error;
    public int loadedEvents;
    public int clicks;
    public final List<MeasurementConsts.mediaEvents> mediaEvents = new ArrayList<>();

    public ADGPlayerAdManager(Activity activity, VastAd vastAd) {
        this.activity = activity;
        this.vastAd = vastAd;
        this.configuration = new AdConfiguration();
    }

    public boolean isReady() { return ready; }

    public void onReadyToPlayAd() {
        ready = true;
        error = null;
    }

    public void onFailedToPlayAd(ADGPlayerError error) {
        ready = false;
        this.error = error;
    }

    public void sendLoadedForNonSkippableVideo() { loadedEvents++; }

    public void sendMediaEvent(MeasurementConsts.mediaEvents event, VideoView videoView) { mediaEvents.add(event); }

    public void onClick() { clicks++; }

    public void onClickThrough() {
        if (vastAd != null && vastAd.clickThroughUrl != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(vastAd.clickThroughUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static Context a(ADGPlayerAdManager m) { return m.activity; }

    public static Activity b(ADGPlayerAdManager m) { return m.activity; }

    public static AdConfiguration d(ADGPlayerAdManager m) { return m.configuration; }

    public static AdConfiguration e(ADGPlayerAdManager m) { return m.pendingConfiguration; }

    public static AdView f(ADGPlayerAdManager m) { return m.adView; }

    public static VastAd i(ADGPlayerAdManager m) { return m.vastAd; }

    public static boolean j(ADGPlayerAdManager m) { return m.configuration != null && m.configuration.muted; }

    public static boolean l(ADGPlayerAdManager m) { return m.keepsViewsOnReplay; }

    public static Application.ActivityLifecycleCallbacks k(ADGPlayerAdManager m) { return m.lifecycleCallbacks; }

    public static void m(ADGPlayerAdManager m, AdConfiguration configuration) { m.configuration = configuration; }

    /** Rebuilds the shown player view for the current configuration. */
    public static void n(ADGPlayerAdManager m) {
        if (m.adView != null && m.adView.getParent() instanceof ViewGroup) {
            new AdViewAttacher(m, m, (ViewGroup) m.adView.getParent()).run();
        }
    }

    public static void o(ADGPlayerAdManager m, AdView adView) { m.adView = adView; }

    /** After the view is attached, playback starts. */
    public static void p(ADGPlayerAdManager m) { m.adView.resume(); }

    public static void q(ADGPlayerAdManager m) { m.verificationStarted = true; }
}
