// Stand-in for the Fyber Marketplace (InnerActive) SDK's request parameters: the values one ad request carries.
package com.fyber.inneractive.sdk.serverapi;

import java.util.HashMap;
import java.util.Map;

public class b_2 implements c_2 {
    private final String requestId;
    private final String placementId;
    private final String marketplaceId;
    private final String creativeId;
    private final String sessionToken;
    /** Client parameters by key, as strings. */
    public final Map<String, String> params = new HashMap<>();
    /** The request format version; null means the caller's default. */
    public String version;

    public b_2(String requestId, String placementId, String marketplaceId, String creativeId, String sessionToken) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.marketplaceId = marketplaceId;
        this.creativeId = creativeId;
        this.sessionToken = sessionToken;
    }

    public String f() {
        return requestId;
    }

    public String a() {
        return placementId;
    }

    public String b() {
        return marketplaceId;
    }

    public String c() {
        return creativeId;
    }

    public String d() {
        return sessionToken;
    }

    @SuppressWarnings("unchecked")
    public void a(HashMap out, String key) {
        out.putAll(params);
    }

    public String a(String defaultVersion) {
        return version != null ? version : defaultVersion;
    }
}
