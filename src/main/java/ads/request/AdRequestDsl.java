/*
 * Holds a RequestBuilder for callers that shape a request through it.
 */
package ads.request;

public final class AdRequestDsl {
    public final RequestBuilder requestBuilder;

    public AdRequestDsl(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

}
