// Stand-in for Audience Network's banner view (com.facebook.ads.AdView): a placeholder view that reports a load through its listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /** Tests set an error here to make the next loads fail with it. */
    public static AdError failWith;

    public final String placementId;
    public final AdSize adSize;
    public boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    /** The listener hears of the result on the main thread, unless the view is destroyed first. */
    public void loadAd(LoadConfig config) {
        final AdError error = failWith;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || config.listener == null) return;
            if (error != null) config.listener.onError(this, error);
            else config.listener.onAdLoaded(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public static class LoadConfig {
        public AdListener listener;
    }

    public static class LoadConfigBuilder {
        private final LoadConfig config = new LoadConfig();

        public LoadConfigBuilder withAdListener(AdListener listener) {
            config.listener = listener;
            return this;
        }

        public LoadConfig build() { return config; }
    }
}
