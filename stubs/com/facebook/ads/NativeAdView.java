// Stand-in for Audience Network's native template renderer (com.facebook.ads.NativeAdView): renders a placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Render returns a blank view sized to the type's dp height, drawing none of the ad.
 */
public class NativeAdView {
    public enum Type {
        HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

        public final int height;

        Type(int height) { this.height = height; }
    }

    public NativeAdView() {}

    public View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (type.height * density)));
        view.setBackgroundColor(attributes == null ? 0xFFFFFFFF : attributes.backgroundColor);
        ad.registeredView = view;
        return view;
    }
}
