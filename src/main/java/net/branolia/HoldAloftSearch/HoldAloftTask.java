/*
 * Runs one of many small jobs chosen by an integer action code, each reading or changing state on
 * the object passed as target, which run() casts to the type that code expects. The jobs cover an
 * ad slot's visibility and a blank-banner check, favourite-place registration and its dialogs, map
 * marker setup, a progress bar's geometry, dismissing dialogs, coupon HTML injected into a web
 * view, and checking a downloaded map file's MD5 before it replaces the old file. Every branch
 * casts target, so a target of the wrong type makes run() fail with a ClassCastException. The two
 * download checks post each dialog step through SettingsFragment.activity.runOnUiThread.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.FileInputStream;

import org.osmdroid.util.GeoPoint;

import org.osmdroid.views.overlay.Marker;
import util.StreamUtils;

public final class HoldAloftTask implements Runnable {
    /**
     * Selects the branch in run(); 3, negative values and anything above 22 have no case of their
     * own and fall to the default branch, which checks japanTmpFile.
     */
    public final int action;
    /**
     * Held as Object because its real type differs per action, e.g. SizeChangedLayout for 1 and 4,
     * ActivityTask for 0, 5 and 6, HoldAloftSearchTask for 7, 8 and 18, DownloadProgressTask for
     * 22 and the default.
     */
    public final Object target;

    /**
     * Stores the pair without checking that they fit together; the parameters come target first,
     * action second, the reverse of the field order.
     */
    public HoldAloftTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // The ad slot back in its shown state at once (action 4 fades it in instead); the target is the
    // SizeChangedLayout that hid it, its host the ad slot.
    private void applyPanelState() {
        SizeChangedLayout layout = (SizeChangedLayout) this.target;
        // host must be an AdBannerManager; adLayout is the same view that fadeInPanel animates.
        AdBannerManager panel = (AdBannerManager) layout.host;
        // Alpha and visibility are set together because a view at alpha 0 stays unseen even when
        // VISIBLE; requestLayout then has the parent measure the slot again in case it took no
        // space before.
        panel.adLayout.setAlpha(1.0f);
        panel.adLayout.setVisibility(View.VISIBLE);
        panel.adLayout.requestLayout();
    }

    // A banner whose sampled pixels are all transparent counts as not loaded, so the next ad is requested.
    private void checkAdgBanner() {
        final AdLoadRunnable adLoadRunnable = (AdLoadRunnable) this.target;
        // Does nothing unless the banner is marked active, so a run after the banner was already
        // dropped has no effect.
        if (adLoadRunnable.owner.adgActive) {
            try {
                // The drawing cache must be enabled before getDrawingCache so the view is rendered
                // into a bitmap that can be sampled.
                adLoadRunnable.owner.adgView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = adLoadRunnable.owner.adgView.getDrawingCache();
                if (drawingCache != null) {
                    int width = drawingCache.getWidth();
                    int height = drawingCache.getHeight();
                    // Samples a grid every 20 px both ways from the top-left corner; for a 320x50
                    // bitmap that is x = 0, 20, …, 300 and y = 0, 20, 40, so 48 pixels, and pixels
                    // between grid points are never looked at.
                    for (int y = 0; y < height; y += 20) {
                        for (int x = 0; x < width; x += 20) {
                            // getPixel returns packed ARGB, so 0 means fully transparent; a single
                            // nonzero sample is enough to keep the banner and stop.
                            if (drawingCache.getPixel(x, y) != 0) {
                                return;
                            }
                        }
                    }
                    // Every sample was 0, which is also the outcome when width or height is 0
                    // because the loops then never run: the banner is marked inactive, its view
                    // destroyed if present, and the next ad requested.
                    adLoadRunnable.owner.adgActive = false;
                    if (adLoadRunnable.owner.adgView != null) {
                        adLoadRunnable.owner.destroyAdgBanner();
                    }
                    adLoadRunnable.owner.requestNextAd();
                    return;
                }
                // A null drawing cache cannot be checked, so it is handled exactly like a blank
                // banner.
                adLoadRunnable.owner.adgActive = false;
                if (adLoadRunnable.owner.adgView != null) {
                    adLoadRunnable.owner.destroyAdgBanner();
                }
                adLoadRunnable.owner.requestNextAd();
            } catch (Exception unused) {
                adLoadRunnable.owner.adgActive = false;
                if (adLoadRunnable.owner.adgView != null) {
                    adLoadRunnable.owner.destroyAdgBanner();
                }
                adLoadRunnable.owner.requestNextAd();
            }
        }
    }

    /**
     * Animates the slot's alpha to 1 over 500 ms without touching its visibility here;
     * ShowOnAnimStartListener is handed this task.
     */
    private void fadeInPanel() {
        ((AdBannerManager) ((SizeChangedLayout) this.target).host).adLayout.animate().alpha(1.0f).setDuration(500L).setListener(new ShowOnAnimStartListener(this));
    }

    private void registerTargetPlace() {
        HoldAloftSearchActivity activity = ((ActivityTask) this.target).activity;
        double latitude = activity.targetLatitude;
        double longitude = activity.targetLongitude;
        // The title falls back to the address, then to a localized failure text; the fallback is
        // written back into activity.targetTitle, so later readers of that field see it too.
        if (activity.targetTitle.equals("")) {
            activity.targetTitle = activity.targetAddress;
            if (activity.targetTitle.equals("")) {
                if (activity.isJapanese) {
                    activity.targetTitle = "(住所の取得に失敗しました)";
                } else {
                    activity.targetTitle = "(Failed to get address)";
                }
            }
        }
        // The favourite is stored with the resolved title and empty strings for the last two
        // arguments, and only after that is the map moved to the same point.
        activity.saveFavorite(activity.targetTitle, activity.targetAddress, latitude, longitude, "", "");
        activity.moveMapTo(latitude, longitude, true);
    }

    private void showFavoriteRegistered() {
        HoldAloftSearchActivity activity = ((ActivityTask) this.target).activity;
        if (activity.isJapanese) {
            // selectedIndex must be a valid index into markers, or get throws before any dialog
            // appears; the null button listener makes OK just dismiss the dialog.
            new AlertDialog.Builder(activity).setTitle("登録しました").setMessage("\"" + activity.markers.get(activity.selectedIndex).ctitle + "\"をお気に入り場所に登録しました。").setPositiveButton("OK", null).show();
        } else {
            new AlertDialog.Builder(activity).setTitle("Registered").setMessage("The place \"" + activity.markers.get(activity.selectedIndex).ctitle + "\" was registered as Favorite place.").setPositiveButton("OK", null).show();
        }
        // show() returns at once, so favoriteSaved is cleared while the dialog is still on screen.
        activity.favoriteSaved = false;
    }

    private void restoreListPosition() {
        HoldAloftSearchActivity activity = ((ActivityTask) this.target).activity;
        // Of the two calls, the last one, setSelectionFromTop with offset 0, decides where the
        // list ends up: row focusPosition flush with the list's top edge.
        activity.listView.setSelection(activity.focusPosition + 1);
        activity.listView.setSelectionFromTop(activity.focusPosition, 0);
    }

    private void addMapMarkers() {
        // Locks this task instance only, so it serializes just with other code synchronized on the
        // same HoldAloftTask object.
        synchronized (this) {
            try {
                HoldAloftSearchActivity activity = ((HoldAloftSearchTask) this.target).activity;
                // Without a map view and a tile repository nothing is added and neither ready flag
                // is set, so another run of action 8 is needed once they exist.
                if (activity.mapHolder.mapView != null && activity.mapHolder.mapView.getRepository() != null) {
                    // Saved markers, if any, are rebuilt one by one from their MarkerSpec entries;
                    // only when the list is empty is a fresh current-location marker created
                    // instead.
                    if (activity.savedMarkers.size() > 0) {
                        for (MarkerSpec next : activity.savedMarkers) {
                            Marker mapMarkerOverlay = new Marker(activity.mapHolder.mapView);
                            mapMarkerOverlay.setPosition(next.position);
                            mapMarkerOverlay.setIcon(next.icon);
                            mapMarkerOverlay.setId(next.id);
                            // A null info window keeps osmdroid from opening a bubble when the
                            // marker is tapped.
                            mapMarkerOverlay.setInfoWindow(null);
                            // Anchors go by id prefix: centred icons at (0.5, 0.5) sit their
                            // middle on the point, pins at (0.5, 1.0) put their bottom edge on it;
                            // ids with none of these prefixes keep Marker's default anchor.
                            if (mapMarkerOverlay.getId().startsWith("curlocMkk") || mapMarkerOverlay.getId().startsWith("centerMkk") || mapMarkerOverlay.getId().startsWith("asiMkk")) {
                                mapMarkerOverlay.setAnchor(0.5f, 0.5f);
                            }
                            if (mapMarkerOverlay.getId().startsWith("pinMkk") || mapMarkerOverlay.getId().startsWith("mpinMkk") || mapMarkerOverlay.getId().startsWith("mpin2Mkk")) {
                                mapMarkerOverlay.setAnchor(0.5f, 1.0f);
                            }
                            // Only ids starting with pinMkk get the click listener with code 4;
                            // mpinMkk and mpin2Mkk ids do not, because startsWith compares the
                            // exact leading text.
                            if (mapMarkerOverlay.getId().startsWith("pinMkk")) {
                                mapMarkerOverlay.setOnMarkerClickListener(new OsmMarkerClickListener(this, 4));
                            }
                            activity.mapHolder.mapView.getOverlays().add(mapMarkerOverlay);
                        }
                        activity.mapHolder.mapView.invalidate();
                    } else {
                        // With nothing saved, a red-square marker with id curlocMkk goes at the
                        // current coordinates, stored in activity.currentLocationMarker, with the
                        // same centre anchor the rebuild path gives curlocMkk ids.
                        GeoPoint geoPoint = new GeoPoint(activity.currentLatitude, activity.currentLongitude);
                        activity.currentLocationMarker = new Marker(activity.mapHolder.mapView);
                        activity.currentLocationMarker.setInfoWindow(null);
                        activity.currentLocationMarker.setPosition(geoPoint);
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.marker_redsquare);
                        activity.currentLocationMarker.setIcon(drawable);
                        activity.currentLocationMarker.setId("curlocMkk");
                        activity.currentLocationMarker.setAnchor(0.5f, 0.5f);
                        activity.mapHolder.mapView.getOverlays().add(activity.currentLocationMarker);
                        activity.mapHolder.mapView.invalidate();
                    }
                    // The tap overlay is added after the markers on both paths, so it always sits
                    // last in the overlay list.
                    activity.mapHolder.mapView.getOverlays().add(new MapTapOverlay(this));
                    // Both flags are set only after the overlays are in place; if anything above
                    // throws, the empty catch leaves them unset and refreshMapView is not called.
                    activity.mapReady = true;
                    HoldAloftSearchActivity.mapInitialized = true;
                    activity.refreshMapView();
                }
            } catch (Exception unused) {
            }
        }
    }

    private void updateProgressBar() {
        HoldAloftSearchActivity activity = (HoldAloftSearchActivity) this.target;
        // Returns quietly until both views exist, so early calls are simply dropped.
        if (activity.progressText == null || activity.progressBar == null) {
            return;
        }
        activity.progressText.setText(activity.progressPercent + "%");
        // Filled width is density × 31 × percent / 100 px; with density 2 that is 0 px at 0 % and
        // 62 px at 100 %.
        activity.progressBar.setMinimumWidth((int) (activity.density * 31.0f * activity.progressPercent / 100.0f));
        activity.progressBar.setMaxWidth((int) (activity.density * 31.0f * activity.progressPercent / 100.0f));
        // Right padding shrinks as the bar grows so width plus padding stays constant: with
        // density 2, 0 % gives 0 + (31 + 7) × 2 = 76 px and 100 % gives 62 + 7 × 2 = 76 px; the
        // other sides get 2 × density.
        activity.progressBar.setPadding((int) (activity.density * 2.0f), (int) (activity.density * 2.0f), (int) (((100 - activity.progressPercent) * 31 / 100 + 7) * activity.density), (int) (activity.density * 2.0f));
    }

    @Override
    public final void run() {
        // Each case casts target to its own type; codes with no case go to the default branch.
        switch (this.action) {
            case 0:
                showFavoriteRegistered();
                return;
            case 1:
                applyPanelState();
                return;
            case 2:
                checkAdgBanner();
                return;
            case 4:
                fadeInPanel();
                return;
            case 5:
                registerTargetPlace();
                return;
            case 6:
                restoreListPosition();
                return;
            case 7:
                // Only a localized message dialog is shown; no state changes.
                if (((HoldAloftSearchTask) this.target).activity.isJapanese) {
                    new AlertDialog.Builder(((HoldAloftSearchTask) this.target).activity).setTitle("メッセージ").setMessage("「#地名/駅名/住所」でのお気に入り登録に失敗しました。APIの戻り値がありませんでした。").setPositiveButton("OK", (DialogInterface.OnClickListener) null).show();
                } else {
                    new AlertDialog.Builder(((HoldAloftSearchTask) this.target).activity).setTitle("Message").setMessage("Failed to register Favorite place from \"#location/address\". No result of API searching.").setPositiveButton("OK", (DialogInterface.OnClickListener) null).show();
                }
                return;
            case 8:
                addMapMarkers();
                return;
            case 9:
            case 12:
            case 13:
                // 9, 12 and 13 share one body; nulling the field after dismiss makes a repeat run
                // skip the dismiss.
                if (((PictureDispatcher) this.target).activity.progressDialog != null) {
                    ((PictureDispatcher) this.target).activity.progressDialog.dismiss();
                    ((PictureDispatcher) this.target).activity.progressDialog = null;
                    // System.gc only asks the runtime to collect and may do nothing.
                    System.gc();
                }
                return;
            // owner is cast to HoldAloftSearchActivity and argument to String before the link is
            // opened.
            case 10:
                ((HoldAloftSearchActivity) ((MapFragmentTask) this.target).owner).openSchemeLink((String) ((MapFragmentTask) this.target).argument);
                return;
            case 11:
                updateProgressBar();
                return;
            case 14:
            case 16:
                // 14 and 16 share this body, which matches the 15/17 body below: dismiss
                // waitDialog once and clear the field.
                if (((GpsOffDialogListener) this.target).activity.waitDialog != null) {
                    ((GpsOffDialogListener) this.target).activity.waitDialog.dismiss();
                    ((GpsOffDialogListener) this.target).activity.waitDialog = null;
                    System.gc();
                }
                return;
            case 15:
            case 17:
                if (((GpsOffDialogListener) this.target).activity.waitDialog != null) {
                    ((GpsOffDialogListener) this.target).activity.waitDialog.dismiss();
                    ((GpsOffDialogListener) this.target).activity.waitDialog = null;
                    System.gc();
                }
                return;
            case 18:
                if (((HoldAloftSearchTask) this.target).activity.progressDialog != null) {
                    ((HoldAloftSearchTask) this.target).activity.progressDialog.dismiss();
                    ((HoldAloftSearchTask) this.target).activity.progressDialog = null;
                    System.gc();
                }
                return;
            case 19:
                // updateLocation runs only when isLocationChanged reports a change for
                // lastKnownLocation.
                if (((LocationUpdateListener) this.target).activity.isLocationChanged(((LocationUpdateListener) this.target).activity.lastKnownLocation)) {
                    ((LocationUpdateListener) this.target).activity.updateLocation();
                }
                return;
            // The flags are set after openCoupon returns, so if it throws, couponOpened and
            // displayMode keep their old values.
            case 20:
                ((UiActionTask) this.target).holder.openCoupon();
                ((UiActionTask) this.target).holder.couponOpened = true;
                ((UiActionTask) this.target).holder.displayMode = 4;
                return;
            case 21:
                // An empty couponHtml gets a localized no-coupon message; otherwise couponHtml is
                // placed after the same leading link and image inside element 'coupon' of
                // webViews[0].
                if (((UiActionTask) this.target).holder.couponHtml.equals("")) {
                    // evaluateJavascript is only available from API 19
                    if (((UiActionTask) this.target).holder.sdkInt >= 19) {
                        // evaluateJavascript parses the javascript: prefix as a statement label,
                        // so the same script text works for it and for the loadUrl fallback.
                        if (((UiActionTask) this.target).holder.isJapanese) {
                            ((UiActionTask) this.target).holder.webViews[0].evaluateJavascript("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>クーポンの読み込みに失敗した又は<br>この場所の近くにクーポンはありません';", null);
                            return;
                        } else {
                            ((UiActionTask) this.target).holder.webViews[0].evaluateJavascript("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>Failed to load coupons or<br>There is no coupons near this location.';", null);
                            return;
                        }
                    }
                    // Below API 19 the script runs as a javascript: URL passed to loadUrl.
                    if (((UiActionTask) this.target).holder.isJapanese) {
                        ((UiActionTask) this.target).holder.webViews[0].loadUrl("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>クーポンの読み込みに失敗した又は<br>この場所の近くにクーポンはありません';");
                        return;
                    } else {
                        ((UiActionTask) this.target).holder.webViews[0].loadUrl("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>Failed to load coupons or<br>There is no coupons near this location.';");
                        return;
                    }
                }
                if (((UiActionTask) this.target).holder.sdkInt >= 19) {
                    ((UiActionTask) this.target).holder.webViews[0].evaluateJavascript("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>" + ((UiActionTask) this.target).holder.couponHtml + "';", null);
                    return;
                }
                ((UiActionTask) this.target).holder.webViews[0].loadUrl("javascript:document.getElementById('coupon').innerHTML = '<a href=\"https://webservice.recruit.co.jp/\"><img src=\"hotpepper-s.gif\" alt=\"ホットペッパー Webサービス\" width=\"135\" height=\"17\" border=\"0\" title=\"ホットペッパー Webサービス\"></a><br>" + ((UiActionTask) this.target).holder.couponHtml + "';");
                return;
            case 22:
                // The downloaded temp file replaces the old one only when its hash matches the expected value.
                try {
                    // Step 0 is posted before hashing starts, so it comes ahead of any result
                    // dialog.
                    SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 0));
                    // The chain walks from the DownloadProgressTask target through onComplete,
                    // holder, action and task.holder to the fragment; its temp file's MD5 is
                    // compared with fragment.response.
                    if (StreamUtils.md5(new FileInputStream(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.worldTmpFile)).equals(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.response)) {
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                        }
                        // renameTo reports failure by returning false rather than throwing, so
                        // that case gets its own dialog, code 3.
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.worldTmpFile.renameTo(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.worldFile)) {
                            // reloadMapData runs on this thread before the success dialogs 1 and 2
                            // are posted, in that order.
                            HoldAloftSearchActivity.reloadMapData();
                            SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 1));
                            SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 2));
                        } else {
                            SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 3));
                        }
                    } else {
                        // On a hash mismatch the temp file is left in place, the progress dialog
                        // closed and code 4 posted.
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                        }
                        SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 4));
                    }
                } catch (Exception unused) {
                    if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                    }
                    // A failed read, hash or cast inside the try lands here and posts code 5.
                    SettingsFragment.activity.runOnUiThread(new DownloadResultDialogTask(this, 5));
                }
                return;
            // Same flow as case 22 but for japanTmpFile and japanFile, reporting through
            // DownloadDialogTask with the same codes 0 to 5.
            default:
                try {
                    SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 0));
                    if (StreamUtils.md5(new FileInputStream(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.japanTmpFile)).equals(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.response)) {
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                        }
                        // Only a matching hash reaches this rename, so japanFile is replaced only
                        // by a verified download.
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.japanTmpFile.renameTo(((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.japanFile)) {
                            HoldAloftSearchActivity.reloadMapData();
                            SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 1));
                            SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 2));
                        } else {
                            SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 3));
                        }
                    } else {
                        if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                            ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                        }
                        // Mismatch path: japanFile is untouched and code 4 is posted.
                        SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 4));
                    }
                } catch (Exception unused2) {
                    if (((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog != null) {
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog.dismiss();
                        ((ServerChoiceListener) ((MapListDialogRunnable) ((DialogClickRouter) ((MapDownloadTask) ((DownloadProgressTask) this.target).onComplete).holder).action).task.holder).fragment.progressDialog = null;
                    }
                    // Any exception in the try ends here with code 5 after the progress dialog is
                    // closed.
                    SettingsFragment.activity.runOnUiThread(new DownloadDialogTask(this, 5));
                }
                return;
        }
    }
}
