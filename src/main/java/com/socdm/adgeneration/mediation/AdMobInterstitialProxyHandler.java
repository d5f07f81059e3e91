/*
 * Translates AdMob interstitial callbacks, arriving through a reflective proxy, into calls on the
 * mediation's listener and its loading state. Kind 0 serves the listener-style callbacks, kind 1
 * the load callback that also hands over the loaded interstitial object, and every other kind the
 * full-screen content callbacks. On a successful load the mediation is marked loaded and its
 * loading finished before the listener hears of it. A failed load finishes loading without marking
 * it loaded.
 */
package com.socdm.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler through which the AdMob interstitial listener methods are called.
 */
public final class AdMobInterstitialProxyHandler implements InvocationHandler {
    public final GADAdMobInterstitialMediation mediation;
    /**
     * Chosen by constructor: the no-tag form gives 0, the Object form 1 and the ParcelTag form 2.
     * A bare null argument binds to the more specific ParcelTag overload, so it yields 2, not 1.
     */
    public int kind;

    public AdMobInterstitialProxyHandler(GADAdMobInterstitialMediation mediation) {
        this(mediation, 0);
    }

    public AdMobInterstitialProxyHandler(GADAdMobInterstitialMediation mediation, Object object) {
        this(mediation, 1);
    }

    public AdMobInterstitialProxyHandler(GADAdMobInterstitialMediation mediation, androidx.versionedparcelable.ParcelTag parcelTag) {
        this(mediation, 2);
    }


    public AdMobInterstitialProxyHandler(GADAdMobInterstitialMediation mediation, int kind) {
        this.kind = kind;
        this.mediation = mediation;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Kinds 0 and 1 share the same load, failure, open and close handling. Only kind 0 maps
        // onAdLeftApplication to a click, and only kind 1 stores the loaded ad.
        switch (kind) {
            case 0:
                String methodName = method.getName();
                LogUtils.d(methodName + " called.");

                switch (methodName) {
                    case "onAdLoaded": {
                        //成功時
                        GADAdMobInterstitialMediation.markLoaded(mediation);
                        GADAdMobInterstitialMediation.finishLoading(mediation);
                        mediation.listener.onReceiveAd();
                        break;
                    }
                    case "onAdFailedToLoad": {
                        //エラー時
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                        // The message in args[1] is logged only when exactly two arguments arrive.
                        // Loading is finished and the failure reported regardless.
                        GADAdMobInterstitialMediation.finishLoading(mediation);
                        mediation.listener.onFailedToReceiveAd();
                        break;
                    }
                    case "onAdOpened": {
                        mediation.listener.onShowInterstitial();
                        break;
                    }
                    case "onAdClosed": {
                        mediation.listener.onCloseInterstitial();
                        break;
                    }
                    // In this branch, leaving the application is the only callback that reports a
                    // click.
                    case "onAdLeftApplication": {
                        mediation.listener.onClickAd();
                        break;
                    }
                }
                break;
            case 1:
                String loadMethodName = method.getName();
                LogUtils.d(loadMethodName + " called.");

                switch (loadMethodName) {
                    case "onAdLoaded": {
                        //成功時
                        if (args != null && args.length == 1) {
                            // The loaded ad arrives as the only argument. With any other argument
                            // count nothing is stored, yet the load is still marked and reported
                            // as successful.
                            GADAdMobInterstitialMediation.setInterstitialAd(mediation, args[0]);
                        }
                        GADAdMobInterstitialMediation.markLoaded(mediation);
                        GADAdMobInterstitialMediation.finishLoading(mediation);
                        mediation.listener.onReceiveAd();
                        break;
                    }
                    case "onAdFailedToLoad": {
                        //エラー時
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                        GADAdMobInterstitialMediation.finishLoading(mediation);
                        mediation.listener.onFailedToReceiveAd();
                        break;
                    }
                    case "onAdOpened": {
                        mediation.listener.onShowInterstitial();
                        break;
                    }
                    case "onAdClosed": {
                        mediation.listener.onCloseInterstitial();
                        break;
                    }
                }
                break;
            default:
                String fullScreenMethodName = method.getName();
                LogUtils.d(fullScreenMethodName + " called.");
                switch (fullScreenMethodName) {
                    // A failure to show logs its message and then falls through, so the listener
                    // sees it as a close, exactly like a dismissal.
                    case "onAdFailedToShowFullScreenContent": {
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                    }
                    // falls through
                    case "onAdDismissedFullScreenContent": {
                        mediation.listener.onCloseInterstitial();
                        break;
                    }
                }
                break;
        }
        // Every branch returns null, which a proxy may return for void listener methods.
        return null;
    }
}
