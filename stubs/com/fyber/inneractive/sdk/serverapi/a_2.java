// Stand-in for the Fyber Marketplace (InnerActive) SDK's signal-key helper: the lookup key of a request key.
package com.fyber.inneractive.sdk.serverapi;

public final class a_2 {
    public static Object a(String key) {
        return "signal:" + key;
    }
}
