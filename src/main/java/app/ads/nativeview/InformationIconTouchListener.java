/*
 * Handles touches on an ad information icon, either expanding its label or opening the icon's
 * click URL in a viewer activity. The mode given to the constructor picks the behaviour: mode 0
 * treats the view as an ADGInformationIconView, and any other value treats it as a
 * VastInformationIconView. Each cast depends on that pairing. showAnimation is used in both
 * branches, hideAnimation only in the VAST one. onTouch returns true for every event, so this
 * listener consumes the whole gesture.
 */
package app.ads.nativeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.safedk.android.utils.Logger;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;
import com.socdm.adgeneration.video.view.VastInformationIconView;

import app.ads.PositionUpdateTask;

public final class InformationIconTouchListener implements View.OnTouchListener {
    public final LinearLayout iconView;
    public final String clickUrl;
    public final ADGAnimation showAnimation;
    public final ADGAnimation hideAnimation;
    public final int mode;

    public InformationIconTouchListener(LinearLayout iconView, String clickUrl, ADGAnimation showAnimation, ADGAnimation hideAnimation, int mode) {
        this.mode = mode;
        this.iconView = iconView;
        this.clickUrl = clickUrl;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        String url = this.clickUrl;
        ADGAnimation animation = this.showAnimation;
        LinearLayout layout = this.iconView;
        // Mode 0 drives the native ad information icon, any other mode the VAST icon.
        switch (mode) {
            case 0:
                // Masking with 255 strips the pointer index, so a second finger's
                // ACTION_POINTER_DOWN (0x105) becomes 5 and is ignored; only ACTION_DOWN, which
                // masks to 0, acts here.
                if ((motionEvent.getAction() & 255) == 0) {
                    ADGInformationIconView informationIconView = (ADGInformationIconView) layout;
                    // With a label, the first tap expands it and a later tap, once the label has a
                    // width, opens the URL; without a label the URL opens at once.
                    if (ADGInformationIconView.hasLabel(informationIconView)) {
                        // Any running animation on the label is cleared before its width decides
                        // the branch.
                        ADGInformationIconView.getLabel(informationIconView).clearAnimation();
                        // A width above zero means the label is already laid out, so this tap
                        // opens the link instead of expanding.
                        if (ADGInformationIconView.getLabel(informationIconView).getWidth() > 0) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            // FLAG_ACTIVITY_NEW_TASK is required because the view's
                            // context need not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                InformationIconTouchListener.startActivity(view.getContext(), intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For a collapsed label, play the show animation, show the label, hide
                            // the icon, then post a PositionUpdateTask built from this listener
                            // and 7 to the main looper 3000 ms later.
                            ADGInformationIconView.getLabel(informationIconView).startAnimation(animation);
                            ADGInformationIconView.setShown(informationIconView, ADGInformationIconView.getLabel(informationIconView), true);
                            ADGInformationIconView.setShown(informationIconView, ADGInformationIconView.getIcon(informationIconView), false);
                            new Handler(Looper.getMainLooper()).postDelayed(new PositionUpdateTask(this, 7), 3000L);
                        }
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            InformationIconTouchListener.startActivity(view.getContext(), intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returned for every action, including moves and lifts that do nothing in this
                // mode.
                return true;
            default:
                // When VastInformationIconView.isExpanded is false, handleTouch runs on ACTION_DOWN;
                // when true, on ACTION_UP. A single gesture never triggers both.
                int action = motionEvent.getAction() & 255;
                // Masked actions other than down (0) and up (1) are consumed without any effect.
                if (action != 0) {
                    if (action == 1) {
                        VastInformationIconView vastInformationIconView = (VastInformationIconView) layout;
                        if (!VastInformationIconView.isExpanded(vastInformationIconView)) {
                            return true;
                        }
                        VastInformationIconView.handleTouch(vastInformationIconView, url, animation, this.hideAnimation, view);
                    }
                } else if (!VastInformationIconView.isExpanded((VastInformationIconView) layout)) {
                    VastInformationIconView.handleTouch((VastInformationIconView) layout, url, animation, this.hideAnimation, view);
                }
                return true;
        }
    }

    /**
     * Logs the call and skips a null intent; an ActivityNotFoundException from starting the
     * activity reaches the callers' catch blocks.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
