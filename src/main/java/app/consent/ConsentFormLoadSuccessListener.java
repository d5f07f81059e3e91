/*
 * Callback that receives the loaded ConsentForm after a successful load.
 */
package app.consent;

public interface ConsentFormLoadSuccessListener {
  void onConsentFormLoadSuccess( ConsentForm consentForm);
}
