/*
 * A form shown in an activity that reports its dismissal to a listener.
 */
package app.consent;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity,  FormDismissListener listener);
}
