/*
 * Tests the click and touch listeners for native ad links and information icons under Robolectric.
 * The link test runs a local JDK HttpServer that counts a latch down on each hit. It waits for
 * both tracker requests before checking that the click callback ran once and an ACTION_VIEW intent
 * was started. The icon tests send synthetic touch events to InformationIconTouchListener and read
 * label and icon visibility and started activities through Robolectric shadows, advancing the main
 * looper so the delayed fold-back runs.
 */
package app.ads.nativeview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.socdm.adgeneration.video.view.VastInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGInformationIconView;
import com.socdm.d.adgeneration.nativead.ADGLink;
import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLinkClickListenerTest {
    static final String URL = "https://example.com/lp";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkClickFiresTrackersThenOpensUrl() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        // One count for each tracker URL. The await gives up after five seconds, so a missing hit
        // fails the test instead of hanging it.
        CountDownLatch hits = new CountDownLatch(2);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on a server thread, hence the CopyOnWriteArrayList.
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            hits.countDown();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        int[] clicks = {0};
        // One click tracker and one beacon URL, both pointing at the local server.
        ADGLink link = new ADGLink(URL, Collections.singletonList(base + "/click"), Collections.singletonList(base + "/beacon"));
        try {
            new AdLinkClickListener(link, () -> clicks[0]++).onClick(new View(app));
            assertTrue(hits.await(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertTrue(paths.containsAll(Arrays.asList("/click", "/beacon")));
        assertEquals(1, clicks[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());
        // The flags are exactly NEW_TASK, which starting an activity from an application context
        // requires.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    /**
     * A touch at 0,0 whose down time and event time are equal, with no meta state.
     */
    static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0);
    }

    @Test
    public void informationIconExpandsThenFoldsBackOrOpensUrl() {
        ADGAnimation show = new ADGAnimation(100), hide = new ADGAnimation(100);
        ADGInformationIconView icon = new ADGInformationIconView(app, "Ad info");
        // With mode 0, a down touch on an icon that has label text unfolds the label instead of
        // opening the URL.
        InformationIconTouchListener listener = new InformationIconTouchListener(icon, URL, show, hide, 0);
        assertTrue(listener.onTouch(icon, touch(MotionEvent.ACTION_DOWN)));
        assertEquals(View.VISIBLE, icon.label.getVisibility());
        assertEquals(View.GONE, icon.icon.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Advancing the main looper by three seconds lets the posted fold-back run: the label
        // hides and the icon returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, icon.label.getVisibility());
        assertEquals(View.VISIBLE, icon.icon.getVisibility());

        // With null label text there is nothing to unfold, so the first down touch opens the URL.
        ADGInformationIconView plain = new ADGInformationIconView(app, null);
        new InformationIconTouchListener(plain, URL, show, hide, 0).onTouch(plain, touch(MotionEvent.ACTION_DOWN));
        assertEquals(URL, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void vastIconUnfoldsOnTheFirstTapAndOpensUrlOnTheSecond() {
        ADGAnimation show = new ADGAnimation(100), hide = new ADGAnimation(100);
        VastInformationIconView icon = new VastInformationIconView(app, "Ad info");
        InformationIconTouchListener listener = new InformationIconTouchListener(icon, URL, show, hide, 1);
        // A tap is a DOWN then an UP. The first tap only shows child 1, and the second tap opens
        // the URL.
        listener.onTouch(icon, touch(MotionEvent.ACTION_DOWN));
        listener.onTouch(icon, touch(MotionEvent.ACTION_UP));
        assertEquals(View.VISIBLE, icon.getChildAt(1).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        listener.onTouch(icon, touch(MotionEvent.ACTION_DOWN));
        listener.onTouch(icon, touch(MotionEvent.ACTION_UP));
        assertEquals(URL, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
