/*
 * Builder for AdRequestMessage that starts from the default instance it is given.
 */
package ads.request;

public final class RequestBuilder extends y4.GeneratedMessageLite.Builder {
    public RequestBuilder(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
