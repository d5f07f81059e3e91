/*
 * Passes layout size changes to the activity, or restarts the ad banner reveal. Modes 0 and 1 run
 * identical code. There a resize becomes a short and long side, stored in the activity's secondary
 * or primary pair and in shortSide and longSide, and sizeChanged is raised only when the chosen
 * pair actually differs. Other modes hide the ad layout and post a mode-4 HoldAloftTask to run two
 * seconds later.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose onSizeChanged behavior depends on mode; host is cast to the activity for
 * modes 0 and 1 and to AdBannerManager otherwise, so the two must match.
 */
public final class SizeChangedLayout extends LinearLayout {
    /**
     * Any value other than 0 or 1 takes the ad banner path.
     */
    public final int mode;
    public final Object host;

    public SizeChangedLayout(int mode, Context context, Object host) {
        super(context);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        switch (this.mode) {
            case 0:
                super.onSizeChanged(w, h, oldw, oldh);
                HoldAloftSearchActivity holdAloftSearchActivity = (HoldAloftSearchActivity) this.host;
                // With ignoreSizeChanges set, the event is dropped and nothing is stored, so only
                // a later event can record the size.
                if (!holdAloftSearchActivity.ignoreSizeChanges) {
                    // When checkKeyboardOnResize is set, a resize is skipped while the input
                    // method is accepting text.
                    if (!holdAloftSearchActivity.checkKeyboardOnResize || !((InputMethodManager) holdAloftSearchActivity.getSystemService("input_method")).isAcceptingText()) {
                        // Keep the shorter side first.
                        if (w > h) {
                            // A 1080x1920 portrait view and a 1920x1080 landscape view both end as
                            // w=1080, h=1920, so rotation alone does not raise sizeChanged.
                            int tmp = h;
                            h = w;
                            w = tmp;
                        }
                        // secondarySizeMode picks which stored pair is compared and updated. The
                        // other pair keeps its last value, so each mode is compared with its own
                        // last size.
                        if (holdAloftSearchActivity.secondarySizeMode) {
                            if (holdAloftSearchActivity.secondaryShortSide != w || holdAloftSearchActivity.secondaryLongSide != h) {
                                holdAloftSearchActivity.secondaryShortSide = w;
                                holdAloftSearchActivity.secondaryLongSide = h;
                                holdAloftSearchActivity.shortSide = w;
                                holdAloftSearchActivity.longSide = h;
                                // This class only ever sets sizeChanged to true; it never clears
                                // it.
                                holdAloftSearchActivity.sizeChanged = true;
                            }
                        } else if (holdAloftSearchActivity.primaryShortSide != w || holdAloftSearchActivity.primaryLongSide != h) {
                            holdAloftSearchActivity.primaryShortSide = w;
                            holdAloftSearchActivity.primaryLongSide = h;
                            holdAloftSearchActivity.shortSide = w;
                            holdAloftSearchActivity.longSide = h;
                            holdAloftSearchActivity.sizeChanged = true;
                        }
                    }
                }
                return;
            // Mode 1 duplicates mode 0 line for line, so a change to one must be made in both.
            case 1:
                super.onSizeChanged(w, h, oldw, oldh);
                HoldAloftSearchActivity holdAloftSearchActivity2 = (HoldAloftSearchActivity) this.host;
                if (!holdAloftSearchActivity2.ignoreSizeChanges) {
                    if (!holdAloftSearchActivity2.checkKeyboardOnResize || !((InputMethodManager) holdAloftSearchActivity2.getSystemService("input_method")).isAcceptingText()) {
                        // Keep the shorter side first.
                        if (w > h) {
                            int tmp = h;
                            h = w;
                            w = tmp;
                        }
                        if (holdAloftSearchActivity2.secondarySizeMode) {
                            if (holdAloftSearchActivity2.secondaryShortSide != w || holdAloftSearchActivity2.secondaryLongSide != h) {
                                holdAloftSearchActivity2.secondaryShortSide = w;
                                holdAloftSearchActivity2.secondaryLongSide = h;
                                holdAloftSearchActivity2.shortSide = w;
                                holdAloftSearchActivity2.longSide = h;
                                holdAloftSearchActivity2.sizeChanged = true;
                            }
                        } else if (holdAloftSearchActivity2.primaryShortSide != w || holdAloftSearchActivity2.primaryLongSide != h) {
                            holdAloftSearchActivity2.primaryShortSide = w;
                            holdAloftSearchActivity2.primaryLongSide = h;
                            holdAloftSearchActivity2.shortSide = w;
                            holdAloftSearchActivity2.longSide = h;
                            holdAloftSearchActivity2.sizeChanged = true;
                        }
                    }
                }
                return;
            default:
                super.onSizeChanged(w, h, oldw, oldh);
                AdBannerManager manager = (AdBannerManager) this.host;
                // INVISIBLE hides the banner but keeps its space in the layout, and alpha 0 makes
                // a later fade start from transparent.
                manager.adLayout.setVisibility(View.INVISIBLE);
                manager.adLayout.setAlpha(0.0f);
                manager.adLayout.requestLayout();
                // The task is posted on adLayout and runs 2000 ms later. Earlier posts are not
                // cancelled, so each resize queues its own task.
                manager.adLayout.postDelayed(new HoldAloftTask(this, 4), 2000);
                return;
        }
    }
}
