// Stand-in for the Fyber Marketplace (InnerActive) SDK's ignite details: package name and version.
package com.fyber.inneractive.sdk.ignite;

public final class c_2 {
    public String c;
    public String d;
}
