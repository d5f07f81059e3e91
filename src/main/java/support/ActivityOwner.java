package support;

import android.app.Activity;

import app.consent.ConsentInfoFailureListener;
import app.consent.FormError;

/**
 * Carries the activity through the consent flow. Made with a tag it is the failure listener of a
 * consent info update, which leaves the consent state as it was.
 */
public final class ActivityOwner implements ConsentInfoFailureListener {
    public final Activity activity;
    public final int tag;

    public ActivityOwner(Activity activity) {
        this.activity = activity;
        // The plain constructor uses tag 0. The copying constructor keeps the same activity with a
        // new tag.
        this.tag = 0;
    }

    public ActivityOwner(ActivityOwner owner, int tag) {
        this.activity = owner.activity;
        this.tag = tag;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
    }
}
