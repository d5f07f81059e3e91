/*
 * Callback that receives the FormError when a consent form fails to load.
 */
package app.consent;

public interface ConsentFormLoadFailureListener {
  void onConsentFormLoadFailure( FormError failure);
}
