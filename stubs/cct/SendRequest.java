// Stand-in for the event-transport SDK's CCT upload request: URL, optional API key and body.
package cct;

import java.net.URL;

public final class SendRequest {
    public final URL url;
    public final String apiKey;
    public final Object body;

    public SendRequest(URL url, String apiKey, Object body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }
}
