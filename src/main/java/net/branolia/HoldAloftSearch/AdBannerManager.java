/*
 * Runs one banner slot that shows either a network banner from one of several ad SDKs or a
 * rotating house image promoting related apps, next to a square button that opens a share sheet.
 * The constructor reads the stored TCF consent string, scans installed packages, builds the view
 * tree, starts the SDKs, sizes the slot through setAdSize and launches the first AdRotationStep on
 * a new thread. The request methods return early while an ad is pending or certain network banners
 * are active, tear down leftover SDK views and post rotation steps or loaders to the main-thread
 * handler. The destroy methods and removeActiveView put the house image back and set activeAdType
 * to -1, while showAdType lays a loaded network view over it. refreshCount paces the cycle:
 * rotateAd steps it up and advanceRefreshCounter resets it once it reaches 90.
 */
package net.branolia.HoldAloftSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdFormat;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.Banner;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.AdSize;
import com.socdm.d.adgeneration.ADG;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import app.video.DialogBuilderUtils;

/**
 * Holds mutable public state that helper runnables and listeners read and write through the
 * instance they are given. Most methods touch views, so they belong on the UI thread; of the shown
 * methods only advanceRefreshCounter and rotateAd take the instance lock, and only around
 * refreshCount.
 */
public final class AdBannerManager {
    /**
     * Consent level shared by every instance: 0 when no IABTCF_PurposeConsents value is stored, 1
     * when its first character is anything other than '1', 3 when it is '1'. Only 1 and 3 are
     * pushed to AppLovin and FairBid; 0 leaves their defaults untouched. When no consent manager
     * exists it keeps its previous value, initially 1.
     */
    public static int consentState = 1;
    /**
     * Share texts set by the constructor's switch on the running package id; being static, the
     * most recently constructed instance decides them for all.
     */
    public static String shareLinkText = "";
    public static String storeUrl = "";
    public static String appTitle = "";
    /**
     * Width and height in dp of the standard banner the slot should request: setAdSize picks 728
     * by 90 when the height given is over 50 and the width reaches 730 dp in pixels, otherwise 320
     * by 50.
     */
    public int adWidthDp = 320;
    /**
     * Last container width in pixels passed to setAdSize.
     */
    public int containerWidthPx = 320;
    /**
     * Slot height in pixels, 90 dp or 50 dp scaled by density; for example 50 dp at density 2
     * gives 100.
     */
    public int adHeightPx = 50;
    public int adHeightDp = 50;
    /**
     * Pixels per dp of the default display, read once in the constructor; every dp-to-pixel
     * conversion here multiplies by it and truncates with an int cast.
     */
    public final float density;
    /**
     * Which network's view the slot holds, as removeActiveView and showAdType read it: 1 Audience
     * Network, 3 Five, 4 Max, 6 ADG, 7 Fyber, with 5 doing nothing. The destroy methods,
     * removeActiveView and rotateAd's fallback write -1, which advanceRefreshCounter reads as the
     * house image showing.
     */
    public int activeAdType = 0;
    public int lastSlotWidth = -1;
    public int lastSlotHeight = -1;
    public final Activity activity;
    /**
     * True when the app has no consent manager; loadNextAd then skips the network request and
     * falls straight to rotateAd, and house banners 21 and 22 are left out of the draw.
     */
    public boolean adsDisabled = false;
    /**
     * Checked at the top of refreshBannerImage, removeActiveView, advanceRefreshCounter,
     * resetAdViews and showAdType, which then return; setAdSize gives the row a height of 0 while
     * it is true.
     */
    public boolean destroyed = false;
    /** Set while the activity is paused; the periodic tick then skips the ad checks. */
    public boolean paused = false;
    /** Ticks since the last ad check, and the time of the last refresh window (UiActionTask). */
    public int tickCount = 0;
    public long lastRefreshTime = 0;
    /**
     * Outer horizontal row holding the square share button and overlayLayout; setAdSize gives it
     * the full container width and the slot height.
     */
    public SizeChangedLayout adLayout = null;
    /**
     * Size in dp of the overlay area rather than of the requested network banner: setAdSize makes
     * it the container width in dp minus the slot height in dp, so the square share button fits
     * beside it. It starts at the standard 320 by 50 banner until setAdSize replaces it.
     */
    public AdSize adSize = AdSize.BANNER;

    /**
     * Each network has a banner view and a LinearLayout wrapper: showAdType adds the view to the
     * wrapper and the wrapper to overlayLayout, and the matching destroy method detaches both,
     * releases the view and nulls the fields, so the request methods treat a non-null view field
     * as a banner that still needs tearing down.
     */
    public AdView facebookAdView = null;
    public LinearLayout facebookAdContainer = null;

    public MaxAdView maxAdView = null;
    public LinearLayout maxContainer = null;
    /**
     * Cleared by destroyMaxBanner and by loadNextAd's ads-disabled path; while true, rotateAd
     * returns at once and leaves the slot as it is.
     */
    public boolean maxLoaded = false;

    public FiveAdCustomLayout fiveAdView = null;
    public LinearLayout fiveAdContainer = null;

    public ADG adgView = null;
    public LinearLayout adgContainer = null;

    /**
     * The Fyber banner's view group; destroyFyberBanner calls the SDK's Banner.destroy only when
     * it is non-null, and the request methods test it to decide whether a Fyber banner must be
     * torn down.
     */
    public ViewGroup fyberContainerGroup = null;
    public LinearLayout fyberContainer = null;

    /**
     * Rotation counter: -1 until the first rotateAd call moves it to 0; rotateAd then adds 1 per
     * call up to 6 and, on finding 6, adds 300. advanceRefreshCounter ignores it while -1, adds 10
     * per forced call and resets it to 1 once it is 90 or more.
     */
    public int refreshCount = -1;
    /**
     * Time in ms of the last house-image change; the initial -1 lets the first refreshBannerImage
     * call pass the 30-second throttle.
     */
    public long lastImageTime = -1;
    public long startTime = -1;
    public int adCounter = 0;
    /**
     * True while a network request is in flight; the request methods and rotateAd return at once
     * while it is set, and clearPendingAd and removeActiveView clear it.
     */
    public boolean adPending = false;
    /**
     * Each flag is cleared by its network's destroy method. loadNextAd and rotateAd return before
     * touching the slot while any of them is set; requestNextAd ignores fyberActive and
     * postAdRequest looks only at facebookAdActive.
     */
    public boolean fiveAdActive = false;
    public boolean adgActive = false;
    public boolean fyberActive = false;
    public boolean facebookAdActive = false;

