/*
 * Picks one branch of a switch by taskId and applies it to a shared activity, reading and writing
 * that activity's fields directly. Case 1 is a tick that times out the my-location layer, drives
 * the ad banner counters, redraws the clock and progress text, and restores the map camera. Other
 * cases update menus, routes, alerts and map layouts. Cases 11 and 16 block on geocoding, network
 * and sleeping, then hand their results back through tasks posted with runOnUiThread.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import util.PathUtils;
import app.video.DialogBuilderUtils;

// Runs one of several UI and background actions on the activity, selected by taskId
public final class UiActionTask implements Runnable {
    public final HoldAloftSearchActivity holder; // the activity every case works on
    /**
     * Selects the switch branch; 0 to 19 each have their own case, and any other value, negatives
     * included, falls to the default branch that closes the web dialog.
     */
    public final int taskId;

    public UiActionTask(HoldAloftSearchActivity holder, int taskId) {
        this.taskId = taskId;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (taskId) {
        case 0: // repost the periodic task after 1 s
            // Handler() with no argument binds to the calling thread's Looper, so this case needs
            // a thread that has one; it posts periodicRunnable to run again 1 s later.
            new Handler().postDelayed(holder.periodicRunnable, 1000L);
            return;
        case 1: {
            // Case 1 makes several independent checks in a fixed order, and each check guards
            // itself, so one that is skipped does not stop the ones after it.
            HoldAloftSearchActivity outer = holder;
            // turn the my-location layer off again after 5 s
            if (outer.myLocationEnabledTime > 0L && System.currentTimeMillis() - outer.myLocationEnabledTime > 5000L) {
                // A zero enabled time means the layer is not on; past 5000 ms the layer is
                // switched off for Google or Amazon but not OSM, and any exception is ignored so
                // the timer is still cleared.
                try {
                    if (!HoldAloftSearchActivity.useOsmMap) {
                        if (outer.mapProvider == 0) {
                            if (HoldAloftSearchActivity.googleMap != null) HoldAloftSearchActivity.googleMap.setMyLocationEnabled(false);
                        } else if (outer.amazonMap != null) {
                            outer.amazonMap.setMyLocationEnabled(false);
                        }
                    }
                } catch (Exception e) {
                }
                outer.myLocationEnabledTime = 0L;
            }
            // handle a pending location update
            if (outer.pendingLocationUpdate) {
                // The flag is cleared before anything else, so each pending update is handled
                // once, and it is simply dropped when tracking is off.
                outer.pendingLocationUpdate = false;
                if (outer.trackingEnabled) {
                    // Shows the menu the first time and only refreshes it afterwards, with
                    // useNavigationMenu choosing the navigation menu or the plain one; case 4
                    // makes the same choice.
                    if (outer.useNavigationMenu) {
                        if (outer.menuShown) outer.updateNavigationMenu(false);
                        else outer.showNavigationMenu(true);
                    } else if (outer.menuShown) outer.updateMenu(false);
                    else outer.showMenu(true);
                    if (!outer.autoMoveDisabled) {
                        // With autoMoveOsmOnly set, the camera follows the user only on the OSM
                        // map; without it, the camera follows on every map unless autoMoveDisabled
                        // is set.
                        if (outer.autoMoveOsmOnly) {
                            if (HoldAloftSearchActivity.useOsmMap) outer.moveToMyLocation();
                        } else {
                            outer.moveToMyLocation();
                        }
                    }
                }
            }
            AdBannerManager banner = HoldAloftSearchActivity.adBannerManager;
            // tickCount rises only while the banner is not paused and must pass 20, so it counts 1
            // to 21 and resets to 0, and the block runs on every 21st unpaused tick.
            if (!banner.paused && ++banner.tickCount > 20) {
                banner.tickCount = 0;
                int status = banner.refreshCount;
                // A refreshCount of -1 turns off every ad action for this pass.
                if (status != -1) {
                    Handler handler = banner.mainHandler;
                    // Below 300, refreshes are spaced more than 30 s apart by lastRefreshTime;
                    // with no active ad type (0 or less) only every third spaced refresh posts
                    // action 5, otherwise action 6 is posted each time.
                    if (status < 300) {
                        if (System.currentTimeMillis() - banner.lastRefreshTime > 30000L) {
                            banner.lastRefreshTime = System.currentTimeMillis();
                            if (banner.activeAdType <= 0) {
                                if (++banner.retryCount > 2) {
                                    banner.retryCount = 0;
                                    handler.post(new AdBannerAction(banner, 5));
                                }
                            } else {
                                handler.post(new AdBannerAction(banner, 6));
                            }
                        }
                    } else {
                        // At 300 or more, the retry count is reset and action 7 is posted on every
                        // qualifying pass, without the 30 s spacing.
                        banner.retryCount = 0;
                        handler.post(new AdBannerAction(banner, 7));
                    }
                    // Whatever the branch above did, every third qualifying pass posts action 8:
                    // loadAttempts goes 1, 2, 3, fires at 3 and returns to 0.
                    if (++banner.loadAttempts > 2) {
                        banner.loadAttempts = 0;
                        handler.post(new AdBannerAction(banner, 8));
                    }
                }
            }
            // One Calendar snapshot feeds both the clock and the progress marks, so both use the
            // same moment.
            Calendar now = Calendar.getInstance();
            // The clock is redrawn only when the minute changes.
            int minute = now.get(Calendar.MINUTE);
            if (minute != outer.lastShownMinute) {
                // Japanese mode uses HOUR_OF_DAY (0–23); otherwise Calendar.HOUR gives 0–11, so
                // noon and midnight both show as 00.
                String hourText = PathUtils.concat("0", outer.isJapanese ? now.get(Calendar.HOUR_OF_DAY) : now.get(Calendar.HOUR));
                // Only the last two characters are kept, so a padded 07 stays as it is while 012
                // becomes 12; minutes are trimmed the same way.
                if (hourText.length() > 2) hourText = hourText.substring(hourText.length() - 2);
                String minuteText = PathUtils.concat("0", minute);
                if (minuteText.length() > 2) minuteText = minuteText.substring(minuteText.length() - 2);
                outer.clockText.setText(hourText + ":" + minuteText);
                outer.lastShownMinute = minute;
            }
            // The progress text is rewritten on every pass until a location is acquired or has
            // failed; second % 4 picks indexes 0 to 3, so progressMarks needs at least four
            // entries, and the mark changes each second.
            if (!outer.locationAcquired && !outer.locationFailed) {
                int second = now.get(Calendar.SECOND);
                if (outer.statusText != null) {
                    if (outer.isJapanese) {
                        outer.statusText.setText("\n\n" + outer.progressMarks[second % 4] + "現在地を取得しています" + outer.progressMarks[second % 4]);
                    } else {
                        outer.statusText.setText("\n\n" + outer.progressMarks[second % 4] + "Now trying to get present location" + outer.progressMarks[second % 4]);
                    }
                }
            }
            // A requested restore applies at once: OSM recenters and redraws, Google animates over
            // 1 ms with a restore callback, and Amazon moves instantly; the flag is cleared even
            // when the map or saved position is null, so the request is not retried.
            if (outer.restoreCameraRequested) {
                if (HoldAloftSearchActivity.useOsmMap) {
                    if (outer.osmCenter != null) {
                        outer.mapHolder.mapView.getController().setCenter(outer.osmCenter);
                        outer.mapHolder.mapView.invalidate();
                    }
                } else if (outer.mapProvider == 0) {
                    if (HoldAloftSearchActivity.googleMap != null && outer.googleCameraPosition != null) HoldAloftSearchActivity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(outer.googleCameraPosition), 1, new GoogleCameraRestoreCallback(outer));
                } else if (outer.amazonMap != null && outer.amazonCameraPosition != null) outer.amazonMap.moveCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(outer.amazonCameraPosition));
                outer.restoreCameraRequested = false;
            }
            // The delayed restore fires only when more than 999 ms, that is at least a full
            // second, have passed since the request; a request time of 0 means there is no
            // request.
            if ((outer.cameraRestorePending) && (outer.cameraRestoreRequestTime > 0L) && (System.currentTimeMillis() - outer.cameraRestoreRequestTime > 999L)) {
                if (HoldAloftSearchActivity.useOsmMap) {
                    if (outer.osmCenter != null) {
                        outer.mapHolder.mapView.getController().setCenter(outer.osmCenter);
                        outer.mapHolder.mapView.invalidate();
                    }
                } else if (outer.mapProvider == 0) {
                    if (HoldAloftSearchActivity.googleMap != null && outer.googleCameraPosition != null) HoldAloftSearchActivity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(outer.googleCameraPosition), 1, new GoogleDelayedRestoreCallback(outer));
                } else if (outer.amazonMap != null && outer.amazonCameraPosition != null) outer.amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(outer.amazonCameraPosition), 1, new AmazonDelayedRestoreCallback(outer));
                // The camera is marked as moving from now, whichever map was used, and both
                // pending fields are cleared so this restore runs once.
                outer.cameraMoveTime = System.currentTimeMillis();
                outer.cameraMoving = true;
                outer.cameraRestorePending = false;
                outer.cameraRestoreRequestTime = 0L;
            }
            return;
        }
        case 2: { // show the "trying to get present location" label
            HoldAloftSearchActivity outer = holder;
            // The label is shown only when it exists; with a null label this case does nothing.
            if (outer.statusText != null) {
                if (outer.isJapanese) {
                    outer.statusText.setText("\n\n現在地を取得しています");
                } else {
                    outer.statusText.setText("\n\nNow trying to get present location");
                }
                holder.statusText.setVisibility(View.VISIBLE);
            }
            return;
        }
        case 3:
            // Leaves all the work to the activity's refreshMap.
            holder.refreshMap();
            return;
        case 4: {
            HoldAloftSearchActivity outer = holder;
            if (outer.useNavigationMenu) {
                if (outer.menuShown) outer.updateNavigationMenu(false);
                else outer.showNavigationMenu(true);
            } else if (outer.menuShown) outer.updateMenu(false);
            else outer.showMenu(true);
            return;
        }
        case 5: {
            HoldAloftSearchActivity outer = holder;
            // The message view is emptied and made visible, and invalidate forces it to redraw.
            if (outer.messageText != null) {
                outer.messageText.setText("");
                outer.messageText.setVisibility(View.VISIBLE);
                outer.messageText.invalidate();
            }
            return;
        }
        case 6:
            // The alert is in Japanese only and says the app is closing because its signature is
            // invalid; finishRunnable runs after 8 s whether or not OK is pressed.
            new AlertDialog.Builder(holder).setTitle("メッセージ")
                    .setMessage("アプリケーションの署名が不正なため終了しました。")
                    .setPositiveButton("OK", new DialogClickRouter(this, 0)).show();
            new Handler().postDelayed(holder.finishRunnable, 8000L);
            return;
        case 7:
            // Works like case 6, but the message says the signature could not be verified, and the
            // OK listener gets code 1 instead of 0.
            new AlertDialog.Builder(holder).setTitle("メッセージ")
                    .setMessage("アプリケーションの署名が検証できなかったため終了しました。")
                    .setPositiveButton("OK", new DialogClickRouter(this, 1)).show();
            new Handler().postDelayed(holder.finishRunnable, 8000L);
            return;
        case 8: {
            HoldAloftSearchActivity outer = holder;
            // modeApplied is set only after applyMode returns, so an exception thrown by applyMode
            // leaves it unchanged.
            outer.applyMode(outer.modeSetting);
            holder.modeApplied = true;
            return;
        }
        case 9: {
            HoldAloftSearchActivity outer = holder;
            // Only an index inside markers is used, so a negative or stale index does nothing; the
            // cast truncates toward zero before the shift, so a heading of -30.7 becomes -30 + 360
            // = 330 and 45.9 becomes 45.
            if (outer.selectedIndex >= 0 && outer.selectedIndex < outer.markers.size()) {
                // negative headings are shifted into the 0..360 range
                outer.updateTargetDirection(((int) outer.heading) + (outer.heading >= 0.0D ? 0 : 360), outer.selectedIndex);
            }
            return;
        }
        case 10:
            // Passes the work to HoldAloftTask code 20 on the UI thread.
            holder.runOnUiThread(new HoldAloftTask(this, 20));
            return;
        case 11: { // reverse-geocode the stored position into an address text
            HoldAloftSearchActivity outer = holder;
            // The coordinates are copied into locals first, so if the geocode fields change during
            // the blocking lookup, the result is still stored with the position that was actually
            // looked up.
            final double latitude = outer.geocodeLatitude;
            final double longitude = outer.geocodeLongitude;
            outer.addressText = "";
            // addressText is cleared and task 17 is posted before the lookup, so the UI can show
            // an empty address while Geocoder blocks this thread.
            outer.runOnUiThread(new HoldAloftSearchTask(outer, 17));
            Geocoder geocoder = new Geocoder(outer, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Only one result is requested; an IOException or IllegalArgumentException leaves
                // addresses null, and then nothing else changes, so addressPending keeps its
                // value.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
            } catch (IllegalArgumentException e) {
            }
            if (addresses != null && addresses.size() != 0) {
                final Address address = addresses.get(0);
                final ArrayList<String> lines = new ArrayList<String>();
                boolean found = false;
                int i = 0;
                // getMaxAddressLineIndex returns -1 for an address with no lines, so the loop does
                // not run and found stays false.
                for (; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.add(address.getAddressLine(i));
                    found = true;
                }

                // an address without any lines changes nothing
                if (found) {
                    // ArrayList.toString gives the bracketed list form, so the lines A and B
                    // become [A, B]; the text and its coordinates are stored together before task
                    // 18 is posted to the UI thread.
                    final String text = lines.toString();
                    outer.addressText = text;
                    outer.addressLatitude = latitude;
                    outer.addressLongitude = longitude;
                    outer.addressPending = false;
                    outer.runOnUiThread(new HoldAloftSearchTask(outer, 18));
                }
            }
            return;
        }
        case 12: {
            HoldAloftSearchActivity outer = holder;
            // Mode 4 with no earlier search starts a new route search; otherwise modes 4 and 8
            // force routeType 1 (8 switching to mode 6), and any other mode keeps both its type
            // and mode before the route is cleared, redrawn and its buttons and info refreshed.
            if (outer.travelMode == 4) {
                if (outer.routeSearchCount == 0) {
                    outer.startRouteSearch();
                } else {
                    outer.routeType = 1;
                    outer.travelMode = 4;
                    outer.clearRoute();
                    outer.updateRoute(true);
                    outer.updateRouteButtons(true);
                    outer.refreshRouteInfo();
                    // Result 1 is selected only when nothing is selected and itemCount is
                    // positive; the same step ends all three route branches.
                    if (outer.selectedIndex < 0 && outer.itemCount > 0) {
                        outer.selectResult(1, true);
                    }
                }
            } else if (outer.travelMode == 8) {
                outer.routeType = 1;
                outer.travelMode = 6;
                outer.clearRoute();
                outer.updateRoute(true);
                outer.updateRouteButtons(true);
                outer.refreshRouteInfo();
                if (outer.selectedIndex < 0 && outer.itemCount > 0) {
                    outer.selectResult(1, true);
                }
            } else {
                outer.clearRoute();
                outer.updateRoute(true);
                outer.updateRouteButtons(true);
                outer.refreshRouteInfo();
                if (outer.selectedIndex < 0 && outer.itemCount > 0) {
                    outer.selectResult(1, true);
                }
            }
        }
            return;
        case 13: { // web page connection failure alert
            HoldAloftSearchActivity outer = holder;
            // isJapanese picks the language; each alert has a single OK button with a null
            // listener, and case 14 follows the same pattern.
            if (outer.isJapanese) {
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(outer), "メッセージ", "Webページの接続に失敗しました。ネットワーク接続を確認してください。", "OK", null);
            } else {
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(outer), "Message", "Failed to connect the webpage. Please check your network connection.", "OK", null);
            }
            return;
        }
        case 14: { // API over-query alert
            HoldAloftSearchActivity outer = holder;
            if (outer.isJapanese) {
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(outer), "メッセージ", "APIの一日の利用量が最大に達したため、詳細の表示に失敗しました。", "OK", null);
            } else {
                DialogBuilderUtils.showDialog(new AlertDialog.Builder(outer), "Message", "Failed to display the details reason by API over query limit in 1 day.", "OK", null);
            }
            return;
        }
        case 15: {
            HoldAloftSearchActivity outer = holder;
            // Unlike case 4, this case only updates the current menu and never shows it first.
            if (outer.useNavigationMenu) {
                outer.updateNavigationMenu(false);
            } else {
                outer.updateMenu(false);
            }
            return;
        }
        case 16: { // fetch nearby coupon shops from the HotPepper API and build their link list
            HoldAloftSearchActivity outer = holder;
            // couponHtml is emptied first, so a failure anywhere below leaves it empty instead of
            // holding an earlier result.
            outer.couponHtml = "";
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.scheme("http");
            uriBuilder.authority("webservice.recruit.co.jp");
            uriBuilder.path("/hotpepper/gourmet/v1/");
            uriBuilder.appendQueryParameter("key", "YOUR_HOTPEPPER_API_KEY");
            uriBuilder.appendQueryParameter("lat", Double.toString(outer.couponLatitude));
            uriBuilder.appendQueryParameter("lng", Double.toString(outer.couponLongitude));
            uriBuilder.appendQueryParameter("ktai_coupon", "0");
            uriBuilder.appendQueryParameter("range", "1");
            uriBuilder.appendQueryParameter("count", "20");
            uriBuilder.appendQueryParameter("format", "json");
            String requestUrl = ServiceHosts.url(holder, uriBuilder.toString());
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                // Connecting and reading each time out after 45 s, so a dead network fails within
                // those limits instead of blocking without end.
                connection.setConnectTimeout(45000);
                connection.setReadTimeout(45000);
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the joined response is a single line, which the
                // JSON parser accepts.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                line = response.toString();
                boolean flag = false;
                String displayParam = "";
                // A response without results.shop throws a JSONException, which the catch below
                // absorbs, so couponHtml stays empty.
                JSONArray shops = new JSONObject(line).getJSONObject("results").getJSONArray("shop");
                for (int j = 0; j < shops.length(); j++) {
                    String name = shops.getJSONObject(j).getString("name");
                    String pcUrl = shops.getJSONObject(j).getJSONObject("urls").getString("pc");
                    // The heading is added once, before the first shop, so an empty shop list adds
                    // no heading and leaves flag false.
                    if (!flag) {
                        if (outer.isJapanese) {
                            displayParam = displayParam + "この場所の近くのクーポンのあるお店<br>";
                        } else {
                            displayParam = displayParam + "Shops near this location having coupons.<br>";
                        }
                        flag = true;
                    }
                    // The shop's PC URL is UTF-8 percent-encoded and placed inside a fixed
                    // referral link, followed by a fixed suffix.
                    String referralUrl = "https://ck.jp.ap.valuecommerce.com/servlet/referral?sid=YOUR_SID&pid=YOUR_PID&vc_url=" + URLEncoder.encode(pcUrl, "UTF-8") + "%3Fvos%3Dnhppvccp99002";
                    // Each shop gets two links: its HTML-escaped name pointing at the referral
                    // URL, and a browser-launch link whose href is a fixed prefix followed by the
                    // same referral URL.
                    displayParam = displayParam + "<a href=\"" + referralUrl + "\">" + TextUtils.htmlEncode(name) + "</a>";
                    displayParam = displayParam + " <a href=\"" + "http://www.hs.example/iphonedummydetailurl/dummy3" + referralUrl;
                    if (outer.isJapanese) {
                        displayParam = displayParam + "\">[ブラウザ起動]</a><br>";
                    } else {
                        displayParam = displayParam + "\">[Launch Browser]</a><br>";
                    }
                }
                if (flag) {
                    // Every double and single quote gets a backslash in front; Pattern.quote and
                    // quoteReplacement keep both sides literal, so " turns into \" and ' into \'.
                    outer.couponHtml = displayParam.replaceAll(Pattern.quote("\""), Matcher.quoteReplacement("\\\"")).replaceAll(Pattern.quote("'"), Matcher.quoteReplacement("\\'"));
                }
                // System.gc is only a hint to the runtime and is called on both success and
                // failure.
                System.gc();
            } catch (Exception e) {
                System.gc();
            } finally {
                // The finally block disconnects even after a failure; a null connection means
                // openConnection never returned.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // wait until both readiness flags are set, or until the activity is gone
            while (true) {
                HoldAloftSearchActivity current = holder;
                if ((current.viewReady) && (current.webPageLoaded)) {
                    // HoldAloftTask code 21 is posted once and the loop ends, even when couponHtml
                    // is empty.
                    current.runOnUiThread(new HoldAloftTask(this, 21));
                    return;
                } else if (current.isDestroyed()) {
                    return;
                } else {
                    try {
                        // Polls every 500 ms, so this thread stays blocked until both flags are
                        // set; an interrupt ends the wait without posting task 21.
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
        case 17: { // reset the highlighted view and dismiss the timed dialog after 120 ticks
            HoldAloftSearchActivity outer = holder;
            if (outer.highlightedView != null) {
                // Builds a new top-to-bottom gradient that starts at white, with a 14 px corner
                // radius and a 2 px stroke; the reference is then dropped, so each highlighted
                // view is reset only once.
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.rgb(255, 255, 255), -5197648 });
                background.setCornerRadius(14.0F);
                background.setStroke(2, -10526881);
                outer.highlightedView.setBackgroundDrawable(background);
                outer.highlightedView = null;
            }
            // timedDialogTicks counts only while a dialog exists; counting up from 0, the dialog
            // is dismissed on the 121st call and the counter is reset for the next dialog.
            if ((outer.timedDialog != null) && (++outer.timedDialogTicks > 120)) {
                outer.timedDialogTicks = 0;
                outer.timedDialog.dismiss();
                outer.timedDialog = null;
                System.gc();
            }
            return;
        }
        case 18: {
            HoldAloftSearchActivity outer = holder;
            // Uses detailLatitude and detailLongitude, not the geocode fields that case 11 reads.
            outer.fetchDetailedAddress(outer.detailLatitude, outer.detailLongitude);
            return;
        }
        case 19: { // make the current map layout visible again
            HoldAloftSearchActivity outer = holder;
            // A layout is shown only when it exists and is attached to a parent; a null or
            // detached layout is left alone, and the same test is made for each map type.
            if (HoldAloftSearchActivity.useOsmMap) {
                if ((outer.osmMapLayout != null) && (outer.osmMapLayout.getParent() != null)) {
                    outer.osmMapLayout.setVisibility(View.VISIBLE);
                    outer.osmMapLayout.invalidate();
                }
            } else if (outer.mapProvider == 0) {
                if ((outer.googleMapLayout != null) && (outer.googleMapLayout.getParent() != null)) {
                    outer.googleMapLayout.setVisibility(View.VISIBLE);
                    outer.googleMapLayout.invalidate();
                }
            } else if ((outer.amazonMapLayout != null) && (outer.amazonMapLayout.getParent() != null)) {
                outer.amazonMapLayout.setVisibility(View.VISIBLE);
                outer.amazonMapLayout.invalidate();
            }
            return;
        }
        default: { // close the web dialog
            HoldAloftSearchActivity outer = holder;
            // The dialog is dismissed and its reference cleared, so a later call with no dialog
            // does nothing.
            if (outer.webDialog != null) {
                outer.webDialog.dismiss();
                holder.webDialog = null;
                System.gc();
            }
        }
        }
    }
}
