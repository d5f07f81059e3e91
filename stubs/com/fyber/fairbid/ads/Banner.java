// Stand-in for the FairBid banner API: show places a placeholder view and reports to the listener.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike FairBid, show makes no request: it calls the listener's start, load and show hooks within
 * the call with an empty view, or onError when failWith is set.
 */
public final class Banner {
    /** A test may set this to make the next loads fail with the given message. */
    public static String failWith;

    private static BannerListener listener;
    private static final Map<String, View> shown = new HashMap<>();

    private Banner() {
    }

    public static void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void show(String placementId, BannerOptions options, Activity activity) {
        BannerListener l = listener;
        if (l != null) {
            l.onRequestStart(placementId, Integer.toHexString(placementId.hashCode()));
        }
        if (failWith != null) {
            if (l != null) {
                l.onError(placementId, new BannerError(failWith));
            }
            return;
        }
        View view = new FrameLayout(activity);
        ViewGroup container = options == null ? null : options.container;
        if (container != null) {
            container.addView(view);
        }
        shown.put(placementId, view);
        if (l != null) {
            l.onLoad(placementId);
            l.onShow(placementId, new ImpressionData(placementId));
        }
    }

    public static void destroy(String placementId) {
        View view = shown.remove(placementId);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
