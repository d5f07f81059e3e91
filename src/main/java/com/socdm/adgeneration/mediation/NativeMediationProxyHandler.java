/*
 * Adapts Audience Network native ads to the mediation through reflective proxies, in three roles
 * fixed by constructor. Kind 0 handles a native ad listener and forwards a loaded ad only when it
 * is the mediation's current ad. Kind 1 acts as a view factory, rendering the ad passed in into a
 * NativeAdView and returning that view from the proxied call. Any other kind handles an
 * ads-manager listener that hands a successful load to the mediation. Errors in each role are
 * logged and reported to the listener as a failed receive.
 */
package com.socdm.adgeneration.mediation;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NativeMediationProxyHandler implements InvocationHandler {
    public final AudienceNetworkNativeMediation mediation;
    /**
     * Set by constructor: 0 for the single-argument form, 1 for an Object tag, 2 for a ParcelTag.
     * A bare null tag binds to the more specific ParcelTag overload and gives 2.
     */
    public int kind;

    public NativeMediationProxyHandler(AudienceNetworkNativeMediation mediation) {
        this(mediation, 0);
    }

    public NativeMediationProxyHandler(AudienceNetworkNativeMediation mediation, int kind) {
        this.kind = kind;
        this.mediation = mediation;
    }

    public NativeMediationProxyHandler(AudienceNetworkNativeMediation mediation, androidx.versionedparcelable.ParcelTag parcelTag) {
        this(mediation, 2);
    }

    public NativeMediationProxyHandler(AudienceNetworkNativeMediation mediation, Object object) {
        this(mediation, 1);
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        Object result = null;
        switch (kind) {
            case 0:
                String methodName = method.getName();
                LogUtils.d(methodName + " called.");

                // With no current ad, callbacks are logged but otherwise ignored.
                if (AudienceNetworkNativeMediation.getAd(mediation) == null) {
                    break;
                }

                if (methodName.equals("onAdLoaded")) {
                    LogUtils.i("ad control has loaded an ad.");
                    // An empty argument array yields null here, and null never matches the current
                    // ad, so nothing is forwarded.
                    Object object = args.length > 0 ? args[0] : null;
                    if (null != object && object.equals(AudienceNetworkNativeMediation.getAd(mediation))) {
                        mediation.listener.onReceiveAd(object);
                    }
                } else if (methodName.equals("onAdClicked")) {
                    LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                    mediation.listener.onClickAd();
                } else if (methodName.equals("onError")) {
                    LogUtils.i("error happened while the ad control is attempting to load an ad.");
                    // エラー :: com.facebook.ads.AdError
                    if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                        // Error details come from the second argument, and only when its class
                        // name is exactly com.facebook.ads.AdError. Any reflection failure is
                        // printed, and the failure is still reported below.
                        try {
                            Class<?> clazz = args[1].getClass();
                            int code = ((Integer) clazz.getMethod("getErrorCode").invoke(args[1]));
                            String message = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                            LogUtils.d("Code:" + code + ", Message:" + message);
                        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e1) {
                            e1.printStackTrace();
                        }
                    }

                    mediation.listener.onFailedToReceiveAd();
                } else {
                    if (methodName.equals("onMediaDownloaded")) {
                        LogUtils.i("NativeAd has succesfully downloaded all media.");
                    } else if (methodName.equals("onLoggingImpression")) {
                        LogUtils.i("immediately before an impression is logged.");
                    }
                }
                break;
            case 1:
                // The ad object must be the first argument; without it neither view call runs and
                // the proxy returns null.
                if (args == null || args.length < 1) {
                    //引数が足りない場合
                    LogUtils.w("not enough arguments.");
                } else {
                    Method method_unregisterView;
                    Object adObject = args[0];
                    try {
                        switch (method.getName()) {
                            case "destroyView":

                                // unregisterView is looked up on the ad's runtime class, so any
                                // object with a public no-argument unregisterView works;
                                // destroyView itself returns null.
                                method_unregisterView = adObject.getClass().getMethod("unregisterView");
                                method_unregisterView.invoke(adObject);
                                break;
                            case "createView":
                                //１．FANのViewインスタンスを作成
                                Constructor<?> ctor = null;
                                // The view is built through its public no-argument constructor,
                                // and render then binds the ad to it.
                                ctor = NativeAdView.class.getConstructor();
                                Object fanView = ctor.newInstance();
                                NativeAdView.Type defaultType = NativeAdView.Type.HEIGHT_300;

                                //２．ADGから受け取ったFANオブジェクトを、１．のViewにBindする処理
                                Method method_render = fanView.getClass().getMethod("render", Context.class, NativeAd.class, NativeAdView.Type.class, NativeAdViewAttributes.class);
                                // The view type is derived from the mediation's height, and render
                                // also receives the mediation's context and view attributes.
                                NativeAdView.Type type = AudienceNetworkNativeMediation.getViewType(mediation, mediation.height);
                                Object object = method_render.invoke(fanView, mediation.ct, adObject, type, AudienceNetworkNativeMediation.getViewAttributes(mediation));
                                // The rendered view becomes the proxy's return value; on a
                                // reflection error result stays null and the failure is reported.
                                result = object;
                                // Success is announced only after render returned without
                                // throwing.
                                mediation.listener.onReceiveAd();
                                break;
                        }
                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        // no view is returned
                        if (method.getName().equals("createView")) {
                            // Only a createView failure is reported; a failing destroyView is
                            // silently ignored.
                            mediation.listener.onFailedToReceiveAd();
                        }
                    }
                }
                break;
            default:
                // Ads-manager callbacks are ignored entirely while the mediation has no ads
                // manager.
                if (AudienceNetworkNativeMediation.getAdsManager(mediation) != null) {
                    switch (method.getName()) {
                        case "onAdsLoaded":
                            LogUtils.i("ad control has loaded an ad.");
                            // Completing the load is left to the mediation; this handler does not
                            // notify the listener on success.
                            AudienceNetworkNativeMediation.handleAdsLoaded(mediation);
                            break;
                        case "onAdError":
                            LogUtils.i("error happened while the ad control is attempting to load an ad.");
                            // エラー :: com.facebook.ads.AdError
                            if (args.length > 0 && args[0].getClass().getName().equals("com.facebook.ads.AdError")) {
                                // In this listener the AdError is the first argument, not the
                                // second as in kind 0.
                                try {
                                    Class<?> clazz = args[0].getClass();
                                    int code = ((Integer) clazz.getMethod("getErrorCode").invoke(args[0]));
                                    String message = (String) clazz.getMethod("getErrorMessage").invoke(args[0]);
                                    LogUtils.d("Code:" + code + ", Message:" + message);
                                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // The failure reaches the listener even when the error object is
                            // absent or of another class.
                            mediation.listener.onFailedToReceiveAd();
                            break;
                    }
                }
                break;
        }
        // Non-null only after a successful createView, where it holds the rendered view.
        return result;
    }
}
