package com.socdm.adgeneration.video.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Posts a position update to the creating thread's looper every 100 ms, holding the player weakly
 * so polling stops once it is collected.
 */
public final class ProgressUpdater implements Runnable {
    public final WeakReference<VastPlayer> playerRef;
    public Thread thread = null;
    public Handler handler = null;
    public boolean running = false;

    public ProgressUpdater(VastPlayer player){
        this.playerRef = new WeakReference<>(player);
    }

    public void startThread() {
        if (this.thread == null) {
            this.thread = new Thread(this);
        }
        if (this.handler == null) {
            // The handler is bound to the calling thread's looper, so startThread must run on a
            // thread with a looper.
            this.handler = new Handler(Looper.myLooper());
        }

        // running is set before the thread starts, so its loop cannot end before its first pass. A
        // second start on the same thread throws and is ignored, so repeated calls keep a single
        // poller.
        try {
            this.running = true;
            this.thread.start();
        } catch (IllegalThreadStateException e) {
            // 何もしない
        }
    }

    public void run() {
        while (this.running) {
            VastPlayer player = this.playerRef.get();
            if (player != null) {
                this.handler.post(new tasks.PositionUpdateTask(player, 10));

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // 何もしない
                }
            } else {
                // The player is gone: stop the loop and clear the thread so a later startThread
                // builds a new one.
                this.running = false;
                this.thread = null;
                return;
            }
        }
    }
}
