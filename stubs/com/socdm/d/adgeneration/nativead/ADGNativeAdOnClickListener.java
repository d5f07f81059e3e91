// Stand-in for the ADG SDK native ad click listener (com.socdm.d.adgeneration.nativead.ADGNativeAdOnClickListener).
package com.socdm.d.adgeneration.nativead;

public interface ADGNativeAdOnClickListener {
    void onClickAd();
}
