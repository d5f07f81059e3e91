/*
 * Turns a click on a native ad element into tracker calls and a VIEW intent for the link's URL.
 * onClick fires the link's click trackers, then its beacons, builds the intent, tells the optional
 * listener and starts the activity through the logging helper.
 */
package app.ads.nativeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.socdm.d.adgeneration.nativead.ADGLink;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.nativead.ADGNativeAdOnClickListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public final class AdLinkClickListener implements View.OnClickListener {
    public final ADGNativeAdOnClickListener clickListener;
    public final ADGLink link;

    public AdLinkClickListener(ADGLink link, ADGNativeAdOnClickListener clickListener) {
        this.link = link;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        ADGLink adgLink = this.link;
        ADGNativeAd.callTrackers(ADGLink.getClickTrackers(adgLink));
        // Beacons use the overload with a true flag, separate from the click trackers fired just
        // before.
        ADGNativeAd.callTrackers(ADGLink.getBeacons(this.link), true);
        Uri uri = Uri.parse(ADGLink.getUrl(this.link));
        LogUtils.d(new StringBuilder("new Intent:").append(ADGLink.getUrl(this.link)).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets the intent start from a view context that need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ADGNativeAdOnClickListener listener = this.clickListener;
            // The listener is told before the activity starts, so it is notified even when no
            // activity can handle the URL.
            if (listener != null) {
                listener.onClickAd();
            }
            LogUtils.d("startActivity");
            startActivity(view.getContext(), intent);
        } catch (ActivityNotFoundException e) {
            // A URL with no matching activity only prints the trace, so the click does not crash
            // the app.
            e.printStackTrace();
        }
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped without starting anything.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
