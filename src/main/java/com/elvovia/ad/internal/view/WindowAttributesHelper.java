package com.elvovia.ad.internal.view;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public final class WindowAttributesHelper {
    private WindowAttributesHelper() {}

    /**
     * Callers must check for API 28 or later before use, since the cutout mode field does not
     * exist on older versions.
     */
    @RequiresApi(28)
    public static final class Api28Impl {
        private Api28Impl() {}

        /** Lets the window's content extend into the display cutout on the short edges. */
        public static void apply(WindowManager.LayoutParams params) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
