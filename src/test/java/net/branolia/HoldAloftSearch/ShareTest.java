/*
 * Tests two share paths of the activity. One sends a place by mail from its detail page, with the
 * coordinates fixed to a decimal point and the name and address encoded. The other shares this app
 * from the ad banner's share tile, wrapping the send intent for a chosen target, and shows a toast
 * when no activity can take the intent. The default locale is changed by a test and reset to US
 * after each one, because it is shared by the whole JVM.
 */
package net.branolia.HoldAloftSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: a place by mail from the detail page, and this app from the ad slot's share tile. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void resetLocale() {
        // Locale.setDefault changes the JVM-wide default, and later tests would otherwise format
        // numbers with a comma.
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    private static HoldAloftSearchActivity start() {
        return Robolectric.buildActivity(HoldAloftSearchActivity.class).setup().get();
    }

    @Test
    public void placeByMailCarriesBothEncodedLinksAndSavesTheMessage() {
        java.util.Locale.setDefault(java.util.Locale.GERMANY); // a comma as decimal separator
        HoldAloftSearchActivity activity = start();
        // A place with only a name, an address and coordinates, and null or zero for the rest; the
        // & and spaces check the encoding.
        activity.showPlaceInfo("Fish & Chips", "1 Main St", null, null, null, 0, 51.5, -0.1, 0);
        ShadowLooper.idleMainLooper();
        shadowOf(activity.detailWebViews[0]).getWebViewClient()
                .shouldOverrideUrlLoading(activity.detailWebViews[0], "http://www.hs.example/iphonedummydetailurl/mail");
        // Under the German locale, %f would give "51,500000", so the dot here shows the
        // coordinates are formatted independently of the locale.
        assertTrue(shadowOf(activity.mapPreview).getLastLoadedUrl().contains("center=51.500000,-0.100000&zoom="));
        activity.messageEdit.setText("Meet here");
        // Clears earlier starts, so the next started activity is the mail intent.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) activity.activeDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Spaces become "+" and the "&" is encoded rather than left raw, where it would split the
        // query. The link is checked in both the scheme form and the web form.
        assertTrue(text, text.contains("aroundunavi://?latlng=51.500000,-0.100000&name=Fish+%EF%BC%86+Chips&adr=1+Main+St"));
        assertTrue(text, text.contains("/aroundunavi?latlng=51.500000,-0.100000&name=Fish+%EF%BC%86+Chips&adr=1+Main+St"));
        assertEquals("Meet here", activity.getPreferences(0).getString("mailmessage", null));
        // The dialog reference is cleared once the mail is sent.
        assertEquals(null, activity.activeDialog);
    }

    private static void shareThisAppVia(HoldAloftSearchActivity activity, int item) {
        // The adapter's index decides which share target is used.
        HoldAloftSearchActivity.adBannerManager.imageContainer.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void lineGetsTheAppTextAndAMissingAppShowsTheToast() {
        HoldAloftSearchActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        shareThisAppVia(activity, 0); // LINE
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does, and
        // that inner intent is targeted at one package.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("\"" + AdBannerManager.appTitle + "\"\n" + AdBannerManager.shareLinkText));

        // With checkActivities on, starting an intent that no activity resolves fails, which is
        // the case the toast covers.
        shadowOf(activity.getApplication()).checkActivities(true); // nothing can take the intent
        shareThisAppVia(activity, 4); // WhatsApp
        assertEquals("No application found for sharing", ShadowToast.getTextOfLatestToast());
    }
}
