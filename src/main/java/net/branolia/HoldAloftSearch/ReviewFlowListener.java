/*
 * Receives the result of an in-app review request and, when it succeeded, starts the review flow
 * on the stored activity with the returned ReviewInfo. A failed task is ignored, so no review UI
 * appears and nothing is reported.
 */
package net.branolia.HoldAloftSearch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewFlowListener implements OnCompleteListener {

    public final HoldAloftSearchActivity activity;
    public final ReviewManager reviewManager;


    public ReviewFlowListener(HoldAloftSearchActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }


    @Override
    public final void onComplete(Task task) {
        // getResult is read only after isSuccessful, since a failed task throws from getResult.
        if (task.isSuccessful()) {
            // Return the ReviewInfo object from the Task.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            // Launch the review flow using the reviewInfo object.
            reviewManager.launchReviewFlow(activity, reviewInfo);
        }
    }

}
