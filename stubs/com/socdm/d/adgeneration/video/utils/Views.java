// Stand-in for an ADG SDK view helper (com.socdm.d.adgeneration.video.utils.Views).
package com.socdm.d.adgeneration.video.utils;

import android.view.View;
import android.view.ViewGroup;

public final class Views {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
