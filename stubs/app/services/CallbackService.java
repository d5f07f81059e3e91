// Stand-in for a shrunk SDK's service interface (app.services.CallbackService) that DialogBuilderUtils.callbackIterator lists.
package app.services;

public interface CallbackService {
}
