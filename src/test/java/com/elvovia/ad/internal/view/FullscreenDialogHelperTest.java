/*
 * Tests FullscreenDialogHelper, which shows an ad view in a full-screen dialog over an activity
 * and reports back to a FullscreenAdController host. The tests open the dialog, then close it
 * through back presses or dismiss and check the host's state. A custom-layout ad closes on the
 * first back press. A rewarded video ignores back until its player is marked closable.
 */
package com.elvovia.ad.internal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.FullscreenAdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullscreenDialogHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout adView = new FrameLayout(activity);

    /**
     * The host is given the helper before show, and the looper is idled so work the dialog posts
     * runs before any assertions.
     */
    private FullscreenDialogHelper show(FullscreenAdController host) {
        FullscreenDialogHelper helper = new FullscreenDialogHelper(activity, host, adView, Color.BLACK);
        host.fullscreen = helper;
        helper.show();
        ShadowLooper.idleMainLooper();
        return helper;
    }

    @Test
    public void showsAdFullscreenAndClosesThroughHost() {
        List<String> attached = new ArrayList<>();
        FullscreenAdController host = new FullscreenAdController(FiveAdFormat.CUSTOM_LAYOUT);
        // The assertion shows the primary callback runs before the secondary one when the ad is
        // attached.
        host.primaryCallback = () -> attached.add("primary");
        host.secondaryCallback = () -> attached.add("secondary");
        FullscreenDialogHelper helper = show(host);
        assertTrue(helper.dialog.isShowing());
        assertSame(helper.background, adView.getParent());
        assertTrue(host.attached);
        assertEquals(List.of("primary", "secondary"), attached);
        WindowManager.LayoutParams params = helper.dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        // FLAG_NOT_FOCUSABLE must be clear, so the dialog window takes focus and receives back
        // presses.
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        helper.dialog.onBackPressed();
        assertTrue(host.closed);
        assertFalse(helper.dialog.isShowing());
    }

    @Test
    public void rewardedVideoClosesOnBackOnlyOnceClosable() {
        // For a rewarded video, the first back press must leave the dialog showing. Only after
        // player.closable is set does a back press close it.
        FullscreenAdController host = new FullscreenAdController(FiveAdFormat.VIDEO_REWARD);
        FullscreenDialogHelper helper = show(host);
        helper.dialog.onBackPressed();
        assertTrue(helper.dialog.isShowing());
        host.player.closable = true;
        helper.dialog.onBackPressed();
        assertFalse(helper.dialog.isShowing());
    }

    @Test
    public void dismissClosesHost() {
        FullscreenAdController host = new FullscreenAdController(FiveAdFormat.VIDEO_REWARD);
        FullscreenDialogHelper helper = show(host);
        // Dialog dismiss listeners run from a message on the main looper, so the host is checked
        // only after idling.
        helper.dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(host.closed);
    }
}
