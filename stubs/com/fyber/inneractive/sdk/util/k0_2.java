// Stand-in for the Fyber Marketplace (InnerActive) SDK's SDK-key holder.
package com.fyber.inneractive.sdk.util;

public final class k0_2 {
    private static final k0_2 instance = new k0_2();

    public String key;

    public static k0_2 e() {
        return instance;
    }
}
