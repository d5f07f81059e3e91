// Stand-in for an ADG SDK task (tasks.PositionUpdateTask): mode 7 folds the information icon back, mode 10 passes the position to the VAST player.
package tasks;

import app.ads.nativeview.InformationIconTouchListener;

import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;

public final class PositionUpdateTask implements Runnable {
    public final Object target;
    public final int mode;

    public PositionUpdateTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 7) {
            InformationIconTouchListener listener = (InformationIconTouchListener) target;
            ADGInformationIconView view = (ADGInformationIconView) listener.iconView;
            ADGInformationIconView.a(view).startAnimation(listener.hideAnimation);
            ADGInformationIconView.d(view, ADGInformationIconView.a(view), false);
            ADGInformationIconView.d(view, ADGInformationIconView.b(view), true);
        } else {
            ((VastPlayer) target).updateProgress();
        }
    }
}
