package com.elvovia.ad.internal.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.elvovia.ad.AttachCallback;
import com.elvovia.ad.CouponSender;
import com.elvovia.ad.FiveAdFormat;

/**
 * The translucent fullscreen theme lets the background color set by the helper show through. The
 * host is always cast to CouponSender, so any other AdHost implementation fails with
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
        CouponSender couponSender = (CouponSender) host;
        couponSender.onDialogAttached();
        AttachCallback primaryCallback = couponSender.primaryCallback;
        if (primaryCallback != null) {
            primaryCallback.onAttached();
        }
        AttachCallback secondaryCallback = couponSender.secondaryCallback;
        if (secondaryCallback != null) {
            secondaryCallback.onAttached();
        }
    }

    /**
     * Back never calls super, so it dismisses nothing on its own. Closing is left to the host.
     */
    @Override
    public void onBackPressed() {
        CouponSender couponSender = (CouponSender) host;
        try {
            // Rewarded videos can only be closed once the player allows it
            if (couponSender.adContext.adInfo.format != FiveAdFormat.VIDEO_REWARD
                    || couponSender.player.isClosable()) {
                couponSender.close();
            }
        } catch (Exception e) {
            couponSender.environment.errorLogger.log(e);
        }
    }
}
