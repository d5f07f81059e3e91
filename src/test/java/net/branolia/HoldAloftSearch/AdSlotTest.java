/*
 * Robolectric tests for the banner slot of AdBannerManager and for the HoldAloftSearchActivity
 * that hosts it. They cover which ad network takes the slot as others are made to fail, the
 * rotation of the house image, the consent gate, the fade after a resize and the launch-count
 * review prompt. Failures are injected through static switches on the fake SDK classes, and reset
 * restores these after each test so they do not carry over. Time is advanced by idling the main
 * looper, so the manager's timers fire within the test.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdErrorCode;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.gms.tasks.Task;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Issue 12: house ads, the network rotation, consent, the resize fade and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    @After
    public void reset() {
        MaxAdView.failNextLoad = false;
        FiveAdCustomLayout.failLoadsWith = null;
        ADG.failWith = null;
        zzc.userConsents = true;
    }

    private static AdBannerManager startSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // adsDisabled is forced to false here. The consent test builds its slot without this
        // helper and expects the flag to be true.
        AdBannerManager slot = new AdBannerManager(activity, false, 1080, 150);
        slot.adsDisabled = false;
        return slot;
    }

    private static HoldAloftSearchActivity start() {
        return Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every task that falls due in that
     * span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void maxBannerShowsWhenItLoads() throws Exception {
        AdBannerManager slot = startSlot();
        Thread.sleep(200);
        idle(1);
        assertTrue(slot.maxLoaded);
        assertEquals(4, slot.activeAdType);
    }

    @Test
    public void fiveTakesTheSlotWhenMaxFails() throws Exception {
        MaxAdView.failNextLoad = true;
        AdBannerManager slot = startSlot();
        Thread.sleep(200);
        // Eleven seconds after MAX fails, Five is expected to hold the slot as type 3.
        idle(11);
        assertTrue(slot.fiveAdActive);
        assertEquals(3, slot.activeAdType);
    }

    @Test
    public void adgThatStaysBlankGivesWayToFairBidAfter15s() throws Exception {
        MaxAdView.failNextLoad = true;
        FiveAdCustomLayout.failLoadsWith = FiveAdErrorCode.NO_AD;
        AdBannerManager slot = startSlot();
        Thread.sleep(200);
        idle(11);
        assertTrue(slot.adgActive);
        // ADG is still active 24 s after start and gone 3 s later, with its view dropped and
        // FairBid holding the slot as type 7.
        idle(13);
        assertTrue(slot.adgActive);
        idle(3); // the placeholder drew nothing here
        assertFalse(slot.adgActive);
        assertNull(slot.adgView);
        assertTrue(slot.fyberActive);
        assertEquals(7, slot.activeAdType);
    }

    @Test
    public void withoutConsentManagerNoConsentGatedNetworkLoads() throws Exception {
        HoldAloftSearchApp.consentManager = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerManager slot = new AdBannerManager(activity, false, 1080, 150);
        Thread.sleep(200);
        // A minute passes without a consent manager, yet no network view is created and the house
        // image stays visible with a drawable.
        idle(60);
        assertTrue(slot.adsDisabled);
        assertNull(slot.maxAdView);
        assertNull(slot.fiveAdView);
        assertNull(slot.adgView);
        assertNull(slot.fyberContainerGroup);
        assertEquals(View.VISIBLE, slot.bannerImage.getVisibility());
        assertNotNull(slot.bannerImage.getDrawable());
    }

    @Test
    public void houseAdSkipsInstalledAppsChangesAtMostEvery30sAndOpensItsStorePage() {
        PackageInfo thunder = new PackageInfo();
        thunder.packageName = "net.branolia.thunder";
        thunder.applicationInfo = new ApplicationInfo();
        thunder.applicationInfo.packageName = thunder.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(thunder);
        MaxAdView.failNextLoad = true; // keeps the house image in view
        HoldAloftSearchActivity activity = start();
        AdBannerManager slot = HoldAloftSearchActivity.adBannerManager;
        Set<Integer> shown = new HashSet<>();
        Set<String> opened = new HashSet<>();
        // Each round records the image shown and any store page its click opens, then checks the
        // 30 s limit on changing the image.
        for (int i = 0; i < 150; i++) {
            Drawable image = slot.bannerImage.getDrawable();
            shown.add(shadowOf(image).getCreatedFromResId());
            slot.bannerImage.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (store != null) {
                opened.add(store.getDataString());
            }
            // An immediate refresh must keep the same drawable, because fewer than 30 s have
            // passed.
            slot.refreshBannerImage();
            assertSame(image, slot.bannerImage.getDrawable());
            // Moving lastImageTime back by 30,001 ms makes the next refresh allowed to change the
            // image.
            slot.lastImageTime -= 30001;
            slot.refreshBannerImage();
        }
        // The installed package's image never appears, and its store page is never opened.
        assertFalse(shown.contains(R.drawable.ad_thunder));
        assertTrue(shown.contains(R.drawable.ad_music_player));
        assertTrue(opened.contains("https://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer"));
        assertFalse(opened.contains("https://play.google.com/store/apps/details?id=net.branolia.thunder"));
    }

    @Test
    public void withConsentTheRotationShowsEachNetworkInTurnAndAnErrorMovesOn() throws Exception {
        MaxAdView.failNextLoad = true;
        FiveAdCustomLayout.failLoadsWith = FiveAdErrorCode.NO_AD;
        ADG.failWith = ADGConsts.ADGErrorCode.NO_AD;
        start();
        AdBannerManager slot = HoldAloftSearchActivity.adBannerManager;
        Thread.sleep(200);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Records activeAdType only when it changes, so types becomes the sequence of distinct
            // slot owners.
            if (types.isEmpty() || types.get(types.size() - 1) != slot.activeAdType) {
                types.add(slot.activeAdType);
            }
        }
        // MAX first; its failure leads past Five and ADG (both failing) to FairBid, then the counter hands on to Audience Network
        assertTrue(types.toString(), types.indexOf(4) >= 0 && types.indexOf(4) < types.indexOf(7) && types.indexOf(7) < types.lastIndexOf(1));
        assertTrue(slot.facebookAdActive);
    }

    @Test
    public void consentAnswerStartsMobileAdsAndReachesTheAdSdks() {
        // With zzc.userConsents false, mobile ads still start, a second slot reads consentState as
        // 1, and the AppLovin privacy settings report no consent.
        zzc.userConsents = false;
        HoldAloftSearchActivity activity = start();
        assertTrue(activity.app.adsInitialized.get());
        start(); // the next slot reads the stored answer
        assertEquals(1, AdBannerManager.consentState);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void resizeHidesTheSlotAndFadesItBack() {
        start();
        View slot = HoldAloftSearchActivity.adBannerManager.adLayout;
        // Growing the bounds by 10 px counts as a resize, so the slot turns invisible at alpha 0
        // and is fully back within 5 s.
        slot.layout(0, 0, slot.getWidth() + 10, slot.getHeight() + 10);
        assertEquals(View.INVISIBLE, slot.getVisibility());
        assertEquals(0f, slot.getAlpha(), 0f);
        idle(5);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1f, slot.getAlpha(), 0f);
    }

    @Test
    public void tenthLaunchLaunchesTheReviewFlow() {
        final List<ReviewInfo> launched = new ArrayList<>();
        ActivityController<HoldAloftSearchActivity> controller = Robolectric.buildActivity(HoldAloftSearchActivity.class);
        HoldAloftSearchActivity activity = controller.get();
        // Overrides launchReviewFlow only to record each call, then delegates to the fake manager.
        activity.reviewManager = new FakeReviewManager(RuntimeEnvironment.getApplication()) {
            @Override
            public Task<Void> launchReviewFlow(Activity a, ReviewInfo info) {
                launched.add(info);
                return super.launchReviewFlow(a, info);
            }
        };
        // The launch counter is seeded before setup, so the activity's start sees 10, and one idle
        // second later exactly one review flow has launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("HoldAloftSearchActivity", 0).edit().putInt("launches", 10).commit();
        controller.setup();
        idle(1);
        assertEquals(1, launched.size());
    }
}
