// Stand-in for the Fyber Marketplace (InnerActive) SDK's global configuration.
package com.fyber.inneractive.sdk.config;

import com.fyber.inneractive.sdk.dv.SignalCache;
import com.fyber.inneractive.sdk.ignite.c_2;
import java.util.ArrayList;
import java.util.List;

public final class IAConfigManager {
    public static final IAConfigManager M = new IAConfigManager();

    /** Ad endpoint URL. */
    public String p;
    /** Cache URLs. */
    public List q = new ArrayList();
    /** Ignite (on-device store) details, or null. */
    public c_2 E;
    /** Stored signals by key. */
    public final SignalCache F = new SignalCache();
}
