package com.socdm.adgeneration.mediation;

import android.content.Context;

/** Base of the mediations: the network's ad reports through listener. */
public abstract class ADGNativeInterfaceChild {
    public ADGNativeInterfaceChildListener listener;
    public Context ct;
    public String adId;
    /**
     * Requested height; AudienceNetworkMediation chooses its banner size from it.
     */
    public int height;
}
