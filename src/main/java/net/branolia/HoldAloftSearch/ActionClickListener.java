/*
 * Routes clicks from many views through one listener class, choosing the behavior by the mode
 * fixed at construction. Modes 0 to 11 cast target to HoldAloftSearchActivity and read or write
 * its fields directly. They cover marker selection, sending the share mail, preview zoom with a
 * reloaded static map, leaving search, the ARF selector and the title edit. Any other mode treats
 * target as an EntryAdapter and deletes one row from the list that the activity's listMode shows:
 * it shifts the 500-slot arrays down, persists them and redraws the list. The search exit, ARF and
 * delete handlers do nothing while the activity's uiLocked flag is set.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Click handler for marker pins, the share mail dialog, the preview zoom buttons,
 * the ARF selector and the delete buttons of the lists
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the handler; 0 to 3 select a marker pin, 4 and 5 close the share dialog, 6 and 7
     * change the preview zoom, 8 leaves search mode, 9 picks an ARF number, 10 and 11 end the title edit (Done, Cancel),
     * other values delete a list row.
     */
    public final int mode;

    /**
     * The object the handler acts on: the HoldAloftSearchActivity for modes 0 to 11 and an
     * EntryAdapter for every other mode. Each case casts it to the type it expects, so a mode
     * paired with the wrong kind of target fails with a ClassCastException at click time, not at
     * construction.
     */
    public final Object target;

    /**
     * Both values are final, so a listener keeps the behavior it was built with; a view that needs
     * another behavior needs another instance.
     */
    public ActionClickListener(
            Object target,
            int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Runs the branch chosen by mode. emailStr and subjectStr are declared once for all cases:
     * case 4 fills them for the mail, and cases 6 and 7 reuse emailStr to hold the static map
     * address.
     */
    @Override
    public void onClick(View v) {
        String emailStr;
        String subjectStr;
        switch (mode) {
            // Finds the marker whose pinct equals the clicked view's id by a linear scan bounded
            // by itemCount rather than by the list's size. It then selects that marker with a
            // 1-based index, so markers.get(2) becomes selectMarker(3, true). With no match the
            // loop runs out and nothing is selected. Cases 1 to 3 do exactly the same.
            case 0: {
                int activityIndex = 0;
                while (activityIndex < ((HoldAloftSearchActivity) target).itemCount) {
                    if (((HoldAloftSearchActivity) target).markers.get(activityIndex).pinct == v.getId()) {
                        HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) target);
                        activity.selectMarker(activityIndex + 1, true);
                        break;
                    } else {
                        activityIndex = activityIndex + 1;
                    }
                }
                break;
            }
            case 1: {
                int activityIndex = 0;
                while (activityIndex < ((HoldAloftSearchActivity) target).itemCount) {
                    if (((HoldAloftSearchActivity) target).markers.get(activityIndex).pinct == v.getId()) {
                        HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) target);
                        activity.selectMarker(activityIndex + 1, true);
                        break;
                    } else {
                        activityIndex = activityIndex + 1;
                    }
                }
                break;
            }
            case 2: {
                int n = 0;
                while (n < ((HoldAloftSearchActivity) target).itemCount) {
                    if (((HoldAloftSearchActivity) target).markers.get(n).pinct == v.getId()) {
                        HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) target);
                        activity.selectMarker(n + 1, true);
                        break;
                    } else {
                        n = n + 1;
                    }
                }
                break;
            }
            case 3: {
                int n = 0;
                while (n < ((HoldAloftSearchActivity) target).itemCount) {
                    if (((HoldAloftSearchActivity) target).markers.get(n).pinct == v.getId()) {
                        HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) target);
                        activity.selectMarker(n + 1, true);
                        break;
                    } else {
                        n = n + 1;
                    }
                }
                break;
            }
            // Send button of the share dialog: commits the edited name, message and subject,
            // builds the mail text with the place's coordinates and launch links, and starts a
            // mail app. The dialog is then closed whether or not a mail app was found.
            case 4: {
                boolean bv = false;
                HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) target);
                // The edited name goes into the first or second slot name only when it differs
                // from originalName; bv remembers that, so the settings are saved even if nothing
                // else changed. For any other nameSlot no slot name is updated.
                if (activity.nameSlot == 0) {
                    if (!activity.originalName.equals(activity.nameEdit.getText().toString())) {
                        activity.firstSlotName = activity.nameEdit.getText().toString();
                        bv = true;
                    }
                } else if (activity.nameSlot == 1) {
                    if (!activity.originalName.equals(activity.nameEdit.getText().toString())) {
                        activity.secondSlotName = activity.nameEdit.getText().toString();
                        bv = true;
                    }
                }
                // Settings are saved only when something differs from its loaded value: message,
                // subject, preview zoom, preview width or height, or the slot name. Saving happens
                // before the ampersand replacement below, so the saved text keeps any ampersand
                // the user typed.
                if (!activity.mailMessage.equals(activity.messageEdit.getText().toString()) || !activity.mailSubject.equals(activity.subjectEdit.getText().toString()) || activity.mapZoom != activity.savedMapZoom || activity.mapWidth != activity.savedMapWidth || activity.mapHeight != activity.savedMapHeight || bv == true) {
                    activity.mailMessage = activity.messageEdit.getText().toString();
                    activity.mailSubject = activity.subjectEdit.getText().toString();
                    activity.saveMailSettings(false);
                }
                // placeName always follows the edit field, even when unchanged, so the mail shows
                // what is on screen.
                activity.placeName = activity.nameEdit.getText().toString();
                // "&" would break the query strings in the mail, so it becomes a full-width ampersand
                activity.mailSubject = activity.mailSubject.replaceAll(Pattern.quote("&"), "\uff06");
                activity.mailMessage = activity.mailMessage.replaceAll(Pattern.quote("&"), "\uff06");
                activity.placeName = activity.placeName.replaceAll(Pattern.quote("&"), "\uff06");
                activity.placeAddress = activity.placeAddress.replaceAll(Pattern.quote("&"), "\uff06");
                emailStr = "";
                subjectStr = "";
                // Both formats use Locale.US, so %f prints a dot as the decimal separator in every
                // locale and the comma between latitude and longitude in latlng stays unambiguous.
                // %f gives six decimals, so 35.6812 prints as 35.681200. Name and address appear
                // once as plain text and twice through encodeParam for the query strings. If
                // formatting throws, both strings stay empty and the intent below is still sent
                // with them.
                try {
                    if (activity.isJapanese == true) {
                        subjectStr = activity.mailSubject;
                        emailStr = String.format(Locale.US, "%s\n「%s」\n緯度：%f\n経度：%f\n住所：「%s」\n\n周辺便利ナビを起動(iPhone)\naroundunavi://?latlng=%f,%f&name=%s&adr=%s\n\n周辺便利ナビを起動(Android)\nhttp://www.navi-app.example/aroundunavi?latlng=%f,%f&name=%s&adr=%s\n\n周辺便利ナビをダウンロード(iPhone)\nhttps://itunes.apple.com/jp/app/idYOUR_APP_STORE_ID?mt=8\n\n周辺便利ナビをダウンロード(Android)\nhttps://play.google.com/store/apps/details?id=YOUR_PLAY_STORE_APP_ID&hl=ja", activity.mailMessage, activity.placeName, activity.placeLatitude, activity.placeLongitude, activity.placeAddress, activity.placeLatitude, activity.placeLongitude, HoldAloftSearchActivity.encodeParam(activity.placeName), HoldAloftSearchActivity.encodeParam(activity.placeAddress), activity.placeLatitude, activity.placeLongitude, HoldAloftSearchActivity.encodeParam(activity.placeName), HoldAloftSearchActivity.encodeParam(activity.placeAddress));
                    } else {
                        subjectStr = activity.mailSubject;
                        emailStr = String.format(Locale.US, "%s\n[%s]\nlatitude:%f\nlongitude:%f\naddress:[%s]\n\nLaunching around useful navigation(iPhone)\naroundunavi://?latlng=%f,%f&name=%s&adr=%s\n\nLaunching around useful navigation(Android)\nhttp://www.navi-app.example/aroundunavi?latlng=%f,%f&name=%s&adr=%s\n\nDownload around useful navigation (iPhone)\nhttps://itunes.apple.com/us/app/idYOUR_APP_STORE_ID?mt=8\n\nDownload around useful navigation (Android)\nhttps://play.google.com/store/apps/details?id=YOUR_PLAY_STORE_APP_ID&hl=en", activity.mailMessage, activity.placeName, activity.placeLatitude, activity.placeLongitude, activity.placeAddress, activity.placeLatitude, activity.placeLongitude, HoldAloftSearchActivity.encodeParam(activity.placeName), HoldAloftSearchActivity.encodeParam(activity.placeAddress), activity.placeLatitude, activity.placeLongitude, HoldAloftSearchActivity.encodeParam(activity.placeName), HoldAloftSearchActivity.encodeParam(activity.placeAddress));
                    }
                } catch (final Exception localException) {
                }
                boolean bvalise = false;
                // Scans every installed application for the package named in sb. The loop does not
                // stop on a hit, so found only tells whether the package occurs anywhere in the
                // list.
                final List<ApplicationInfo> installedPackages = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                boolean found = false;
                final String sb = "jp.softbank.mb.mail";
                int i = 0;

                while (i < installedPackages.size()) {
                    final ApplicationInfo packageInfo = installedPackages.get(i);
                    if (packageInfo.packageName.equals(sb)) {
                        found = true;
                    }
                    ++i;
                }
                bvalise = found;

                try {
                    // With that package installed, ACTION_SEND with the message/rfc822 type lets
                    // the system offer every app that accepts that type. Otherwise ACTION_SENDTO
                    // with a bare mailto: URI offers only apps that handle mailto links. Subject
                    // and body travel as extras in both cases.
                    if (bvalise == true) {
                        final Intent email = new Intent();
                        email.setAction("android.intent.action.SEND");
                        email.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                        email.putExtra(Intent.EXTRA_TEXT, emailStr);
                        email.setType("message/rfc822");
                        startActivityLogged(activity, email);
                    } else {
                        final Intent email = new Intent();
                        email.setAction("android.intent.action.SENDTO");
                        email.setData(Uri.parse("mailto:"));
                        email.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                        email.putExtra(Intent.EXTRA_TEXT, emailStr);
                        startActivityLogged(activity, email);
                    }
                } catch (Exception e) {
                    // Reached when starting the activity throws, such as when no app handles the
                    // intent; the toast language follows isJapanese.
                    if (activity.isJapanese == true) {
                        Toast.makeText((((HoldAloftSearchActivity) target)), "メールアプリがインストールされていません。", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText((((HoldAloftSearchActivity) target)), "There are no email applications installed.", Toast.LENGTH_SHORT).show();
                    }
                }

                ((HoldAloftSearchActivity) target).closeShareDialog();
                break;
            }
            // Cancel in the share dialog: closes it without saving or sending anything.
            case 5:
                ((HoldAloftSearchActivity) target).closeShareDialog();
                break;

            // Zoom in on the preview, capped at 21. A tap at 21 leaves the value at 21 but still
            // reloads the image. The label and the static map address are rebuilt from mapZoom,
            // with the marker at the place's own coordinates and an image size of mapWidth by
            // mapHeight.
            case 6:
                ((HoldAloftSearchActivity) target).mapZoom++;
                if (((HoldAloftSearchActivity) target).mapZoom > 21) {
                    ((HoldAloftSearchActivity) target).mapZoom = 21;
                }
                TextView linkTextView = ((HoldAloftSearchActivity) target).zoomLabel;
                linkTextView.setText("" + ((HoldAloftSearchActivity) target).mapZoom);
                emailStr = String.format(Locale.US, "https://maps.google.com/maps/api/staticmap?center=%f,%f&zoom=%d&markers=%f,%f&size=%dx%d&sensor=false", ((HoldAloftSearchActivity) target).placeLatitude, ((HoldAloftSearchActivity) target).placeLongitude, ((HoldAloftSearchActivity) target).mapZoom, ((HoldAloftSearchActivity) target).placeLatitude, ((HoldAloftSearchActivity) target).placeLongitude, ((HoldAloftSearchActivity) target).mapWidth, ((HoldAloftSearchActivity) target).mapHeight);

                WebView wb1 = ((HoldAloftSearchActivity) target).mapPreview;
                // The address is passed through ServiceHosts.url with the view's context before
                // the preview loads it.
                wb1.loadUrl(ServiceHosts.url(wb1.getContext(), emailStr));
                break;
            // Zoom out, floored at 0; otherwise the same steps as the zoom-in case.
            case 7:
                ((HoldAloftSearchActivity) target).mapZoom--;
                if (((HoldAloftSearchActivity) target).mapZoom < 0) {
                    ((HoldAloftSearchActivity) target).mapZoom = 0;
                }
                linkTextView = ((HoldAloftSearchActivity) target).zoomLabel;
                linkTextView.setText("" + ((HoldAloftSearchActivity) target).mapZoom);
                emailStr = String.format(Locale.US, "https://maps.google.com/maps/api/staticmap?center=%f,%f&zoom=%d&markers=%f,%f&size=%dx%d&sensor=false", ((HoldAloftSearchActivity) target).placeLatitude, ((HoldAloftSearchActivity) target).placeLongitude, ((HoldAloftSearchActivity) target).mapZoom, ((HoldAloftSearchActivity) target).placeLatitude, ((HoldAloftSearchActivity) target).placeLongitude, ((HoldAloftSearchActivity) target).mapWidth, ((HoldAloftSearchActivity) target).mapHeight);

                wb1 = ((HoldAloftSearchActivity) target).mapPreview;
                wb1.loadUrl(ServiceHosts.url(wb1.getContext(), emailStr));
                break;
            // Leaves search mode only when the UI is not locked and search mode is on; otherwise
            // the click is ignored.
            case 8:
                if (!((HoldAloftSearchActivity) target).uiLocked) {
                    if (((HoldAloftSearchActivity) target).searchMode) {
                        ((HoldAloftSearchActivity) target).exitSearchMode();
                    }
                }
                break;
            // ARF selector button: sets arfNum from the button's id and persists it when it
            // changed. It then updates the label, moves the marker image next to the chosen
            // button, and redraws the markers, the list and the direction.
            case 9: {
                if (!((HoldAloftSearchActivity) target).uiLocked) {
                    // buttons 12001..12006 map to the numbers 6..1
                    ((HoldAloftSearchActivity) target).arfNum = 6 - (v.getId() - 12001);
                    // savedArfNum tracks the stored preference, so the write happens only on an
                    // actual change. commit writes synchronously on the UI thread.
                    if (((HoldAloftSearchActivity) target).arfNum != ((HoldAloftSearchActivity) target).savedArfNum) {
                        ((HoldAloftSearchActivity) target).savedArfNum = ((HoldAloftSearchActivity) target).arfNum;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(((HoldAloftSearchActivity) target)).edit();
                        editor.putInt("arfnum", ((HoldAloftSearchActivity) target).arfNum);
                        editor.commit();
                    }
                    // The label text comes from one of four arrays, picked by language and by
                    // useMainLabels and indexed by arfNum. For button ids 12001 to 12006 that
                    // index runs from 6 down to 1, so each array needs at least seven entries.
                    if (((HoldAloftSearchActivity) target).isJapanese == true) {
                        if (((HoldAloftSearchActivity) target).useMainLabels == true) {
                            ((HoldAloftSearchActivity) target).arfLabel.setText(((HoldAloftSearchActivity) target).jaMainLabels[((HoldAloftSearchActivity) target).arfNum]);
                        } else {
                            ((HoldAloftSearchActivity) target).arfLabel.setText(((HoldAloftSearchActivity) target).jaAltLabels[((HoldAloftSearchActivity) target).arfNum]);
                        }
                    } else {
                        if (((HoldAloftSearchActivity) target).useMainLabels == true) {
                            ((HoldAloftSearchActivity) target).arfLabel.setText(((HoldAloftSearchActivity) target).enMainLabels[((HoldAloftSearchActivity) target).arfNum]);
                        } else {
                            ((HoldAloftSearchActivity) target).arfLabel.setText(((HoldAloftSearchActivity) target).enAltLabels[((HoldAloftSearchActivity) target).arfNum]);
                        }
                    }
                    ((HoldAloftSearchActivity) target).arfLayout.removeView(((HoldAloftSearchActivity) target).arfMarker);
                    // The marker is removed and added again with new layout params: a 24dp square
                    // placed left of, and bottom-aligned with, view id 12006 - arfNum. Tapping id
                    // X gives arfNum 12007 - X and anchor X - 1, so tapping 12003 anchors the
                    // marker to 12002.
                    RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int) (24.0f * ((HoldAloftSearchActivity) target).density), (int) (24.0f * ((HoldAloftSearchActivity) target).density));
                    lp7.addRule(RelativeLayout.LEFT_OF, 12006 - ((HoldAloftSearchActivity) target).arfNum);
                    lp7.addRule(RelativeLayout.ALIGN_BOTTOM, 12006 - ((HoldAloftSearchActivity) target).arfNum);
                    // The side margin centers the 24dp marker in one seventh of the width left
                    // after 66dp. At screenWidth 1080 and density 3: (1080 - 198) / 7 = 126, minus
                    // 72 gives 54, halved to 27 px on each side.
                    int pm7 = ((int) (((((HoldAloftSearchActivity) target).screenWidth - (66.0f * ((HoldAloftSearchActivity) target).density)) / 7.0f) - (24.0f * ((HoldAloftSearchActivity) target).density))) / 2;
                    // The top margin is the negative of int(4dp) minus int(2dp) and the bottom
                    // margin is the negative of int(2dp); at density 3 both come to -6 px.
                    lp7.setMargins(pm7, 0 - ((int) (4.0f * ((HoldAloftSearchActivity) target).density) - ((int) (2.0f * ((HoldAloftSearchActivity) target).density))), pm7, 0 - ((int) (2.0f * ((HoldAloftSearchActivity) target).density)));
                    ((HoldAloftSearchActivity) target).arfLayout.addView(((HoldAloftSearchActivity) target).arfMarker, lp7);
                    // Marker views and the marker list are refreshed only when there are items;
                    // the ARF display and the direction are always refreshed. A negative heading
                    // is truncated and then wrapped by adding 360, so -30.5 becomes -30 + 360 =
                    // 330.
                    if (((HoldAloftSearchActivity) target).itemCount > 0) {
                        ((HoldAloftSearchActivity) target).refreshMarkers(true);
                        ((HoldAloftSearchActivity) target).refreshMarkerList(true);
                    }
                    ((HoldAloftSearchActivity) target).refreshArf(true);
                    ((HoldAloftSearchActivity) target).updateTargetDirection(((HoldAloftSearchActivity) target).heading >= 0 ? (int) ((HoldAloftSearchActivity) target).heading : ((int) (((HoldAloftSearchActivity) target).heading) + 360), ((HoldAloftSearchActivity) target).selectedMarker);
                }
            }
            break;
            case 10:
                ((HoldAloftSearchActivity) target).finishTitleEdit(true);
                break;
            case 11:
                ((HoldAloftSearchActivity) target).finishTitleEdit(false);
                break;
            // Here target is an EntryAdapter, and the activity is reached through its activity
            // field. Which list loses a row depends on listMode; listModes other than 1, 2, 3, 7
            // and 9 ignore the click, as does any id below deleteIdBase.
            default:

                // delete button of a list row; the row index is the view id minus deleteIdBase
                if (!((EntryAdapter) target).activity.uiLocked) {
                    // Search history: every entry after entryNum moves down one slot, slot 499 is
                    // emptied and the count drops. For example, deleting entry 2 moves entries 3
                    // to 499 into 2 to 498. The loop reads index 499, so the array must hold at
                    // least 500 entries, and the shift runs over all slots whatever
                    // searchHistoryCount is.
                    if (((EntryAdapter) target).activity.listMode == 1) {
                        if (v.getId() >= ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase) {
                            HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity);
                            int entryNum = v.getId() - ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase;

                            int activityIndex = entryNum;
                            while (activityIndex < (499)) {
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).searchHistory[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).searchHistory[activityIndex + 1];
                                activityIndex = activityIndex + 1;
                            }
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).searchHistory[499] = "";
                            activity.searchHistoryCount--;
                            // The shifted array is saved before it is shown again. swipeMode is
                            // then cleared and invalidateViews makes the visible rows rebind.
                            activity.saveSearchHistory(false);
                            activity.showSearchHistory();
                            activity.swipeMode = false;
                            activity.listView.invalidateViews();
                        }
                    } else if (((EntryAdapter) target).activity.listMode == 2) {
                        // Bookmarks: the row's marker is found through the adapter item's id, its
                        // bookmark is then found by coordinates, and both are removed.
                        if (v.getId() >= ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase) {
                            HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity);
                            EntryAdapter eadapter = (EntryAdapter) activity.listView.getAdapter();
                            // Unlike the other list modes, the view id itself is the index into
                            // the adapter's items, with no deleteIdBase subtracted.
                            int entryNum = v.getId();
                            int id = ((EntryItem) eadapter.items.get(entryNum)).id;
                            int zpn = -1;
                            // The scan does not stop on a match, so if several markers share the
                            // pinct the last one wins. zpn stays -1 when none matches, and the
                            // else branch below then clears the target.
                            int activityIndex = 0;
                            while (activityIndex < activity.itemCount) {
                                if (id == activity.markers.get(activityIndex).pinct) {
                                    zpn = activityIndex;
                                }
                                activityIndex = activityIndex + 1;
                            }
                            if ((zpn < activity.itemCount) && (zpn >= 0)) {
                                // The coordinates are read before the marker is removed, because
                                // after that they are the only link to its bookmark.
                                double lat = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).markers.get(zpn).clat;
                                double lon = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).markers.get(zpn).clng;
                                // The marker goes with its bookmark, so the selection below still
                                // points at the same place.
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).markers.remove(zpn);
                                // Example: with selectedMarker 3 and zpn 1 the selection becomes
                                // 2. With both at 0 it becomes -1, which clears the target below.
                                if (((HoldAloftSearchActivity) ((EntryAdapter) target).activity).selectedMarker >= zpn) {
                                    ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).selectedMarker--;
                                }
                                activityIndex = 0;
                                // The bookmark is matched by exact double equality of latitude and
                                // longitude, and only the first match is removed before break
                                // leaves the scan. If none matches, the marker is still gone but
                                // no bookmark is removed or saved.
                                while (activityIndex < ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkCount) {
                                    if (lat == ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLats[activityIndex]) {
                                        if (lon == ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLngs[activityIndex]) {
                                            zpn = activityIndex;
                                            // zpn is reused here as the bookmark index. All six
                                            // parallel arrays shift together from it, so each
                                            // bookmark's title, address, coordinates, extras and
                                            // notes stay aligned, and slot 499 is then reset.
                                            while (zpn < 499) {
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkTitles[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkTitles[zpn + 1];
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkAddresses[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkAddresses[zpn + 1];
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLats[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLats[zpn + 1];
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLngs[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLngs[zpn + 1];
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkExtras[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkExtras[zpn + 1];
                                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkNotes[zpn] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkNotes[zpn + 1];
                                                zpn = zpn + 1;
                                            }
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkTitles[499] = "";
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkAddresses[499] = "";
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLats[499] = 0.0;
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkLngs[499] = 0.0;
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkExtras[499] = "";
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkNotes[499] = "";

                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).bookmarkCount--;
                                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).saveBookmarks(false);
                                            break;
                                        }
                                    }

                                    activityIndex = activityIndex + 1;
                                }
                                // Retargets to whichever marker is now selected, or clears the
                                // target when none is selected.
                                if (((HoldAloftSearchActivity) ((EntryAdapter) target).activity).selectedMarker >= 0) {
                                    ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).setTargetPoint(((HoldAloftSearchActivity) ((EntryAdapter) target).activity).markers.get(((HoldAloftSearchActivity) ((EntryAdapter) target).activity).selectedMarker).clat, ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).markers.get(((HoldAloftSearchActivity) ((EntryAdapter) target).activity).selectedMarker).clng, true);
                                } else {
                                    ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).setTargetPoint(0.0, 0.0, false);
                                }
                            } else {
                                ((EntryAdapter) target).activity.setTargetPoint(0.0, 0.0, false);
                            }
                            // Runs for every delete in this mode, whether or not a marker was
                            // found.
                            activity.openFirstMainEntry();
                            activity.swipeMode = false;
                            activity.listView.invalidateViews();
                        }
                    } else if (((EntryAdapter) target).activity.listMode == 3) {
                        if (v.getId() >= ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase) {
                            HoldAloftSearchActivity activity = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity);
                            int entryNum = v.getId() - ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase;

                            // Word history: the same shift, clear, decrement, save and redisplay
                            // as the search history in listMode 1.
                            int activityIndex = entryNum;
                            while (activityIndex < (499)) {
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).wordHistory[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).wordHistory[activityIndex + 1];
                                activityIndex = activityIndex + 1;
                            }
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).wordHistory[499] = "";
                            activity.wordHistoryCount--;
                            activity.saveWordHistory(false);
                            activity.showWordHistory();
                            activity.swipeMode = false;
                            activity.listView.invalidateViews();
                        }
                    } else if (((EntryAdapter) target).activity.listMode == 7) {
                        // Saved items: each row owns a folder on disk named after its folder id.
                        if (v.getId() >= ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase) {
                            int entryNum = v.getId() - ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase;
                            // The folder path is the data directory plus the id zero-padded to
                            // five digits, so id 42 gives 00042/. It is built and deleted before
                            // the shift, because the shift overwrites savedFolderIds[entryNum]
                            // with the next row's id.
                            String fname = HoldAloftSearchActivity.getDataDir(0) + String.format("%05d", ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFolderIds[entryNum]) + "/";
                            File docu = new File(fname);
                            HoldAloftSearchActivity.deleteDirectory(docu);
                            int activityIndex = entryNum;
                            // Five parallel arrays move down together, so each row's name,
                            // details, folder id, size and flags stay aligned.
                            while (activityIndex < (499)) {
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedNames[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedNames[activityIndex + 1];    //zurasu
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedDetails[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedDetails[activityIndex + 1];
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFolderIds[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFolderIds[activityIndex + 1];
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedSizes[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedSizes[activityIndex + 1];
                                ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFlags[activityIndex] = ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFlags[activityIndex + 1];
                                activityIndex = activityIndex + 1;
                            }
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedNames[499] = "";
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedDetails[499] = "";
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFolderIds[499] = 0;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedSizes[499] = 0;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedFlags[499] = 0;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).savedCount--;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).storeSavedList(false);
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).showSavedList();
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).swipeMode = false;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).listView.invalidateViews();
                        }
                    } else if (((EntryAdapter) target).activity.listMode == 9) {
                        // For listMode 9 the row index goes to removeListItem and the list is
                        // rebuilt by refreshItemList; no arrays are shifted here.
                        int entryNum = v.getId();
                        if (entryNum >= ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase) {
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).removeListItem(entryNum - ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).deleteIdBase);
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).refreshItemList();
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).swipeMode = false;
                            ((HoldAloftSearchActivity) ((EntryAdapter) target).activity).listView.invalidateViews();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Logs a fixed debug line, then starts the activity with the given context. A null intent
     * returns after logging without starting anything. Any exception from startActivity, such as
     * no app handling the intent, goes to the caller, and case 4 catches it.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
