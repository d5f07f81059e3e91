// Stand-in for the Fyber Marketplace (InnerActive) SDK's stored signal: its URI.
package com.fyber.inneractive.sdk.dv;

import android.net.Uri;

public final class g_2 {
    public final Uri a;

    public g_2(Uri uri) {
        this.a = uri;
    }
}