    /**
     * House banner shown whenever no network wrapper covers it; refreshBannerImage swaps its
     * drawable and tap handler, and the reset paths make it visible again.
     */
    public ImageView bannerImage = null;
    /**
     * Square share button: an app icon under a small share label, sized to the slot height on each
     * side.
     */
    public FrameLayout imageContainer = null;
    /**
     * Seeded from the clock at construction, so the house banner order differs between runs.
     */
    public Random random = null;
    /**
     * Selects Japanese or English text, images and chooser titles; set from the constructor's jp
     * argument.
     */
    public boolean japanese = true;
    public int retryCount = 0;
    public int loadAttempts = 0;

    /**
     * FrameLayout that stacks bannerImage under any network wrapper added by showAdType; the reset
     * paths size it to adSize in pixels.
     */
    public final FrameLayout overlayLayout;
    /**
     * Bound to the main looper, so runnables posted from any thread, including from the
     * AdRotationStep started on a new thread, run on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Set by the constructor when the matching package id is among the installed applications;
     * refreshBannerImage uses them to skip house banners for apps the user already has.
     */
    public boolean hasHoldAloftSearch = false;
    public boolean hasAroundUsefulWeather = false;
    public boolean hasShootDx = false;
    public boolean hasUsefulMusicPlayer = false;
    public boolean hasThunder = false;
    public boolean hasBrightenADarkPhoto = false;
    public boolean hasUsefulVideoMute = false;
    public boolean hasZoomableVideoPlayer = false;
    public boolean hasUnlockGuardians = false;
    public boolean hasBlockNumbers = false;
    public boolean hasUsefulQrCodeReader = false;
    public final FacebookAdListener adListener;

