// Stand-in for the ADG ad SDK constants (com.socdm.d.adgeneration.ADGConsts).
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode { NO_AD, NETWORK_ERROR }
}
