// Stand-in for the Fyber Marketplace (InnerActive) SDK's request-parameters interface.
package com.fyber.inneractive.sdk.serverapi;

public interface c_2 {
}
