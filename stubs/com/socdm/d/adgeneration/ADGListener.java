// Stand-in for the ADG ad SDK listener (com.socdm.d.adgeneration.ADGListener).
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {}

    public void onClickAd() {}
}
