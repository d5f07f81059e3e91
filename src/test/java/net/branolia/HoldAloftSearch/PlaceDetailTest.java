/*
 * Drives the place detail page of the search activity through Robolectric against a local server.
 * Before each test, the server's address goes into the preferences and the activity is built. The
 * search word is then entered so that list row 1 holds a result. Each test opens a result, reads
 * the HTML last loaded into the first detail web view, and follows its links through the web view
 * client. It checks the intents started, the list and page updates, the stored memo, the injected
 * coupon script, and that the coupon wait ends once the activity is closed.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {
    private HoldAloftSearchActivity activity;

    @Before
    public void start() throws Exception {
        // The server is started before the activity exists, and its returned port is written into
        // the service host preference. Because commit() writes synchronously, the activity reads
        // the local address when setup() creates it.
        int port = localserver.LocalServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        activity = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        // the web views finish each page they load, as the engine does
        shadowOf(activity.detailWebViews[0]).performSuccessfulPageLoadClientCallbacks();
        // Both detail web views must report a finished load before the search, or the detail page
        // later loaded into them may not be taken up.
        shadowOf(activity.detailWebViews[1]).performSuccessfulPageLoadClientCallbacks();
        activity.searchEditText.setText("tower");
        // Only the key-up event is dispatched, and that alone starts the search for "tower".
        activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await();
    }

    /** Lets the web threads end and the main looper run what they posted. */
    private void await() throws InterruptedException {
        // Ten rounds give the web threads about half a second of real time and advance the main
        // looper by one second in all. The looper is idled after each sleep, so any results posted
        // during the sleep are run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private ShadowWebView page() {
        return shadowOf(activity.detailWebViews[0]);
    }

    /** Opens list row 1 (Tokyo Tower) and returns the detail page's HTML. */
    private String openFirst() throws InterruptedException {
        // Row 0 is not a place, so position 1 is the first result.
        activity.listView.performItemClick(null, 1, 1);
        await();
        // The page is read from the last loadDataWithBaseURL call, not from a URL, because the
        // detail HTML is loaded as data.
        return page().getLastLoadDataWithBaseURL().data;
    }

    /** Follows the page's link with this text, as a tap on it does. */
    private Intent click(String html, String text) {
        // The optional backslashes let the pattern match both plain href="..." and the escaped
        // form href=\"...\" found inside a JavaScript string, as in the coupon script. Group 1
        // stops at a quote or backslash. Pattern.quote keeps link texts such as "[Edit]" literal.
        Matcher m = Pattern.compile("href=\\\\?\"([^\"\\\\]*)\\\\?\">" + Pattern.quote(text)).matcher(html);
        assertTrue(text, m.find());
        WebView view = activity.detailWebViews[0];
        // Calling shouldOverrideUrlLoading stands for the tap. If the link opens no activity, the
        // returned intent is null, as with "[Edit]".
        page().getWebViewClient().shouldOverrideUrlLoading(view, m.group(1));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resultAndMarkerOpenDetailsWithAddressAndPhone() throws Exception {
        String html = openFirst();
        assertTrue(html, html.contains("<h3>Tokyo Tower") && html.contains("港区芝公園4-2-8") && html.contains("03-3433-5111"));
        // Marker 1 belongs to a different place than row 1. Clicking it must reload the same
        // detail view with that place's name and phone.
        HoldAloftSearchActivity.googleMap.clickMarker(HoldAloftSearchActivity.googleMap.getMarkers().get(1));
        await();
        html = page().getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>Tower Grill") && html.contains("03-5555-0102"));
    }

    @Test
    public void linksSearchDialEditTitleAndOpenInSecondView() throws Exception {
        String html = openFirst();
        // The pattern continues past the text, so "Tokyo Tower</a>" selects the title link rather
        // than any other link starting with the same words.
        Intent intent = click(html, "Tokyo Tower</a>");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.google.com/search?q=Tokyo%20Tower", intent.getDataString());
        assertEquals("港区芝公園4-2-8", click(html, "港区芝公園4-2-8").getData().getQueryParameter("q"));
        intent = click(html, "03-3433-5111");
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:03-3433-5111", intent.getDataString());
        click(html, "[Edit]");
        activity.titleEditText.setText("Old Tower");
        activity.titleDoneButton.performClick();
        await();
        // The renamed title must reach both the list item's name and the page heading that is
        // reloaded.
        assertEquals("Old Tower", ((EntryItem) activity.listView.getAdapter().getItem(1)).name);
        assertTrue(page().getLastLoadDataWithBaseURL().data.contains("<h3>Old Tower"));
        // This link starts no intent. Instead it must load its URL into the second detail web
        // view.
        click(html, "https://maps.example/place/tokyo-tower");
        assertEquals("https://maps.example/place/tokyo-tower", shadowOf(activity.detailWebViews[1]).getLastLoadedUrl());
    }

    @Test
    public void routeLinkOpensDirectionsToTheSelectedResult() throws Exception {
        String html = openFirst();
        Intent directions = click(html, "[Route]");
        // List row 1 maps to selectedIndex 0, because the list's first row is not a result.
        assertEquals(0, activity.selectedIndex);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=35.658581,139.745433&travelmode=driving", directions.getDataString());
    }

    @Test
    public void memoOfAFavouritePlaceIsKept() throws Exception {
        // The place is saved as a favourite first, so that the detail page offers a memo area for
        // it.
        activity.saveFavorite("Tokyo Tower", "Shibakoen", 35.658581, 139.745433, "", "");
        String html = openFirst();
        // the page's script hands the memo over when the text area changes
        ((HoldAloftSearchActivity.JIMemo) page().getJavascriptInterface("JIMemo")).setMemo("Meet at the gate");
        // Runs whatever setMemo posted to the main thread before the save link is followed.
        ShadowLooper.idleMainLooper();
        click(html, "[Save memo]");
        assertTrue(openFirst().contains(">Meet at the gate</textarea>"));
        // A fresh activity reads bookmarkNotes from storage, which proves the memo outlived the
        // first instance.
        HoldAloftSearchActivity again = Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
        assertEquals("Meet at the gate", again.bookmarkNotes[0]);
    }

    @Test
    public void couponsNearThePlaceAreInjectedAndOpenTheBrowser() throws Exception {
        openFirst();
        // The coupon script is evaluated some time after the page loads. The loop polls up to 100
        // times at 20 ms, about 2 s, and stops at the first evaluated script.
        for (int i = 0; i < 100 && page().getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String js = page().getLastEvaluatedJavascript();
        // The script must write into the element with id coupon, include the nearby coupon, and
        // leave out the other one.
        assertTrue(js, js.contains("getElementById('coupon')") && js.contains("Tower Bistro") && !js.contains("Daimon"));
        Intent intent = click(js, "[Launch Browser]");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix of the referral URL is checked, as its query varies.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("https://ck.jp.ap.valuecommerce.com/servlet/referral?"));
    }

    @Test
    public void couponWaitEndsWhenTheActivityIsGone() throws Exception {
        org.robolectric.android.controller.ActivityController<HoldAloftSearchActivity> closed =
                Robolectric.buildActivity(HoldAloftSearchActivity.class).setup();
        // The activity is destroyed before any detail page was ready, so the task would wait for a
        // page that never comes.
        closed.pause().stop().destroy(); // closed before its detail page was ready
        Thread wait = new Thread(new UiActionTask(closed.get(), 16));
        wait.start();
        // join returns after at most 10 s either way. The assertion then requires the task's
        // thread to have ended by itself.
        wait.join(10000);
        assertTrue(!wait.isAlive());
    }
}