    /**
     * Sends the app's share text through a chooser. packageName is a target label, not a package
     * id: "Facebook" sends only storeUrl2, the LINE, Twitter, WhatsApp and Instagram labels send
     * the full message restricted to that app's package, "Email" sends the message with a mail
     * MIME type and no package, and any other label sends no text at all.
     */
    public static void shareVia(AdBannerManager hostFragment, String packageName, String appTitle, String storeUrl, String storeUrl2) {
        // The message embeds the title and the storeUrl argument, in Japanese or English following
        // the manager's language flag.
        String shareMessage = hostFragment.japanese ? "この素晴らしいアプリをチェックしてみてください： \n「" + appTitle + "」\n" + storeUrl : "Check out this cool app: \n\"" + appTitle + "\"\n" + storeUrl;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        switch (packageName) {
            case "Facebook":
                shareIntent.putExtra(Intent.EXTRA_TEXT, storeUrl2);
                shareIntent.setPackage("com.facebook.katana");
                break;
            case "LINE":
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.setPackage("jp.naver.line.android");
                break;
            case "Twitter":
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.setPackage("com.twitter.android");
                break;
            case "WhatsApp":
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.setPackage("com.whatsapp");
                break;
            case "Instagram":
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.setPackage("com.instagram.android");
                break;
            case "Email":
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // setType replaces the earlier text/plain, so the chooser offers apps that handle
                // mail messages.
                shareIntent.setType("message/rfc822");
                break;
        }
        final Activity activity = hostFragment.activity;
        // Only the chooser title and the failure toast differ by language; when no activity
        // matches, ActivityNotFoundException is caught and a short toast is shown instead of the
        // exception reaching the caller.
        if (hostFragment.japanese) {
            try {
                hostFragment.activity.startActivity(Intent.createChooser(shareIntent, "共有方法を選択"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(activity.getApplicationContext(), "共有用のアプリが見つかりません", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                hostFragment.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(activity.getApplicationContext(), "No application found for sharing", Toast.LENGTH_SHORT).show();
            }
        }

        return;
    }

    /**
     * Builds the whole slot on the calling thread, which must be the UI thread because it creates
     * views. It reads consent first and starts the ad SDKs only after the consent flags are pushed
     * to them. It ends by sizing the slot and starting the first AdRotationStep. containerWidthPx
     * and containerHeightPx are in pixels; see setAdSize for how they map to dp.
     */
    public AdBannerManager(Activity host, boolean jp, int containerWidthPx, int containerHeightPx) {
        this.activity = host;
        // Created before any view work so later posts from background threads land on the UI
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.adListener = new FacebookAdListener(this);

        // Density comes from the default display's metrics; for example density 2.625, as at 420
        // dpi, turns 50 dp into 131 px after truncation.
        Display display = ((WindowManager) host.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.density = metrics.density;

        long seed = System.currentTimeMillis();
        random = new Random(seed);

        // refreshCount starts at -1 so advanceRefreshCounter does nothing until rotateAd has run
        // once.
        startTime = System.currentTimeMillis();
        refreshCount = -1;
        activeAdType = 0;

        // Consent is read only when the app object holds a consent manager; its absence also marks
        // ads as disabled.
        if (HoldAloftSearchApp.consentManager != null) {
            ConsentManager consentManager = HoldAloftSearchApp.consentManager;
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(consentManager.activity);
            // IABTCF_PurposeConsents is the TCF key in default shared preferences holding one '0'
            // or '1' per purpose, starting with purpose 1.
            String iABTCFPurposeConsents = pref.getString("IABTCF_PurposeConsents", "");
            if (!iABTCFPurposeConsents.isEmpty() && iABTCFPurposeConsents.length() > 0) {
                // Only the first purpose is checked: "1111" or "10" give state 3, while "0111"
                // gives state 1.
                if (iABTCFPurposeConsents.charAt(0) == '1') {
                    consentState = 3;
                } else {
                    consentState = 1;
                }
            } else {
                // An empty or missing string gives state 0, so no consent value is pushed to the
                // SDKs below.
                consentState = 0;
            }

            this.adsDisabled = false;
        } else {
            this.adsDisabled = true;
        }

        this.destroyed = false;

        {
            japanese = jp;
            // Lists installed applications, including those with disabled components and those
            // uninstalled but with data kept, and sets one has-flag per matching package id; each
            // id is compared against every entry, so list order does not matter.
            List<ApplicationInfo> applications = activity.getPackageManager().getInstalledApplications(PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);
            for (ApplicationInfo application : applications) {
                if (application.packageName.equals("net.branolia.HoldAloftSearch")) {
                    hasHoldAloftSearch = true;
                }
                if (application.packageName.equals("net.branolia.AroundUsefulWeather")) {
                    hasAroundUsefulWeather = true;
                }

                if (application.packageName.equals("net.branolia.shootdx")) {
                    hasShootDx = true;
                }

                if (application.packageName.equals("net.branolia.thunder")) {
                    hasThunder = true;
                }
                if (application.packageName.equals("net.branolia.UsefulMusicPlayer")) {
                    hasUsefulMusicPlayer = true;
                }
                if (application.packageName.equals("net.branolia.brightenadarkphoto")) {
                    hasBrightenADarkPhoto = true;
                }
                if (application.packageName.equals("net.branolia.UsefulVideoMute")) {
                    hasUsefulVideoMute = true;
                }
                if (application.packageName.equals("net.branolia.zoomablevideoplayer")) {
                    hasZoomableVideoPlayer = true;
                }
                if (application.packageName.equals("com.deisystems.android.unlockguardians_lite")) {
                    hasUnlockGuardians = true;
                }
                if (application.packageName.equals("net.branolia.blocknumbers")) {
                    hasBlockNumbers = true;
                }
                if (application.packageName.equals("net.branolia.usefulqrcodereader")) {
                    hasUsefulQrCodeReader = true;
                }
            }
        }

        // Both views start visible; refreshBannerImage returns early unless bannerImage is
        // visible.
        bannerImage = new ImageView(activity);
        bannerImage.setVisibility(View.VISIBLE);

        imageContainer = new FrameLayout(activity);
        imageContainer.setVisibility(View.VISIBLE);

        if (!destroyed) {
            // The share label sits at the top centre of the square as 10 dp white text on black at
            // 60% opacity, so the icon shows through beneath it.
            TextView shareTxt = new TextView(activity);
            FrameLayout.LayoutParams shareLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            shareLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            shareTxt.setLayoutParams(shareLp);
            if (japanese) {
                shareTxt.setText("このアプリ\nを共有");
            } else {
                shareTxt.setText("Share\nThis App");
            }
            shareTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            shareTxt.setTextColor(Color.WHITE);
            shareTxt.setBackgroundColor(Color.BLACK);
            shareTxt.setAlpha(0.6f);

            ImageView shareImg = new ImageView(activity);

            // Picks the icon and the share strings by the running app's package id; an id not
            // listed reaches the first branch through default and gets its values.
            switch (activity.getApplicationContext().getPackageName()) {
                case "net.branolia.HoldAloftSearch":
                default:
                    shareImg.setImageResource(R.drawable.around_icon);
                    if (japanese) {
                        appTitle = "周辺便利ナビ";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch\n"
                                + "[App Store]\nhttps://apps.apple.com/jp/app/id409042778";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch";
                    } else {
                        appTitle = "Around Useful Navigation";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch\n"
                                + "[App Store]\nhttps://apps.apple.com/us/app/id409042778";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.HoldAloftSearch";
                    }
                    break;
                case "net.branolia.AroundUsefulWeather":
                    shareImg.setImageResource(R.drawable.weather_icon);
                    if (japanese) {
                        appTitle = "周辺便利天気";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather\n"
                                + "[App Store]\nhttps://apps.apple.com/jp/app/id657295744";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather";
                    } else {
                        appTitle = "Around Useful Weather";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather\n"
                                + "[App Store]\nhttps://apps.apple.com/us/app/id657295744";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.AroundUsefulWeather";
                    }
                    break;
                // This branch sets one link and store URL for both languages; only the title
                // changes.
                case "net.branolia.UsefulMusicPlayer":
                    shareImg.setImageResource(R.drawable.musicplayer);
                    if (japanese) {
                        appTitle = "ミュージックナビプレーヤー";
                    } else {
                        appTitle = "Music Navigation Player";
                    }
                    shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer";
                    storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.UsefulMusicPlayer";
                    break;
                case "net.branolia.brightenadarkphoto":
                    shareImg.setImageResource(R.drawable.brighten);
                    if (japanese) {
                        appTitle = "暗い写真を明るく";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto\n"
                                + "[App Store]\nhttps://apps.apple.com/jp/app/id6454635980";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto";
                    } else {
                        appTitle = "Brighten A Dark Photo";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto\n"
                                + "[App Store]\nhttps://apps.apple.com/us/app/id6454635980";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.brightenadarkphoto";
                    }
                    break;
                case "net.branolia.UsefulVideoMute":
                    shareImg.setImageResource(R.drawable.video_mute_icon);
                    if (japanese) {
                        appTitle = "動画の音を消す";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute\n"
                                + "[App Store]\nhttps://apps.apple.com/jp/app/id6465394616";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute";
                    } else {
                        appTitle = "Mute Video Sound";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute\n"
                                + "[App Store]\nhttps://apps.apple.com/us/app/id6465394616";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.UsefulVideoMute";
                    }
                    break;
                case "net.branolia.zoomablevideoplayer":
                    shareImg.setImageResource(R.drawable.video_player_icon);
                    if (japanese) {
                        appTitle = "拡大動画プレーヤー";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
                    } else {
                        appTitle = "Useful Zoom V-Player";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.zoomablevideoplayer";
                    }
                    break;
                case "net.branolia.usefulqrcodereader":
                    shareImg.setImageResource(R.drawable.qr_reader_icon);
                    if (japanese) {
                        appTitle = "便利QRコードリーダー";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
                    } else {
                        appTitle = "Useful QR Code Reader";
                        shareLinkText = "[Google Play]\nhttps://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
                        storeUrl = "https://play.google.com/store/apps/details?id=net.branolia.usefulqrcodereader";
                    }
                    break;
            }
            // The icon is added first so the label, added after it, is drawn on top within the
            // FrameLayout.
            imageContainer.addView(shareImg);
            imageContainer.addView(shareTxt);
            // Taps anywhere on the square go to ShareClickListener, which receives this manager.
            imageContainer.setOnClickListener(new ShareClickListener(this));
        }

        // The mediation provider and the privacy consent are both set before initializeSdk, so the
        // SDK starts with the user's choice; state 0 sets no consent.
        AppLovinSdk.getInstance(host).setMediationProvider("max");
        if (consentState == 1) {
            AppLovinPrivacySettings.setHasUserConsent(false, host);
        } else if (consentState == 3) {
            AppLovinPrivacySettings.setHasUserConsent(true, host);
        }
        // The initialization callback is empty, so no step in this class waits for the SDK to
        // finish starting.
        AppLovinSdk.getInstance(host).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        AudienceNetworkAds.initialize(host);

        String five_appid = "YOUR_FIVE_APP_ID";
        FiveAdConfig fiveConfig = new FiveAdConfig(five_appid);
        fiveConfig.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        // The check keeps a second manager instance from initializing the Five SDK again.
        if (!FiveAd.isInitialized()) {
            FiveAd.initialize(host, fiveConfig);
        }

        // FairBid is started here and its GDPR consent is passed through UserInfo right after; as
        // with AppLovin, state 0 leaves it unset.
        FairBid fyberOptions = FairBid.configureForAppId("YOUR_FAIRBID_APP_ID");
        fyberOptions.start(host);

        if (consentState == 1) {
            UserInfo.setGdprConsent(false, activity);
        } else if (consentState == 3) {
            UserInfo.setGdprConsent(true, activity);
        }

        // imageContainer is added to the row before overlayLayout, so the share square comes ahead
        // of the banner area in the horizontal row.
        adLayout = new SizeChangedLayout(2, host, this);
        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        adLayout.setBackgroundColor(Color.TRANSPARENT);
        adLayout.setFocusable(false);
        adLayout.setFocusableInTouchMode(false);
        // Until setAdSize runs, the share square is the initial banner height on each side: 50 dp,
        // so 100 px at density 2.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getHeight() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        imageContainer.setLayoutParams(lp);
        adLayout.addView(imageContainer);

        overlayLayout = new FrameLayout(host);
        overlayLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams frameLp;
        // Fits bannerImage to a 6.4:1 box inside the overlay: when the overlay is at most 6.4
        // times as wide as tall, width fills and height is width / 6.4, otherwise height fills and
        // width is height * 6.4. With the initial 320 by 50 size the ratio is exactly 6.4, so at
        // density 2 the image is 640 by 100 px.
        float targetAspectRatio = 6.4f;
        float currentAspectRatio = adSize.getWidth() * this.density / (adSize.getHeight() * this.density);
        if (targetAspectRatio >= currentAspectRatio) {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getWidth() * this.density),
                    (int) (adSize.getWidth() * this.density / targetAspectRatio));
        } else {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getHeight() * this.density * targetAspectRatio),
                    (int) (adSize.getHeight() * this.density));
        }
        frameLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        bannerImage.setLayoutParams(frameLp);
        overlayLayout.addView(bannerImage);
        adLayout.addView(overlayLayout);

        // Everything is made visible before the first image is drawn, because refreshBannerImage
        // skips an invisible bannerImage.
        imageContainer.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        bannerImage.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);

