// Stand-in for the Unity Ads SDK: hands a fetched token to the caller's listener.
package com.unity3d.services;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsSDK {
    private UnityAdsSDK() {
    }

    public static void a(IUnityAdsTokenListener listener, String token) {
        listener.onUnityAdsTokenReady(token);
    }
}
