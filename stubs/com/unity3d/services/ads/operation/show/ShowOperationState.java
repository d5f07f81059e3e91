// Stand-in for the Unity Ads show operation: the placement that started showing and how it completed.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public final String placementId;
    public String started;
    public UnityAds.UnityAdsShowCompletionState completion;

    public ShowOperationState(String placementId) {
        this.placementId = placementId;
    }

    /** The ad for the placement started showing. */
    public static void b(ShowOperationState state, String placementId) {
        state.started = placementId;
    }

    /** The ad finished showing in the given state. */
    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
        state.completion = completion;
    }
}
