// Stand-in for the ADG ad SDK banner view (com.socdm.d.adgeneration.ADG): a placeholder view that reports a load through its listener.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {
    /** Tests set an error code here to make the next loads fail with it. */
    public static ADGConsts.ADGErrorCode failWith;

    public enum AdFrameSize { SP }

    public String locationId;
    public AdFrameSize adFrameSize;
    public ADGListener listener;
    public boolean running;
    public boolean refreshing;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ADG(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setLocationId(String locationId) { this.locationId = locationId; }

    public void setAdFrameSize(AdFrameSize size) { this.adFrameSize = size; }

    public void setAdListener(ADGListener listener) { this.listener = listener; }

    /** Loads an ad: the listener hears of the result on the main thread, unless stopped first. */
    public void start() {
        running = true;
        final ADGConsts.ADGErrorCode error = failWith;
        handler.post(() -> {
            if (!running || listener == null) return;
            if (error != null) listener.onFailedToReceiveAd(error);
            else listener.onReceiveAd();
        });
    }

    public void resumeRefreshTimer() { refreshing = true; }

    public void stop() {
        running = false;
        refreshing = false;
    }

    public void destroyAdView() {
        stop();
        listener = null;
        removeAllViews();
    }
}
