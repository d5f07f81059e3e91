// Stand-in for the SDK's endpoint table (name to URL); filled by whoever configures the SDK.
package core;

import java.util.HashMap;
import java.util.Map;

public final class EndpointRegistry {
    public static final EndpointRegistry instance = new EndpointRegistry();

    public final Map endpoints = new HashMap<String, String>();
}
