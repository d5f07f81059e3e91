/*
 * Callback for form dismissal, given a FormError describing the dismissal.
 */
package app.consent;

public interface FormDismissListener {
    void onDismissed(FormError formError);
}
