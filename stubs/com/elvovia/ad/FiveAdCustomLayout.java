// Stand-in for the ad SDK's banner view: a placeholder view whose load reports to its listener.
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    /** Set by tests: each load then reports this error instead of an ad. */
    public static volatile FiveAdErrorCode failLoadsWith;

    public final String slotId;
    private FiveAdLoadListener loadListener;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
        setMinimumWidth(width);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    /** Reports the result on the main thread: loaded, or an error when the SDK is not initialized. */
    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) {
                return;
            }
            FiveAdErrorCode error = FiveAd.isInitialized() ? failLoadsWith : FiveAdErrorCode.INVALID_STATE;
            if (error == null) {
                loadListener.onFiveAdLoad(this);
            } else {
                loadListener.onFiveAdLoadError(this, error);
            }
        });
    }
}
