// Stand-in for the Fyber Marketplace (InnerActive) SDK's signal store: signals by key.
package com.fyber.inneractive.sdk.dv;

import java.util.HashMap;
import java.util.Map;

public final class SignalCache {
    public final Map<Object, g_2> signals = new HashMap<>();

    public g_2 a(Object key) {
        return signals.get(key);
    }
}
