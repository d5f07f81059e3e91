// Stand-in for a shrunk SDK's one implementation of app.services.CallbackService.
package app.providers;

import app.services.CallbackService;

public final class DefaultCallbackService implements CallbackService {
}
