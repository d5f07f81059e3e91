/*
 * Tests the fullscreen ad activity: BroadcastMediaListener turns player events into local
 * broadcasts carrying the activity's id, the on-screen views change the player's mute state and
 * their own visibility or send a click-through, and FullscreenLayout sizes the end-card views when
 * measured. Broadcasts go through LocalBroadcastManager and reach receivers only after the main
 * looper is idled.
 */
package app.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts.mediaEvents;
import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastMediaListenerTest {
    @Test
    public void fullscreenPlayerEventsAreBroadcastWithItsId() {
        // The activity takes its id from this extra; 42 appears in every broadcast below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ADGPlayerFullscreenActivity.class).putExtra("id", 42L);
        ADGPlayerFullscreenActivity activity = Robolectric.buildActivity(ADGPlayerFullscreenActivity.class, start).setup().get();
        List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.socdm.d.adgeneration.video.action.mute");
        filter.addAction("com.socdm.d.adgeneration.video.action.unmute");
        filter.addAction(AdManagerBroadcastReceiver.ACTION_MEDIA_EVENT);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is recorded as the last segment of its action, the id extra (0 if
                // missing) and the event extra.
                heard.add(intent.getAction().replaceAll(".*\\.", "") + intent.getLongExtra("id", 0) + intent.getStringExtra("event"));
            }
        }, filter);
        VastPlayer player = ADGPlayerFullscreenActivity.b(activity);
        BroadcastMediaListener listener = new BroadcastMediaListener(activity);
        player.setVastMediaEventListenerForManger(listener);
        player.mute();
        player.unmute();
        // A tracking event with no event sends nothing; midpoint sends a media-event broadcast
        // naming the event.
        listener.onVideoTrackingEvent(null, null);
        listener.onVideoTrackingEvent(mediaEvents.midpoint, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("mute42null", "unmute42null", "mediaEvent42midpoint"), heard);
    }

    /**
     * Clicking the view from f mutes the player, hides that view and shows the view from e;
     * clicking that one unmutes and shows f again; clicking the view from d sends the
     * click-through broadcast.
     */
    @Test
    public void fullscreenButtonsMuteUnmuteAndClickThrough() {
        ADGPlayerFullscreenActivity activity = Robolectric.buildActivity(ADGPlayerFullscreenActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.socdm.d.adgeneration.video.action.clickthrough"));
        VastPlayer player = ADGPlayerFullscreenActivity.b(activity);
        ADGPlayerFullscreenActivity.f(activity).performClick();
        assertEquals(true, player.muted);
        assertEquals(View.VISIBLE, ADGPlayerFullscreenActivity.e(activity).getVisibility());
        assertEquals(View.INVISIBLE, ADGPlayerFullscreenActivity.f(activity).getVisibility());
        ADGPlayerFullscreenActivity.e(activity).performClick();
        assertEquals(false, player.muted);
        assertEquals(View.VISIBLE, ADGPlayerFullscreenActivity.f(activity).getVisibility());
        ADGPlayerFullscreenActivity.d(activity).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("com.socdm.d.adgeneration.video.action.clickthrough"), heard);
    }

    /**
     * Measured at 1000 by 600 pixels, the layout gives the views from d and c 285 by 217 each;
     * only d gets a right margin, 20 dp converted to pixels with the display density.
     */
    @Test
    public void fullscreenLayoutSizesEndCardViews() {
        ADGPlayerFullscreenActivity activity = Robolectric.buildActivity(ADGPlayerFullscreenActivity.class).setup().get();
        FullscreenLayout layout = new FullscreenLayout(activity, activity);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        LinearLayout.LayoutParams button = (LinearLayout.LayoutParams) ADGPlayerFullscreenActivity.d(activity).getLayoutParams();
        LinearLayout.LayoutParams image = (LinearLayout.LayoutParams) ADGPlayerFullscreenActivity.c(activity).getLayoutParams();
        assertEquals(Arrays.asList(285, 217, (int) (20 * activity.getResources().getDisplayMetrics().density), 285, 217, 0),
                Arrays.asList(button.width, button.height, button.rightMargin, image.width, image.height, image.rightMargin));
    }
}
