/*
 * Callback that receives a FormError when a consent info update fails.
 */
package app.consent;

public interface ConsentInfoFailureListener {
  void onConsentInfoUpdateFailure( FormError formError);
}
