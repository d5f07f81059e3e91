// Stand-in for Audience Network's native ad (com.facebook.ads.NativeAd).
package com.facebook.ads;

import android.view.View;

public class NativeAd implements Ad {
    public View registeredView;

    public void unregisterView() { registeredView = null; }

    @Override
    public void destroy() { unregisterView(); }
}
