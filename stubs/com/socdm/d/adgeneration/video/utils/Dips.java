// Stand-in for an ADG SDK unit helper (com.socdm.d.adgeneration.video.utils.Dips).
package com.socdm.d.adgeneration.video.utils;

import android.content.Context;

public final class Dips {
    public static float dipsToFloatPixels(float dips, Context context) {
        return dips * context.getResources().getDisplayMetrics().density;
    }
}
