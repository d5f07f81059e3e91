/*
 * Bridges AdMob listener callbacks to the mediation's listener through a reflective proxy.
 * Depending on its kind, the handler either maps the generic load, click and failure callbacks or
 * forwards a loaded native ad object. The kind is fixed by which constructor is used; the tag
 * arguments are never stored and only steer overload resolution.
 */
package com.socdm.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler through which the AdMob listener methods are called.
 */
public final class AdMobAdvancedProxyHandler implements InvocationHandler {
    public final GADAdMobAdvancedMediation mediation;
    /**
     * Selects the branch in invoke: 0 for the generic callbacks, 1 to 3 for the specific ad-loaded
     * callbacks. Any other value, such as the 4 set by the MediationTag constructor, takes the
     * unified loaded branch.
     */
    public int kind;

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation) {
        this(mediation, 0);
    }

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation, Object object) {
        this(mediation, 1);
    }

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation, androidx.versionedparcelable.ParcelTag parcelTag) {
        this(mediation, 2);
    }

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation, ListenerTag listenerTag) {
        this(mediation, 3);
    }

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation, MediationTag mediationTag) {
        this(mediation, 4);
    }

    public AdMobAdvancedProxyHandler(GADAdMobAdvancedMediation mediation, int kind) {
        this.kind = kind;
        this.mediation = mediation;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        Object result = null;
        switch (kind) {
            case 0:
                String methodName = method.getName();
                LogUtils.d(methodName + " called.");
                switch (methodName) {
                    case "onAdLeftApplication":
                    // Leaving the application is treated as a click, so either callback name ends
                    // in a single onClickAd call.
                    case "onAdClicked": {
                        mediation.listener.onClickAd();
                        break;
                    }
                    case "onAdFailedToLoad": {
                        // The message is logged only for exactly two arguments, e.g. {3, "No
                        // fill"} logs "No fill"; the failure is reported to the listener either
                        // way.
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                        mediation.listener.onFailedToReceiveAd();
                        break;
                    }
                }
                break;
            case 1:
                LogUtils.d("onAppInstallAdLoaded called.");
                mediation.listener.onReceiveAd(args[0]);
                break;
            case 2:
                LogUtils.d("onContentAdLoaded called.");
                mediation.listener.onReceiveAd(args[0]);
                break;
            case 3:
                LogUtils.d("onNativeAdLoaded called.");
                mediation.listener.onReceiveAd(args[0]);
                break;
            default:
                LogUtils.d("onUnifiedNativeAdLoaded called.");
                mediation.listener.onReceiveAd(args[0]);
                break;
        }
        // Always null, because no branch assigns result; a proxy may return null for listener
        // methods declared void.
        return result;
    }
}
