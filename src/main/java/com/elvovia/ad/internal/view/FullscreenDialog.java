package com.elvovia.ad.internal.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.elvovia.ad.AttachCallback;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.FullscreenAdController;

/**
 * The translucent fullscreen theme lets the background color set by the helper show through. The
 * host is always cast to FullscreenAdController, so any other AdHost implementation fails with
 * ClassCastException.
 */
public final class FullscreenDialog extends Dialog {
    public final FullscreenDialogHelper.AdHost host;

    public FullscreenDialog(@NonNull Context context, @NonNull FullscreenDialogHelper.AdHost host) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.host = host;
    }

    /**
     * Notifies the host first, then each optional callback, primary before secondary.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FullscreenAdController controller = (FullscreenAdController) host;
        controller.onDialogAttached();
        AttachCallback primaryCallback = controller.primaryCallback;
        if (primaryCallback != null) {
            primaryCallback.onAttached();
        }
        AttachCallback secondaryCallback = controller.secondaryCallback;
        if (secondaryCallback != null) {
            secondaryCallback.onAttached();
        }
    }

    /**
     * Back never calls super, so it dismisses nothing on its own. Closing is left to the host.
     */
    @Override
    public void onBackPressed() {
        FullscreenAdController controller = (FullscreenAdController) host;
        try {
            // Rewarded videos can only be closed once the player allows it
            if (controller.adContext.adInfo.format != FiveAdFormat.VIDEO_REWARD
                    || controller.player.isClosable()) {
                controller.close();
            }
        } catch (Exception e) {
            controller.environment.errorLogger.log(e);
        }
    }
}
