/*
 * Routes listener callbacks, delivered through a reflective proxy, to the owning mediation's
 * listener for three Audience Network and two AdMob mediation types. The target is stored as a
 * common type and cast back per kind in invoke, so kind and target class must agree. The typed
 * constructors pair them correctly, while the (target, kind) constructor does not check. The
 * Audience Network branches ignore callbacks while the mediation holds no ad. They read error
 * details reflectively from an AdError argument only when its runtime class name matches exactly.
 */
package com.socdm.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MediationProxyHandler implements InvocationHandler {
    /**
     * Cast to the concrete mediation type for the active kind; a kind that does not match this
     * object's class raises ClassCastException on the first callback.
     */
    public final ADGNativeInterfaceChild target;
    /**
     * 0 for AudienceNetworkInterstitialMediation, 1 for AudienceNetworkMediation, 2 for
     * AudienceNetworkNativeBannerMediation, 3 for GADAdMobExpressMediation, and any other value
     * for GADAdMobMediation.
     */
    public int kind;

    public MediationProxyHandler(AudienceNetworkInterstitialMediation target) {
        this(target, 0);
    }

    public MediationProxyHandler(AudienceNetworkMediation target) {
        this(target, 1);
    }

    public MediationProxyHandler(AudienceNetworkNativeBannerMediation target) {
        this(target, 2);
    }

    public MediationProxyHandler(GADAdMobExpressMediation target) {
        this(target, 3);
    }

    public MediationProxyHandler(GADAdMobMediation target) {
        this(target, 4);
    }

    /**
     * @param target mediation that receives the proxied listener calls
     * @param kind   which mediation listener this handler serves
     */
    public MediationProxyHandler(ADGNativeInterfaceChild target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        switch (kind) {
            case 0:
                String methodName = method.getName();

                AudienceNetworkInterstitialMediation mediation = (AudienceNetworkInterstitialMediation) target;
                // A null ad drops the callback before it is even logged.
                if (AudienceNetworkInterstitialMediation.getAd(mediation) == null) {
                    break;
                }
                LogUtils.d(methodName + " called.");

                // Callbacks are matched by method name only, so any proxied interface method with
                // one of these names is handled the same way.
                if (methodName.equals("onAdLoaded")) {
                    LogUtils.i("ad control has loaded an ad.");
                    // 広告受信成功
                    mediation.listener.onReceiveAd();
                    // The listener is told before the mediation is marked loaded. startProcess
                    // then runs only when shouldStartProcess, evaluated after the mark, returns
                    // true.
                    AudienceNetworkInterstitialMediation.markLoaded(mediation);

                    if (AudienceNetworkInterstitialMediation.shouldStartProcess(mediation)) {
                        mediation.startProcess();
                    }
                } else if (methodName.equals("onError")) {
                    LogUtils.i("error happened while the ad control is attempting to load an ad.");
                    // エラー :: com.facebook.ads.AdError
                    if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                        // The error is the second argument, as in onError(ad, error), and is
                        // inspected only when its class name is exactly com.facebook.ads.AdError,
                        // so a subclass is skipped. Reflection failures are printed and do not
                        // stop the failure report below.
                        try {
                            Class<?> clazz = args[1].getClass();
                            int code = ((Integer) clazz.getMethod("getErrorCode").invoke(args[1]));
                            String message = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                            LogUtils.d("Code:" + code + ", Message:" + message);
                        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // 広告受信失敗
                    mediation.listener.onFailedToReceiveAd();
                } else if (methodName.equals("onAdClicked")) {
                    LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                    mediation.listener.onClickAd();
                } else if (methodName.equals("onInterstitialDisplayed")) {
                    // Display is only logged; this branch has no show callback on the listener.
                    LogUtils.i("interstitial ad control is displayed.");
                } else if (methodName.equals("onInterstitialDismissed")) {
                    LogUtils.i("interstitial ad control is dismissed.");
                    // Dismissal is the only event that closes the interstitial for the listener.
                    mediation.listener.onCloseInterstitial();
                } else if (methodName.equals("onLoggingImpression")) {
                    LogUtils.i("immediately before an impression is logged.");
                }
                break;
            case 1:
                String bannerMethodName = method.getName();

                AudienceNetworkMediation bannerMediation = (AudienceNetworkMediation) target;
                // Same null-ad guard as the interstitial branch, also checked before logging.
                if (AudienceNetworkMediation.getAd(bannerMediation) == null) {
                    break;
                }
                LogUtils.d(bannerMethodName + " called.");

                // Unlike the interstitial branch, a banner load only notifies the listener and
                // changes no mediation state.
                if (bannerMethodName.equals("onAdLoaded")) {
                    LogUtils.i("ad control has loaded an ad.");
                    // 広告受信成功

                    bannerMediation.listener.onReceiveAd();
                } else if (bannerMethodName.equals("onError")) {
                    LogUtils.i("error happened while the ad control is attempting to load an ad.");
                    // エラー :: com.facebook.ads.AdError
                    if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                        try {
                            Class<?> clazz = args[1].getClass();
                            int code = ((Integer) clazz.getMethod("getErrorCode").invoke(args[1]));
                            String message = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                            LogUtils.d("Code:" + code + ", Message:" + message);
                        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // 広告受信失敗
                    bannerMediation.listener.onFailedToReceiveAd();
                } else if (bannerMethodName.equals("onAdClicked")) {
                    LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                    bannerMediation.listener.onClickAd();
                } else if (bannerMethodName.equals("onLoggingImpression")) {
                    LogUtils.i("immediately before an impression is logged.");
                }
                break;
            case 2:
                String nativeBannerMethodName = method.getName();
                LogUtils.d(nativeBannerMethodName + " called.");

                AudienceNetworkNativeBannerMediation nativeBannerMediation = (AudienceNetworkNativeBannerMediation) target;
                // Here the method name is logged before the null-ad guard, unlike kinds 0 and 1.
                if (AudienceNetworkNativeBannerMediation.getAd(nativeBannerMediation) == null) {
                    break;
                }
                if (nativeBannerMethodName.equals("onAdLoaded")) {
                    LogUtils.i("ad control has loaded an ad.");
                    // The loaded object is forwarded only if it equals the mediation's current ad,
                    // so a callback for another ad instance is ignored. For example,
                    // onAdLoaded(otherAd) while getAd returns ad does nothing.
                    Object object = args.length > 0 ? args[0] : null;
                    if (null != object && object.equals(AudienceNetworkNativeBannerMediation.getAd(nativeBannerMediation))) {
                        nativeBannerMediation.listener.onReceiveAd(object);
                    }
                } else if (nativeBannerMethodName.equals("onAdClicked")) {
                    LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                    nativeBannerMediation.listener.onClickAd();
                } else if (nativeBannerMethodName.equals("onError")) {
                    LogUtils.i("error happened while the ad control is attempting to load an ad.");
                    // エラー :: com.facebook.ads.AdError
                    if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                        // Same exact-name AdError check; here an IllegalArgumentException from
                        // invoke is caught as well.
                        try {
                            Class<?> clazz = args[1].getClass();
                            int code = ((Integer) clazz.getMethod("getErrorCode").invoke(args[1]));
                            String message = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                            LogUtils.d("Code:" + code + ", Message:" + message);
                        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The failure is reported whether or not the error details could be read.
                    nativeBannerMediation.listener.onFailedToReceiveAd();
                } else if (nativeBannerMethodName.equals("onMediaDownloaded")) {
                    // Media download and impression events are logged but not forwarded.
                    LogUtils.i("NativeBannerAd has succesfully downloaded all media.");
                } else if (nativeBannerMethodName.equals("onLoggingImpression")) {
                    LogUtils.i("immediately before an impression is logged.");
                }
                break;
            case 3:
                String expressMethodName = method.getName();
                LogUtils.d(expressMethodName + " called.");

                // The express branch has no ad guard: each named callback reaches the listener,
                // and unknown names are only logged.
                switch (expressMethodName) {
                    case "onAdLoaded": {
                        ((GADAdMobExpressMediation) target).listener.onReceiveAd();
                        break;
                    }
                    case "onAdLeftApplication": {
                        ((GADAdMobExpressMediation) target).listener.onClickAd();
                        break;
                    }
                    case "onAdFailedToLoad": {
                        // The second element is logged, cast to String, only when exactly two
                        // arguments are present.
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                        ((GADAdMobExpressMediation) target).listener.onFailedToReceiveAd();
                        break;
                    }
                }
                break;
            default:
                String adMobMethodName = method.getName();
                LogUtils.d(adMobMethodName + " called.");

                switch (adMobMethodName) {
                    case "onAdLoaded": {
                        ((GADAdMobMediation) target).listener.onReceiveAd();
                        break;
                    }
                    // Unlike the express branch, opening the ad also counts as a click here, so an
                    // open followed by leaving the app would report two clicks.
                    case "onAdOpened":
                    case "onAdLeftApplication": {
                        ((GADAdMobMediation) target).listener.onClickAd();
                        break;
                    }
                    case "onAdFailedToLoad": {
                        if (args != null && args.length == 2) {
                            LogUtils.d((String) args[1]);
                        }
                        ((GADAdMobMediation) target).listener.onFailedToReceiveAd();
                        break;
                    }
                }
                break;
        }
        // Always null; a proxy allows null for void-returning interface methods.
        return null;
    }
}
