/*
 * Loads an Audience Network banner for this mediation's adId, sized by the height field. Every
 * AdListener callback is routed to MediationProxyHandler through a dynamic proxy.
 */
package com.socdm.adgeneration.mediation;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.lang.reflect.Proxy;

/** Audience Network banner; its listener calls reach MediationProxyHandler through a proxy. */
public class AudienceNetworkMediation extends ADGNativeInterfaceChild {
    private AdView ad;

    public static Object getAd(AudienceNetworkMediation m) { return m.ad; }

    public void loadProcess() {
        // Heights over 70 take the 90-tall banner, all others the 50-tall one. For example, 70
        // gives BANNER_HEIGHT_50 and 71 gives BANNER_HEIGHT_90.
        ad = new AdView(ct, adId, height > 70 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        // Each AdListener method call lands in the handler's invoke, which receives this
        // mediation.
        AdListener proxy = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, new MediationProxyHandler(this));
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(proxy).build());
    }
}
