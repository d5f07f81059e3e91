package com.socdm.adgeneration.mediation;

/** What a mediation tells the ADG ad about the network's ad. */
public interface ADGNativeInterfaceChildListener {
    void onReceiveAd();

    /**
     * Hands the network's ad object along; native mediation passes its ads manager here.
     */
    void onReceiveAd(Object ad);

    void onFailedToReceiveAd();

    void onClickAd();

    void onShowInterstitial();

    void onCloseInterstitial();
}
