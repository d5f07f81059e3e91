// Stand-in for an ADG SDK task (tasks.PositionUpdateTask): passes the playback position to the VAST player.
package tasks;

import com.socdm.adgeneration.video.view.VastPlayer;

public final class PositionUpdateTask implements Runnable {
    public final Object target;
    public final int mode;

    public PositionUpdateTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((VastPlayer) target).updateProgress();
    }
}
