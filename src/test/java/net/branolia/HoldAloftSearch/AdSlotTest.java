package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The slot's first network steps: MAX shows when it loads; when it fails, Five takes the slot 10 s later. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    @After
    public void reset() {
        MaxAdView.failNextLoad = false;
    }

    private static SearchFragmentState startSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchFragmentState slot = new SearchFragmentState(activity, false, 1080, 150);
        slot.adsDisabled = false;
        return slot;
    }

    @Test
    public void maxBannerShowsWhenItLoads() throws Exception {
        SearchFragmentState slot = startSlot();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(slot.maxLoaded);
        assertEquals(4, slot.activeAdType);
    }

    @Test
    public void fiveTakesTheSlotWhenMaxFails() throws Exception {
        MaxAdView.failNextLoad = true;
        SearchFragmentState slot = startSlot();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(slot.fiveAdActive);
        assertEquals(3, slot.activeAdType);
    }
}
