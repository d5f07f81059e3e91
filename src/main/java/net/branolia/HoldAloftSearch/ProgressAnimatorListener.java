/*
 * Copies each animation frame's value into the settings fragment's progress dialog, if one exists.
 */
package net.branolia.HoldAloftSearch;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SettingsFragment owner;

    public ProgressAnimatorListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        try {
            ProgressDialog progressDialog = owner.progressDialog;
            if (progressDialog != null) {
                // The cast expects an Integer-valued animator; a failing cast, like any other
                // exception here, is ignored.
                progressDialog.setProgress((Integer) animator.getAnimatedValue());
            } else {
                return;
            }
        } catch (Exception e) {
        }
    }
}