        // The first call passes the throttle because lastImageTime is still -1.
        refreshBannerImage();
        bannerImage.invalidate();

        // The slot is sized before the rotation step starts; that first step runs on a new thread
        // rather than through mainHandler.
        if (!destroyed) {
            setAdSize(containerWidthPx, containerHeightPx);
            new Thread(new AdRotationStep(this, 0)).start();
        }
    }

    /**
     * Clears the pending flag first, then posts an AdBannerLoader to run later on the UI thread;
     * resetAdViews ends with this call.
     */
    public final void clearPendingAd() {
        adPending = false;
        mainHandler.post(new AdBannerLoader(this));
    }

    /**
     * Replaces the house banner with a random eligible image at most once every 30 seconds, binds
     * its tap handler and refits it to the 6.4:1 box for the current adSize.
     */
    public final void refreshBannerImage() {
        if (destroyed) {
            return;
        }

        if (bannerImage.getVisibility() != View.VISIBLE) {
            return;
        }

        // With lastImageTime at 100000, a call at 125000 returns here, while one at 130000 goes
        // ahead and stores 130000.
        if (System.currentTimeMillis() - lastImageTime < 30000) {
            return;
        }
        lastImageTime = System.currentTimeMillis();

        /* Banners */
        int rnd = 0;
        // Draws 0 to 24 until one is eligible, at most 500 times. Values 1, 4, 5 and 6 are always
        // rejected; 8, 9, 10, 13 and 14 have no rule, so each draw succeeds with at least 5 in 25,
        // and the chance of all 500 failing is at most 0.8^500.
        for (int retry = 0; retry < 500; ++retry) {
            rnd = random.nextInt(25);

            // The remaining rules drop banners for apps found installed and banners meant for one
            // language only.
            if (hasHoldAloftSearch && rnd == 0) continue;
            if (rnd == 1) continue;

            // Weather app
            if ((rnd == 2 || rnd == 3) && !japanese) continue;
            if ((rnd == 2 || rnd == 3) && hasAroundUsefulWeather) continue;

            if (rnd == 4) continue;

            if (rnd == 5) continue;
            if (rnd == 6) continue;

            if (hasThunder && rnd == 7) continue;

            if (hasUsefulMusicPlayer && rnd == 11) continue;

            if (hasBrightenADarkPhoto && rnd == 12) continue;

            // Banners 15 to 17 appear in Japanese mode only.
            if (rnd >= 15 && rnd <= 17 && !japanese) continue;
            if (hasUsefulVideoMute && rnd == 18) continue;
            if (hasZoomableVideoPlayer && rnd == 19) continue;

            if (hasUnlockGuardians && rnd == 20) continue;

            // Banners 21 and 22 need both hasUnlockGuardians and adsDisabled to be false.
            if ((rnd == 21 || rnd == 22) && hasUnlockGuardians) continue;
            if ((rnd == 21 || rnd == 22) && adsDisabled) continue;

            if (hasBlockNumbers && rnd == 23) continue;
            if (hasUsefulQrCodeReader && rnd == 24) continue;
            break;
        }
        // Each case sets the drawable, picking a Japanese or English asset where both exist, and
        // passes a case-specific code to DialogBuilderUtils.bindClickListener, which wires the tap
        // on bannerImage.
        switch (rnd) {
            case 0:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_hold_post_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_hold_post_en);
                }
                DialogBuilderUtils.bindClickListener(this, 20, bannerImage);
                break;
            case 1:
                break;
            case 2:
                bannerImage.setImageResource(R.drawable.ad_useful_weather);
                DialogBuilderUtils.bindClickListener(this, 21, bannerImage);
                break;
            case 3:
                bannerImage.setImageResource(R.drawable.ad_useful_weather_wide);
                DialogBuilderUtils.bindClickListener(this, 22, bannerImage);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                bannerImage.setImageResource(R.drawable.ad_thunder);
                DialogBuilderUtils.bindClickListener(this, 0, bannerImage);
                break;
            case 8:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_catch_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_catch_en);
                }
                DialogBuilderUtils.bindClickListener(this, 1, bannerImage);
                break;
            case 9:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_slider_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_slider_en);
                }
                DialogBuilderUtils.bindClickListener(this, 2, bannerImage);
                break;
            case 10:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_lively_highlights_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_lively_highlights_en);
                }
                DialogBuilderUtils.bindClickListener(this, 3, bannerImage);
                break;
            case 11:
                bannerImage.setImageResource(R.drawable.ad_music_player);
                DialogBuilderUtils.bindClickListener(this, 4, bannerImage);
                break;
            case 12:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_brighten_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_brighten_en);
                }
                DialogBuilderUtils.bindClickListener(this, 5, bannerImage);
                break;
            case 13:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_swipe_slider_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_swipe_slider_en);
                }
                DialogBuilderUtils.bindClickListener(this, 6, bannerImage);
                break;
            case 14:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_widget_slider_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_widget_slider_en);
                }
                DialogBuilderUtils.bindClickListener(this, 7, bannerImage);
                break;
            case 15:
                bannerImage.setImageResource(R.drawable.ad_point_a_search);
                DialogBuilderUtils.bindClickListener(this, 8, bannerImage);
                break;
            case 16:
                bannerImage.setImageResource(R.drawable.ad_blocknumbers);
                DialogBuilderUtils.bindClickListener(this, 9, bannerImage);
                break;
            case 17:
                bannerImage.setImageResource(R.drawable.ad_useful_qr_code_reader);
                DialogBuilderUtils.bindClickListener(this, 10, bannerImage);
                break;
            case 18:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_video_mute_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_video_mute_en);
                }
                DialogBuilderUtils.bindClickListener(this, 11, bannerImage);
                break;
            case 19:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_video_player_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_video_player_en);
                }
                DialogBuilderUtils.bindClickListener(this, 12, bannerImage);
                break;
            case 20:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_unlock_guardians_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_unlock_guardians_en);
                }
                DialogBuilderUtils.bindClickListener(this, 13, bannerImage);
                break;
            case 21:
                bannerImage.setImageResource(R.drawable.ad_unlock_guardians_more_than_mail);
                DialogBuilderUtils.bindClickListener(this, 14, bannerImage);
                break;
            case 22:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_unlock_guardians_more_than_mail_wide_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_unlock_guardians_more_than_mail_wide_en);
                }
                DialogBuilderUtils.bindClickListener(this, 15, bannerImage);
                break;
            case 23:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_blocknumbers_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_blocknumbers_en);
                }
                DialogBuilderUtils.bindClickListener(this, 16, bannerImage);
                break;
            case 24:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_useful_qr_code_reader_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_useful_qr_code_reader_en);
                }
                DialogBuilderUtils.bindClickListener(this, 17, bannerImage);
                break;
            default:
                if (japanese) {
                    bannerImage.setImageResource(R.drawable.ad_slider_ja);
                } else {
                    bannerImage.setImageResource(R.drawable.ad_slider_en);
                }
                DialogBuilderUtils.bindClickListener(this, 18, bannerImage);
                break;
        }
        // Repeats the setAdSize fit so the new drawable is laid out in the current 6.4:1 box.
        FrameLayout.LayoutParams frameLp;
        float targetAspectRatio = 6.4f;
        float currentAspectRatio = adSize.getWidth() * this.density / (adSize.getHeight() * this.density);
        if (targetAspectRatio >= currentAspectRatio) {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getWidth() * this.density),
                    (int) (adSize.getWidth() * this.density / targetAspectRatio));
        } else {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getHeight() * this.density * targetAspectRatio),
                    (int) (adSize.getHeight() * this.density));
        }
        frameLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        bannerImage.setLayoutParams(frameLp);
        bannerImage.invalidate();
    }

    /**
     * Tears down the Fyber banner and returns the slot to the house image. The detach step runs
     * inside a try, so an exception there, for example from a field that is already null, does not
     * stop the SDK teardown and reset below.
     */
    public final void destroyFyberBanner() {
        try {
            ViewGroup parent = (ViewGroup) fyberContainerGroup.getParent();
            if (parent != null) parent.removeView(fyberContainerGroup);

            parent = (ViewGroup) fyberContainer.getParent();
            if (parent != null) parent.removeView(fyberContainer);
        } catch (Exception e) {
        }

        // Banner.destroy is keyed by placement id and runs only when a view group was held.
        if (fyberContainerGroup != null) {
            Banner.destroy("YOUR_FAIRBID_BANNER_PLACEMENT_ID");
            fyberContainerGroup = null;
        }

        fyberContainer = null;

        fyberActive = false;

        // This reset block, repeated in each destroy method, shows the house image again, resizes
        // overlayLayout to adSize in pixels and marks the slot as holding no network view.
        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        // System.gc is only a request; the runtime may ignore it.
        System.gc();
    }

    /**
     * Tears down the ADG banner: detach inside a try, then stop and destroyAdView before dropping
     * the reference, then the same reset to the house image.
     */
    public final void destroyAdgBanner() {
        try {
            ViewGroup parent = (ViewGroup) adgView.getParent();
            if (parent != null) parent.removeView(adgView);

            parent = (ViewGroup) adgContainer.getParent();
            if (parent != null) parent.removeView(adgContainer);
        } catch (Exception e) {
        }

        if (adgView != null) {
            adgView.stop();
            adgView.destroyAdView();
            adgView = null;
        }

        adgContainer = null;

        adgActive = false;

        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        System.gc();
    }

    /**
     * Detaches the wrapper for the current activeAdType without destroying the SDK view, then
     * clears adPending and shows the house image. For Audience Network it detaches the AdView
     * itself and leaves its wrapper in place; any other code, including -1, detaches nothing.
     */
    public final void removeActiveView() {
        if (destroyed) {
            return;
        }
        if (!destroyed) {
            switch (activeAdType) {
                case 1: // Audience Network
                    if (facebookAdView != null) {
                        ViewGroup parent = (ViewGroup) facebookAdView.getParent();
                        if (parent != null) parent.removeView(facebookAdView);
                    }
                    break;
                case 3: // Five
                    if (fiveAdContainer != null) {
                        ViewGroup parent = (ViewGroup) fiveAdContainer.getParent();
                        if (parent != null) parent.removeView(fiveAdContainer);
                    }
                    break;
                case 4: // Max
                    if (maxContainer != null) {
                        ViewGroup parent = (ViewGroup) maxContainer.getParent();
                        if (parent != null) parent.removeView(maxContainer);
                    }
                    break;
                case 5:
                    break;
                case 6: // ADG
                    if (adgContainer != null) {
                        ViewGroup parent = (ViewGroup) adgContainer.getParent();
                        if (parent != null) parent.removeView(adgContainer);
                    }
                    break;
                case 7: // Fyber
                    if (fyberContainer != null) {
                        ViewGroup parent = (ViewGroup) fyberContainer.getParent();
                        if (parent != null) parent.removeView(fyberContainer);
                    }
                    break;
            }
        }

        // Clearing adPending here lets the next request go ahead even if a load was still in
        // flight.
        adPending = false;

        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        System.gc();
    }

    /**
     * Audience Network follows the same shape: detach inside a try, AdView.destroy, null both
     * fields, clear facebookAdActive, reset to the house image.
     */
    public final void destroyFacebookAdBanner() {
        try {
            ViewGroup parent = (ViewGroup) facebookAdView.getParent();
            if (parent != null) parent.removeView(facebookAdView);

            parent = (ViewGroup) facebookAdContainer.getParent();
            if (parent != null) parent.removeView(facebookAdContainer);
        } catch (Exception e) {
        }

        if (facebookAdView != null) {
            facebookAdView.destroy();
            facebookAdView = null;
        }

        facebookAdContainer = null;

        facebookAdActive = false;

        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        System.gc();
    }

    /**
     * For Max, stopAutoRefresh comes before destroy, and maxLoaded is cleared so rotateAd no
     * longer returns early on it.
     */
    public final void destroyMaxBanner() {
        try {
            ViewGroup parent = (ViewGroup) maxAdView.getParent();
            if (parent != null) parent.removeView(maxAdView);

            parent = (ViewGroup) maxContainer.getParent();
            if (parent != null) parent.removeView(maxContainer);
        } catch (Exception e) {
        }

        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
            maxAdView.destroy();
            maxAdView = null;
        }

        maxContainer = null;

        maxLoaded = false;

        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        System.gc();
    }

    /**
     * The Five view gets no SDK teardown call here; detaching and dropping the references is all
     * that releases it.
     */
    public final void destroyFiveAdBanner() {
        try {
            ViewGroup parent = (ViewGroup) fiveAdView.getParent();
            if (parent != null) parent.removeView(fiveAdView);

            parent = (ViewGroup) fiveAdContainer.getParent();
            if (parent != null) parent.removeView(fiveAdContainer);
        } catch (Exception e) {
        }

        fiveAdView = null;
        fiveAdContainer = null;

        fiveAdActive = false;

        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();
        overlayLayout.setVisibility(View.VISIBLE);
        activeAdType = -1;
        System.gc();
    }

    public final void touchTimestamp() {
        if (destroyed) {
            return;
        }
        System.currentTimeMillis();
    }

    /**
     * Moves the refresh cycle on. Once refreshCount is 90 or more it refreshes the house image if
     * that is showing, then, unless a load is pending on an unforced call, resets the count to 1
     * and clears the slot.
     */
    public final void advanceRefreshCounter(boolean forceIncrement) {
        synchronized (this) {
            if (destroyed) {
                return;
            }
            // -1 means rotateAd has not run yet, so there is no cycle to advance.
            if (refreshCount == -1) {
                return;
            }
            // The inner block locks the same monitor; Java monitors are reentrant, so it does not
            // block.
            synchronized (this) {
                // A forced call adds 10: starting from 1, nine forced calls reach 91 and the ninth
                // triggers the reset.
                if (forceIncrement) {
                    refreshCount += 10;
                }
                if (refreshCount >= 90) {
                    // -1 means the house image is the visible content; refreshBannerImage still
                    // applies its 30-second throttle.
                    if (activeAdType == -1) {
                        refreshBannerImage();
                    }
                    // A pending load on an unforced call defers the reset; the count stays at 90
                    // or above, so the next call tries again.
                    if (adPending && !forceIncrement) {
                        return;
                    }
                    // Reset order: counter first, then detach the current view, then destroy all
                    // SDK banners and post a fresh AdBannerLoader through resetAdViews.
                    refreshCount = 1;
                    removeActiveView();
                    resetAdViews();
                    touchTimestamp();
                }
            }
        }
    }

    /**
     * Starts a request cycle: returns while a load is pending or a Facebook, Five or ADG banner is
     * active, tears down leftover Facebook, Five, ADG and Fyber views but not Max, then posts two
     * rotation steps.
     */
    public final void requestNextAd() {
        if (adPending){
            return;
        }

        if (facebookAdActive){
            return;
        }
        if (fiveAdActive){
            return;
        }
        if (adgActive){
            return;
        }

        if (facebookAdView != null) {
            destroyFacebookAdBanner();
        }
        if (fiveAdView != null) {
            destroyFiveAdBanner();
        }
        if (adgView != null) {
            destroyAdgBanner();
        }
        if (fyberContainerGroup != null) {
            destroyFyberBanner();
        }

        // Step 2 runs as soon as the main thread is free and step 3 runs 10000 ms later, whatever
        // step 2 produced.
        mainHandler.post(new AdRotationStep(this, 2));
        mainHandler.postDelayed(new AdRotationStep(this, 3), 10000);
    }

    /**
     * Returns the slot to the house image, destroys every network banner still held and then,
     * through clearPendingAd, posts an AdBannerLoader; the destroys run synchronously, so the
     * posted loader finds an empty overlay.
     */
    public final void resetAdViews() {
        if (destroyed)
            return;
        bannerImage.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();

        if (facebookAdView != null) {
            destroyFacebookAdBanner();
        }

        if (fiveAdView != null) {
            destroyFiveAdBanner();
        }

        if (adgView != null) {
            destroyAdgBanner();
        }

        if (fyberContainerGroup != null) {
            destroyFyberBanner();
        }

        if (maxAdView != null) {
            destroyMaxBanner();
        }

        clearPendingAd();
    }

    /**
     * Attaches the given network's view over the house image. Each case checks its view for null,
     * places it in a centred WRAP_CONTENT wrapper inside overlayLayout, makes the chain visible
     * and brings the wrapper forward; the getParent checks keep a view from being added twice,
     * which Android rejects with IllegalStateException. activeAdType is not changed here.
     */
    public final void showAdType(final int targetAdType) {
        if (destroyed) {
            return;
        }

        if (this.adLayout == null) {
            return;
        }

        this.adLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        {
            // overlayLayout is re-added to the row if something detached it.
            ViewGroup parent = (ViewGroup) overlayLayout.getParent();
            if (parent == null) {
                this.adLayout.addView(overlayLayout);
            }
        }

        FrameLayout.LayoutParams lp;
        switch (targetAdType) {
            // Type 0 adds no view; it only makes the slot visible while a load is pending.
            case 0:
                if (adPending) {
                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // Audience Network
                if (facebookAdView != null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    facebookAdContainer.setLayoutParams(lp);
                    if ((ViewGroup) facebookAdView.getParent() == null) {
                        facebookAdContainer.addView(facebookAdView);
                    }
                    if ((ViewGroup) facebookAdContainer.getParent() == null) {
                        overlayLayout.addView(facebookAdContainer);
                    }

                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    facebookAdContainer.setVisibility(View.VISIBLE);
                    // bringToFront moves the wrapper to the end of overlayLayout's children, so
                    // the FrameLayout draws it above bannerImage.
                    facebookAdContainer.bringToFront();
                }
                break;
            case 3: // Five
                if (fiveAdView != null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    fiveAdContainer.setLayoutParams(lp);
                    if ((ViewGroup) fiveAdView.getParent() == null) {
                        fiveAdContainer.addView(fiveAdView);
                    }
                    if ((ViewGroup) fiveAdContainer.getParent() == null) {
                        overlayLayout.addView(fiveAdContainer);
                    }

                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    fiveAdContainer.setVisibility(View.VISIBLE);
                    fiveAdContainer.bringToFront();
                }
                break;
            case 4: // Max
                if (maxAdView != null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    maxContainer.setLayoutParams(lp);
                    if ((ViewGroup) maxAdView.getParent() == null) {
                        maxContainer.addView(maxAdView);
                    }
                    if ((ViewGroup) maxContainer.getParent() == null) {
                        overlayLayout.addView(maxContainer);
                    }

                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    maxContainer.setVisibility(View.VISIBLE);
                    maxContainer.bringToFront();
                }
                break;
            case 5:
                break;
            case 6: // ADG
                if (adgView != null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    adgContainer.setLayoutParams(lp);
                    if ((ViewGroup) adgView.getParent() == null) {
                        adgContainer.addView(adgView);
                    }
                    if ((ViewGroup) adgContainer.getParent() == null) {
                        overlayLayout.addView(adgContainer);
                    }

                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    adgContainer.setVisibility(View.VISIBLE);
                    adgContainer.bringToFront();
                }
                break;
            case 7: // Fyber
                if (fyberContainerGroup != null) {
                    lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    fyberContainer.setLayoutParams(lp);
                    if ((ViewGroup) fyberContainerGroup.getParent() == null) {
                        fyberContainer.addView(fyberContainerGroup);
                    }
                    if ((ViewGroup) fyberContainer.getParent() == null) {
                        overlayLayout.addView(fyberContainer);
                    }

                    adLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    fyberContainer.setVisibility(View.VISIBLE);
                    fyberContainer.bringToFront();
                }
                break;
        }
    }

    /**
     * Main request path: returns while a load is pending or any Facebook, Five, ADG or Fyber
     * banner is active, destroys every held network view including Max, then either falls back to
     * rotateAd when ads are disabled or posts a ShowAdRunnable and a follow-up rotation step.
     */
    public final void loadNextAd() {
        if (adPending){
            return;
        }

        if (facebookAdActive) {
            return;
        }
        if (fiveAdActive){
            return;
        }
        if (adgActive || fyberActive) {
            return;
        }

        if (facebookAdView != null) {
            destroyFacebookAdBanner();
        }

        if (fiveAdView != null) {
            destroyFiveAdBanner();
        }

        if (adgView != null) {
            destroyAdgBanner();
        }

        if (fyberContainerGroup != null) {
            destroyFyberBanner();
        }

        if (maxAdView != null) {
            destroyMaxBanner();
        }

        // With ads disabled no SDK request is posted; maxLoaded is cleared so rotateAd does not
        // return early on it.
        if (this.adsDisabled) {
            if (maxAdView != null) {
                destroyMaxBanner();
            }
            maxLoaded = false;
            rotateAd();
            return;
        }

        // ShowAdRunnable runs as soon as the main thread is free and AdRotationStep 1 runs 10000
        // ms later, whatever the first produced.
        mainHandler.post(new ShowAdRunnable(this));
        mainHandler.postDelayed(new AdRotationStep(this, 1), 10000);
    }

    /**
     * Lighter request path: checks only adPending and facebookAdActive, tears down only Facebook
     * and Five views, and posts AdRotationStep 4 to the main handler.
     */
    public final void postAdRequest() {
        if (adPending){
            return;
        }

        if (facebookAdActive) {
            return;
        }

        if (facebookAdView != null) {
            destroyFacebookAdBanner();
        }

        if (fiveAdView != null) {
            destroyFiveAdBanner();
        }

        mainHandler.post(new AdRotationStep(this, 4));
    }

    /**
     * Sizes the slot from the container's pixel width and height; height is compared with 50 as
     * given, in pixels. The row gets the full width, the overlay gets adSize, which is the width
     * in dp minus the slot height in dp, and the share square takes the slot height on each side,
     * so overlay and square roughly fill the row.
     */
    public final void setAdSize(int width, int height) {
        containerWidthPx = width;
        int adHeight;
        // A destroyed manager gets a zero-height row, which hides the slot.
        if (destroyed) {
            adHeight = 0;
        } else {
            if (height > 50) {
                adHeight = (int) (90 * this.density);
                // The wide 728 by 90 request needs the width to reach 730 dp: at density 2.625
                // that is (int) 1916.25 = 1916 px, so a 1920 px container qualifies and a 1080 px
                // one does not.
                if (width >= (int) (730 * this.density)) {
                    adWidthDp = 728;
                    adHeightDp = 90;
                } else {
                    adWidthDp = 320;
                    adHeightDp = 50;
                }
            } else {
                adHeight = (int) (50 * this.density);
                adWidthDp = 320;
                adHeightDp = 50;
            }
        }
        // adHeight is 90 dp whenever height is over 50, even when the request size falls back to
        // 320 by 50.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, adHeight);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        adLayout.setLayoutParams(lp);
        adLayout.requestLayout();

        if (height > 50) {
            // Example: width 1080 px, height 50, density 2.625 gives (int)(1080 / 2.625) = 411, so
            // adSize is 361 by 50 dp and the overlay 947 by 131 px.
            adSize = new AdSize((int) (width / this.density) - 90, 90);
            adHeightPx = (int) (90 * this.density);
        } else {
            adSize = new AdSize((int) (width / this.density) - 50, 50);
            adHeightPx = (int) (50 * this.density);
        }
        lp = new LinearLayout.LayoutParams(
                (int) (adSize.getWidth() * this.density),
                (int) (adSize.getHeight() * this.density));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        overlayLayout.setLayoutParams(lp);
        overlayLayout.requestLayout();

        // Same 6.4:1 fit: for 361 by 50 the ratio is about 7.2, above 6.4, so the image is 131 px
        // tall and (int)(131.25 * 6.4) = 840 px wide, centred in the overlay.
        FrameLayout.LayoutParams frameLp;
        float targetAspectRatio = 6.4f;
        float currentAspectRatio = adSize.getWidth() * this.density / (adSize.getHeight() * this.density);
        if (targetAspectRatio >= currentAspectRatio) {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getWidth() * this.density),
                    (int) (adSize.getWidth() * this.density / targetAspectRatio));
        } else {
            frameLp = new FrameLayout.LayoutParams((int) (adSize.getHeight() * this.density * targetAspectRatio),
                    (int) (adSize.getHeight() * this.density));
        }
        frameLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        bannerImage.setLayoutParams(frameLp);

        // The share square takes the slot height on each side, 131 px in the example, so 131 + 947
        // = 1078 of the 1080 px row are used.
        int imageSize = (int) (adSize.getHeight() * this.density);
        lp = new LinearLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        imageContainer.setLayoutParams(lp);

        // The size update is posted, so it runs after this layout pass is queued.
        AdSizeUpdateTask updateTask = new AdSizeUpdateTask(this, width, height);
        mainHandler.post(updateTask);
        return;
    }

    /**
     * Rotation step without a network request. It returns while a load is pending or any network
     * banner is active or loaded, tears down held views, then counts: below 6 it increments
     * refreshCount and clears the slot; at 6 or more it adds 300, so the next
     * advanceRefreshCounter call restarts the cycle, and it shows the house image.
     */
    public final void rotateAd() {
        if (adPending){
            return;
        }

        if (facebookAdActive) {
            return;
        }
        if (fiveAdActive){
            return;
        }
        if (adgActive || fyberActive) {
            return;
        }
        if (maxLoaded) {
            return;
        }

        if (facebookAdView != null) {
            destroyFacebookAdBanner();
        }

        if (fiveAdView != null) {
            destroyFiveAdBanner();
        }

        if (adgView != null) {
            destroyAdgBanner();
        }

        if (fyberContainerGroup != null) {
            destroyFyberBanner();
        }

        if (maxAdView != null) {
            destroyMaxBanner();
        }

        if (maxAdView != null) {
            destroyMaxBanner();
        }

        synchronized (this) {
            // From -1, successive calls give 0, 1, 2 up to 6; the call that finds 6 takes the
            // other path and leaves 306.
            if (refreshCount < 6) {
                ++refreshCount;
                // A load that became pending meanwhile stops the clear-out, but the increment
                // stays.
                if (adPending) {
                    return;
                }
                removeActiveView();
                resetAdViews();
                touchTimestamp();
                return;
            }

            refreshCount += 300;
        }
        // Outside the lock the guards run again, so an ad that became pending, active or loaded
        // meanwhile is left in place.
        if (!adPending) {
            if (facebookAdActive) {
                return;
            }
            if (fiveAdActive){
                return;
            }
            if (adgActive || fyberActive) {
                return;
            }
            if (maxLoaded) {
                return;
            }
            if (facebookAdView != null) {
                destroyFacebookAdBanner();
            }

            if (fiveAdView != null) {
                destroyFiveAdBanner();
            }

            if (adgView != null) {
                destroyAdgBanner();
            }

            if (fyberContainerGroup != null) {
                destroyFyberBanner();
            }

            if (maxAdView != null) {
                destroyMaxBanner();
            }

            bannerImage.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) (adSize.getWidth() * this.density),
                    (int) (adSize.getHeight() * this.density));
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            overlayLayout.setLayoutParams(lp);
            overlayLayout.requestLayout();
            overlayLayout.setVisibility(View.VISIBLE);
            // -1 marks the house image as showing, so the next advanceRefreshCounter call at 90 or
            // more refreshes it.
            activeAdType = -1;
        }
    }
}
