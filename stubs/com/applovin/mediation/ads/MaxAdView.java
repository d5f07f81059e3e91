// Stand-in for AppLovin MAX's banner view (ad SDK, not served): a plain placeholder; a load reports loaded to the listener, or an error while failNextLoad is set (tests).
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends TextView {
    public static boolean failNextLoad;

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setText("MAX ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    /**
     * The placeholder is never fetched from a network; whenever its flag is set, failNextLoad
     * reports code 204 "No fill" instead of loading.
     */
    public void loadAd() {
        final boolean fail = failNextLoad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (fail) listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            else listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    /**
     * Only the flag changes in this stub, which never reloads on a timer, whereas a real MAX
     * banner refreshes its ad periodically while auto-refresh is on.
     */
    public void startAutoRefresh() { autoRefresh = true; }
    public void stopAutoRefresh() { autoRefresh = false; }
    public boolean isAutoRefreshing() { return autoRefresh; }
    public void destroy() { destroyed = true; listener = null; }
}
