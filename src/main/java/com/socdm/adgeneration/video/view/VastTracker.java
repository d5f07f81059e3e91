package com.socdm.adgeneration.video.view;

import android.os.SystemClock;

/** Adds up the time the player has been in view. */
public class VastTracker {
    public long viewableMillis;
    /**
     * -1 marks the player as out of view.
     */
    private long inViewSince = -1;

    public void inView() {
        // Repeated inView calls keep the first start time.
        if (inViewSince < 0) inViewSince = SystemClock.uptimeMillis();
    }

    public void outView() {
        // Adds the uptime since inView; an outView without a preceding inView adds nothing.
        if (inViewSince >= 0) viewableMillis += SystemClock.uptimeMillis() - inViewSince;
        inViewSince = -1;
    }
}
