/*
 * Builds and shows a fullscreen ad dialog. The constructor wraps the caller's content view in a
 * background layout of the given color and creates the dialog for the host. show() then sets up
 * the window for immersive fullscreen in a way that depends on the platform version, attaches the
 * views and displays the dialog. Dismissing the dialog closes the host through
 * FullscreenAdController and logs any exception. getSafeAreaInsets reads display cutout insets
 * from the dialog's window.
 */
package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.elvovia.ad.FullscreenAdController;

/**
 * Fullscreen dialog.
 */
public final class FullscreenDialogHelper {
    @NonNull
    public final AdHost host;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final FullscreenDialog dialog;

    /**
     * The dialog is created here rather than in show(), so its window already exists for
     * getSafeAreaInsets and for the window setup in show().
     */
    @UiThread
    public FullscreenDialogHelper(
        @NonNull Activity activity, @NonNull AdHost host, @NonNull FrameLayout content, int backgroundColor) {
        this.host = host;
        this.background = new FrameLayout(activity);
        background.setBackgroundColor(backgroundColor);
        this.content = content;
        this.dialog = new FullscreenDialog(activity, host);
    }

    /**
     * An empty marker type; the dismiss listener here and FullscreenDialog both cast it to
     * FullscreenAdController, so any other implementation fails with ClassCastException.
     */
    public interface AdHost {
    }

    @NonNull
    public final SafeAreaInsets getSafeAreaInsets() {
        Window win = dialog.getWindow();
        // Cutout data exists only from API 28 on. getRootWindowInsets returns null until the decor
        // view is attached, so a call made before show() falls through to zero insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = win.getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return new SafeAreaInsets(
                        displayCutout.getSafeInsetLeft(),
                        displayCutout.getSafeInsetTop(),
                        displayCutout.getSafeInsetRight(),
                        displayCutout.getSafeInsetBottom());
                }
            }
        }
        // This is also the result on a device without a cutout, for example 0, 0, 0, 0 on a plain
        // rectangular screen.
        return new SafeAreaInsets(0, 0, 0, 0);
    }

    @SuppressWarnings("deprecation")
    @UiThread
    public final void show() {
        dialog.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // requestWindowFeature must come before setContentView further down, or the framework
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();
        // From API 30 the insets controller hides both system bars. With the swipe behavior, a
        // swipe from an edge shows them only for a while.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowAttributesHelper.Api28Impl.apply(win.getAttributes());
            win.setDecorFitsSystemWindows(false);
            win.getDecorView().getWindowInsetsController().hide(
                WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            win.getInsetsController().setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowAttributesHelper.Api28Impl.apply(win.getAttributes());
            // Before API 30 the legacy window flags and system UI visibility flags do the same
            // job. The API 28 and older branches differ only in the attribute helper call.
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View decorView = win.getDecorView();
            decorView.setSystemUiVisibility(
                // Do not let system steal touches for showing the navigation bars
                View.SYSTEM_UI_FLAG_IMMERSIVE
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Lay out content behind the navigation bar with stable insets
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The listener is given the window so it can react when the system UI visibility
            // changes.
            decorView.setOnSystemUiVisibilityChangeListener(new WindowSystemUiListener(win));
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View decorView = win.getDecorView();
            decorView.setSystemUiVisibility(
                // Do not let system steal touches for showing the navigation bars
                View.SYSTEM_UI_FLAG_IMMERSIVE
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Lay out content behind the navigation bar with stable insets
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setOnSystemUiVisibilityChangeListener(new WindowSystemUiListener(win));
        }
        // The content view must not already have a parent, or addView throws
        // IllegalStateException. A second call to show() therefore fails here.
        background.addView(content);
        dialog.setContentView(background);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Whatever dismisses the dialog, this listener closes the controller. An exception
                // is logged rather than thrown out of the dismiss callback.
                FullscreenAdController controller = (FullscreenAdController) host;
                try {
                    controller.close();
                } catch (Exception e) {
                    controller.environment.errorLogger.log(e);
                }
            }
        });
        // Focus is held back while show() runs and restored right after. Key events such as back
        // presses reach the dialog only after the flag is cleared.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams wmLp = new WindowManager.LayoutParams();
        wmLp.copyFrom(dialog.getWindow().getAttributes());
        // -1 is MATCH_PARENT. Copying the current attributes first keeps every other field, and
        // only the width and height are stretched to fill the screen.
        wmLp.width = -1;
        wmLp.height = -1;
        dialog.getWindow().setAttributes(wmLp);
    }

    /**
     * The insets are in pixels, as DisplayCutout reports them.
     */
    public final class SafeAreaInsets {
        @SuppressWarnings("unused")
        public final int left;

        @SuppressWarnings("unused")
        public final int top;

        @SuppressWarnings("unused")
        public final int right;

        @SuppressWarnings("unused")
        public final int bottom;

        public SafeAreaInsets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
