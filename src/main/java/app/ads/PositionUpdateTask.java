package app.ads;

import app.ads.nativeview.InformationIconTouchListener;

import com.socdm.d.adgeneration.nativead.ADGInformationIconView;

/**
 * Tag 7 folds the information icon of an InformationIconTouchListener back; any other tag is work
 * the serial queue (AdRequestState mode 5) hands its executor, marking the worker thread.
 */
public final class PositionUpdateTask implements Runnable {
    public final Object owner;
    public final int tag;

    public PositionUpdateTask(Object owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (tag == 7) {
            InformationIconTouchListener listener = (InformationIconTouchListener) owner;
            ADGInformationIconView view = (ADGInformationIconView) listener.iconView;
            ADGInformationIconView.getLabel(view).startAnimation(listener.hideAnimation);
            ADGInformationIconView.setShown(view, ADGInformationIconView.getLabel(view), false);
            ADGInformationIconView.setShown(view, ADGInformationIconView.getIcon(view), true);
        } else {
            ((ThreadLocal<Boolean>) ((AdRequestState) owner).key).set(Boolean.TRUE);
        }
    }
}
