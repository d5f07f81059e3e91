/*
 * Makes the ad layout visible as soon as an animation starts. It reaches the layout through the
 * task's target SizeChangedLayout and that layout's AdBannerManager host.
 */
package net.branolia.HoldAloftSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnAnimStartListener extends AnimatorListenerAdapter {
    public final HoldAloftTask task;

    public ShowOnAnimStartListener(HoldAloftTask holdAloftTask) {
        this.task = holdAloftTask;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ((AdBannerManager) ((SizeChangedLayout) this.task.target).host).adLayout.setVisibility(View.VISIBLE);
    }
}
