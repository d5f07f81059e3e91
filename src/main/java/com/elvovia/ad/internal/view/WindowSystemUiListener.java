/*
 * Listens for system UI visibility changes and puts the window back into immersive fullscreen
 * whenever the fullscreen flag is reported cleared.
 */
package com.elvovia.ad.internal.view;

import android.view.View;
import android.view.Window;

/**
 * Hides the system bars again when the system shows them over the fullscreen window.
 */
@SuppressWarnings("deprecation")
public final class WindowSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public WindowSystemUiListener(Window window) {
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A callback that still has the fullscreen bit, such as the one following this listener's
        // own change, does nothing, so the listener does not loop.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The two layout flags keep content laid out as if the bars were hidden, so it does
            // not jump when they show.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
