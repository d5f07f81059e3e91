/*
 * Runs the main screen and holds the state the app's listener and task classes share. onCreate
 * reads the settings and stored lists, builds the views, starts the map, consent, the ad slot and
 * the location and sensor listeners, then posts periodicRunnable a second later. Searches and
 * loads run on worker threads that fill markers through addPlace and raise flags such as
 * resultsUpdated or loaded. checkSearchResults, run by that tick, lists the results through
 * ActivityTask 1 and puts them on the map with refreshMarkers. markers is cleared under
 * synchronized(this) and filled by the synchronized addPlace, because several threads reach it.
 * Stored lists live in private files as a count followed by URL-encoded fields (writeList,
 * readList).
 */
package net.branolia.HoldAloftSearch;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.geo.mapsv2.AmazonMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.osmdroid.util.GeoPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tiles.MbTilesProvider;

/**
 * The main screen: map, search box, clock and status, the shared menu/result list and the ad slot.
 * It creates and joins the app's listeners, tasks, views and fragments; the many public fields are
 * the state those classes read and write.
 */
public class HoldAloftSearchActivity extends FragmentActivity {

    /** A place in the result list and on the map. */
    public static final class Place {
        /**
         * A unique pin id taken from nextPinId. It is the list row's icon id, the suffix of the
         * osmdroid marker id and the view id of a camera-view pin.
         */
        public int pinct;
        public String ctitle = "";
        public String caddress = "";
        public String cphone = "";
        public String curl = "";
        public double clat;
        public double clng;
        public int cgymf; // bit 0 'G' (Places), bit 1 'Y' (address book), bit 2 'M' (my data)
        public int cdist; // metres from the search centre
        public int fvnm;
        /**
         * The source kind given to addPlace: 1 a Places result (cgymf 1), 2 a favourite, 3 a KML
         * or data-set place, 4 the address book, 5 a URL-scheme link. selectResult fetches details
         * through HoldAloftSearchTask 10 only for kind 1 with a non-empty curl.
         */
        public int csknd;
    }

    /** The detail page's JavaScript interface: the page hands its memo text over. */
    public static class JIMemo {
        public final HoldAloftSearchActivity activity;
        /**
         * Written from the WebView's JavaScript bridge; NotesSaveTask then handles it on the UI
         * thread.
         */
        public String txtNotes = "";

        public JIMemo(HoldAloftSearchActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void setMemo(String text) {
            // A null from the page becomes empty text, so later string use needs no null check.
            txtNotes = text == null ? "" : text;
            // JavascriptInterface methods are called on a background thread, not the UI thread, so
            // the handling is posted to the UI thread.
            activity.runOnUiThread(new NotesSaveTask(this));
        }
    }

    public float[] accelerometerValues = new float[3];
    public Dialog activeDialog;
    /**
     * Static, with one ad slot per process. onDestroy marks it destroyed rather than clearing the
     * reference.
     */
    public static AdBannerManager adBannerManager;
    public double addressLatitude;
    public double addressLongitude;
    public boolean addressPending;
    public ProgressDialog addressProgressDialog;
    public String addressText = "";
    public com.amazon.geo.mapsv2.model.CameraPosition amazonCameraPosition;
    public AmazonMap amazonMap;
    public View amazonMapLayout;
    public String apiReferer = "https://www.app.example/";
    public HoldAloftSearchApp app;
    public static Context appContext;
    public TextView arfLabel;
    public RelativeLayout arfLayout;
    public View arfMarker;
    /**
     * The camera-view range, 1 to 6, stored under the "arfnum" preference. Label lookups clamp it
     * to 1..6.
     */
    public int arfNum = 3;
    public static boolean autoFlag;
    public boolean autoMoveDisabled;
    public boolean autoMoveOsmOnly = false;
    public boolean awaitingFix;
    public double bearing;
    /**
     * Favourite places are kept in parallel arrays indexed 0..bookmarkCount-1 and capped at 500;
     * saveFavorite refuses a new one when they are full.
     */
    public String[] bookmarkAddresses = new String[500];
    public int bookmarkCount;
    public String[] bookmarkExtras = new String[500];
    public double[] bookmarkLats = new double[500];
    public double[] bookmarkLngs = new double[500];
    public String[] bookmarkNotes = new String[500];
    public String[] bookmarkTitles = new String[500];
    public boolean busy;
    public String[] cachedDetails = new String[1001];
    public String[] cachedNames = new String[1001];
    public Object[] cachedPositions = new Object[1001];
    public android.hardware.Camera camera;
    public long cameraCancelTime;
    public boolean cameraCanceled;
    public long cameraMoveTime;
    public boolean cameraMovedByApp;
    public boolean cameraMoving;
    public boolean cameraRestorePending;
    public long cameraRestoreRequestTime;
    public boolean cameraRotationEnabled = true;
    public boolean cancelRequested;
    public int cellWidth = 320;
    public double centerLat;
    public double centerLng;
    public Marker centerMarker;
    public boolean checkKeyboardOnResize;
    public TextView clockText;
    public boolean compactLayout;
    public String[] contactAddresses;
    public String[] contactNames;
    public Fragment contentFragment;
    public String couponHtml = "";
    public double couponLatitude;
    public double couponLongitude;
    public boolean couponOpened;
    public static boolean currentFlag;
    public String currentKmlFile;
    public int currentKmlIndex;
    public double currentLatitude = 35.658626556396484;
    public Location currentLocation;
    public org.osmdroid.views.overlay.Marker currentLocationMarker;
    public double currentLongitude = 139.74542236328125;
    public String currentQuery = "";
    public int currentWebViewIndex;
    public String[] defaultWords;
    public int deleteIdBase = 0;
    public float density;
    public String detailAddress = "";
    public double detailLatitude;
    public double detailLongitude;
    public String detailName = "";
    public boolean detailPageLoaded;
    public String detailPhone = "";
    public String detailTitle = "";
    public SearchWebViewClient detailWebViewClient;
    public WebView[] detailWebViews = new WebView[2];
    public int dialogStage;
    public boolean directionUpdatePending;
    public int displayHeight;
    public int displayMode;
    public int displayWidth;
    public boolean editingTitle;
    public String[] existingNames = new String[] {""};
    public String favoriteName = "";
    public boolean favoriteSaved;
    public String favoriteWordCandidate = "";
    public Runnable finishRunnable;
    public String firstSlotName;
    public boolean fixReceived;
    public int focusPosition = -1;
    public double geocodeLatitude;
    public double geocodeLongitude;
    public CameraPosition googleCameraPosition;
    public static GoogleMap googleMap;
    public boolean googleMapInitialized;
    public View googleMapLayout;
    public boolean gpsFixed;
    public int gpsQuality;
    public long gpsTimeOffset;
    public double heading;
    public long headingUpdateTime;
    public boolean headingUpdated;
    public View highlightedView;
    public int historyEntryId;
    public int historyIndex;
    public boolean ignoreSizeChanges;
    public String infoAddress = "";
    public boolean infoAddressLoading;
    public double infoLatitude;
    public double infoLongitude;
    public CameraPosition initialCameraPosition;
    public InputMethodManager inputMethodManager;
    public static HoldAloftSearchActivity instance;
    public boolean isJapanese;
    public int itemCount;
    public boolean japaneseNames;
    public boolean kmlCancelRequested;
    public int kmlFileCount;
    public int[] kmlFileTypes = new int[500];
    public String[] kmlFiles = new String[500];
    public boolean kmlLoading;
    public Thread kmlThread;
    public ViewGroup landscapeDetailLayout;
    public boolean landscapeMode;
    public boolean largeText;
    public int lastDirectionDegree = -1000;
    public long lastDirectionUpdateTime;
    public int lastFocusPosition = -1;
    public Location lastGpsLocation;
    public Location lastKnownLocation;
    public double lastLatitude;
    public double lastLongitude;
    public int lastShownMinute = -1;
    public double latitude = 35.658626556396484;
    public BaseAdapter listAdapter;
    public int listChanged;
    public int listMode;
    public int listStyle;
    public ListView listView;
    public int loadMode;
    public int loadProgress;
    public boolean loaded;
    public Thread loaderThread;
    public boolean loading;
    public boolean loadingActive;
    public boolean loadingCancelRequested;
    public Dialog loadingDialog;
    public boolean loadingStopped;
    public boolean locationAcquired;
    public boolean locationFailed;
    public Marker locationMarker;
    public Thread locationTask;
    public double longClickLatitude;
    public double longClickLongitude;
    public boolean longPressDisabled;
    public int longSide;
    public double longitude = 139.74542236328125;
    public String mailMessage;
    public String mailSubject;
    public int mainIndex;
    public int mapHeight = 200;
    public OsmMapFragment mapHolder;
    public static boolean mapInitialized;
    public WebView mapPreview;
    public int mapProvider;
    public boolean mapReady;
    public long mapReadyTime;
    public static boolean mapViewCreated;
    public int mapWidth = 300;
    public int mapZoom = 15;
    /**
     * The shown results, kept nearest first by addPlace; itemCount follows its size. Worker
     * threads add to it, so clearing and adding happen under this activity's monitor.
     */
    public ArrayList<Place> markers = new ArrayList<>();
    public boolean menuLocked;
    public int menuOffset = 1;
    public boolean menuShown;
    public int menuType;
    public EditText messageEdit;
    public TextView messageText;
    public boolean modeApplied;
    public int modeSetting;
    public long myLocationEnabledTime;
    public EditText nameEdit;
    public int nameSlot;
    public TextView nearLabel;
    public boolean needsContactsPermission;
    public boolean northUp;
    public boolean notesModified;
    public String notesText = "";
    public static boolean offlineMapsEnabled;
    public boolean offlineMode;
    public Fragment optionsFragment;
    public double originX = 139.74542236328125; // the present location (updateLocation); until a fix, the start position
    public double originY = 35.658626556396484;
    public String originalName;
    public GeoPoint osmCenter;
    public View osmMapLayout;
    public int padding = 4;
    public ProgressDialog pageLoadingDialog;
    public int pageState;
    public int pageType;
    public int pendingDetailAction;
    public boolean pendingLocationUpdate;
    public boolean pendingReload;
    public Runnable periodicRunnable;
    public String placeAddress;
    public String[] placeAddresses = new String[500];
    public int placeCount;
    public int[] placeFlags = new int[500];
    public int placeInfoStatus;
    public double placeLatitude;
    public double[] placeLats = new double[500];
    public double[] placeLngs = new double[500];
    public int placeLoadMode;
    public double placeLongitude;
    public boolean placeMarkerFlag;
    public String placeName;
    public String[] placeNames = new String[500];
    public String placeQuery;
    public int[] placeStates = new int[500];
    public static Object placeholder = Locale.US;
    public String placesApiKey = "YOUR_PLACES_API_KEY";
    public ViewGroup portraitDetailLayout;
    public Marker positionMarker;
    public int previewHeight;
    public int previewWidth;
    public static boolean previousFlag;
    public int primaryLongSide;
    public int primaryShortSide;
    public ImageView progressBar;
    public ProgressDialog progressDialog;
    public String[] progressMarks = new String[] {"", "･", "･･", "･･･"};
    public int progressPercent;
    public TextView progressText;
    public boolean quietMode;
    /**
     * Every showTextList sets these four to the number of entries in the list.
     */
    public int rangeMode1 = 500;
    public int rangeMode2 = 500;
    public int rangeMode3 = 500;
    public int rangeMode7 = 500;
    public int rangeMode9 = 500;
    public boolean refreshOnFix;
    public int refreshState;
    public boolean restoreCameraRequested;
    public boolean resultsUpdated;
    public int routeSearchCount;
    public int routeType;
    public int savedArfNum;
    public static boolean savedAutoFlag;
    public int savedCount;
    public String[] savedDetails = new String[500];
    public int[] savedFlags = new int[500];
    public int[] savedFolderIds = new int[500];
    public double savedLatitude;
    public double savedLongitude;
    public int savedMapHeight;
    public int savedMapWidth;
    public int savedMapZoom;
    public List<MarkerSpec> savedMarkers = new ArrayList<>();
    public String[] savedNames = new String[500];
    public int[] savedSizes = new int[500];
    public int screenWidth;
    public int scrollPosition;
    public int sdkInt;
    public boolean searchActive = true;
    public boolean searchCancelled;
    public EditText searchEditText;
    public boolean searchFinished;
    public String[] searchHistory = new String[500];
    public int searchHistoryCount;
    public double searchLat;
    public double searchLatitude;
    public double searchLng;
    public double searchLongitude;
    public boolean searchMode;
    public boolean searchPending;
    public String searchQuery = "";
    public boolean searchStarted;
    public boolean searchSucceeded;
    public String searchType = "";
    public String secondSlotName;
    public int secondaryLongSide;
    public int secondaryShortSide;
    public boolean secondarySizeMode;
    /**
     * -1 means no result is selected. selectResult sets this, selectedMarker and focusPosition to
     * the same zero-based index.
     */
    public int selectedIndex = -1;
    public int selectedMarker = -1;
    public int selectedPlaceId;
    public int selectedPosition;
    public int selectedWordIndex = -1;
    public int shortSide;
    public boolean showAlternate;
    public boolean sizeChanged;
    public double smoothedAzimuth;
    public int startIndex;
    public TextView statusText;
    public EditText subjectEdit;
    public boolean swipeMode;
    public int swipePosition;
    public double tappedLatitude;
    public double tappedLongitude;
    public String targetAddress = "";
    public boolean targetDirectionDisabled;
    public double targetLatitude;
    public double targetLongitude;
    public boolean targetSelected;
    public String targetTitle = "";
    public int boxWordIndex = -1;
    public int listWordIndex = -1;
    public int categoryWordIndex = -1;
    /**
     * Per KML-list entry: the data-set folder's number, or 0 for a .kml file. loadSavedData first
     * fills it with the saved sets' folder ids, and showKmlList overwrites it.
     */
    public int[] tileIds = new int[500];
    public static MbTilesProvider tileProvider;
    public Dialog timedDialog;
    public int timedDialogTicks;
    public Button titleCancelButton;
    public Button titleDoneButton;
    public EditText titleEditText;
    public boolean trackingEnabled = true;
    public int travelMode;
    public boolean uiLocked;
    public boolean urlLaunchPending;
    public boolean useDefaultWords;
    public boolean useMainLabels;
    public boolean useMiles;
    public boolean useNavigationMenu;
    public static boolean useOsmMap;
    public String[] userWords;
    public int validCount = Integer.MAX_VALUE; // rows from this index on show their second line faded
    public boolean viewReady;
    public Dialog waitDialog;
    public boolean waitingForLocation;
    public Dialog webDialog;
    public boolean webPageLoaded;
    /**
     * webViews[0] names the detail web view in use; openCoupon points it at the current one.
     */
    public WebView[] webViews = new WebView[1];
    public String[] wordHistory = new String[500];
    public int wordHistoryCount;
    public TextView zoomLabel;
    /**
     * Every camera move uses this level. setZoom turns any level above 21 into 13.
     */
    public double zoomLevel = 16.0;

    // Main menu rows: seven fixed entries (see MenuItemClickListener menu type 0), then preset words.
    public String[] menuTitlesEn = {"Favorite places", "Present location", "Search history", "Places of contacts",
            "KML / data sets", "Other menu", "Categories", "Restaurant", "Cafe", "Convenience store", "Station",
            "Hotel", "Hospital", "Parking", "Gas station", "ATM"};
    /**
     * The same rows in Japanese, index for index with menuTitlesEn.
     */
    public String[] menuTitlesJa = {"お気に入り場所", "現在地", "検索履歴", "連絡先の場所", "KML・データセット", "その他のメニュー",
            "カテゴリ", "レストラン", "カフェ", "コンビニ", "駅", "ホテル", "病院", "駐車場", "ガソリンスタンド", "ATM"};
    public String[] menuDetailsEn = {"Registered places", "Move to where you are", "Words searched before",
            "Addresses in the address book", "Downloaded data", "Favorite words, saved data, settings",
            "Search by category", "Nearby", "Nearby", "Nearby", "Nearby", "Nearby", "Nearby", "Nearby", "Nearby", "Nearby"};
    // The other menu (page state 11); openMenuItem runs row i.
    public String[] menuTitlesAlt = {"お気に入り検索語", "保存したデータ", "設定", "地図の再読み込み", "現在地をお気に入り登録", "カメラビュー"};
    /**
     * English second lines for menuTitlesAlt, one per row.
     */
    public String[] menuAltDetails = {"Favorite search words", "Saved data", "Settings", "Reload the map", "Register the present location", "Camera view"};
    /**
     * The preset word arrays are the same array objects as the main menu titles; addPresetWord
     * indexes them.
     */
    public String[] presetsEn = menuTitlesEn;
    public String[] presetsJa = menuTitlesJa;
    public String[] categoriesEn = {"Restaurant", "Cafe", "Convenience store", "Train station", "Lodging", "Hospital",
            "Parking", "Gas station", "ATM", "Bank", "Post office", "Pharmacy", "Supermarket", "Book store", "Park"};
    public String[] categoriesJa = {"レストラン", "カフェ", "コンビニ", "駅", "宿泊施設", "病院", "駐車場", "ガソリンスタンド", "ATM",
            "銀行", "郵便局", "薬局", "スーパー", "本屋", "公園"};
    /**
     * Type strings for the type search, index for index with categoriesEn and categoriesJa.
     * runSearch finds the English name and passes on the query at the same index.
     */
    public String[] categoryQueries = {"restaurant", "cafe", "convenience_store", "train_station", "lodging", "hospital",
            "parking", "gas_station", "atm", "bank", "post_office", "pharmacy", "supermarket", "book_store", "park"};
    /**
     * Range labels of the camera view, read at index arfNum clamped to 1..6; index 0 is therefore
     * never shown.
     */
    public String[] jaMainLabels = {"", "1km", "2km", "5km", "10km", "20km", "50km"};
    public String[] jaAltLabels = {"", "近", "中近", "中", "中遠", "遠", "最遠"};
    public String[] enMainLabels = {"", "0.6mi", "1.2mi", "3mi", "6mi", "12mi", "30mi"};
    public String[] enAltLabels = {"", "near", "mid-near", "middle", "mid-far", "far", "farthest"};

    /** Rows of the shared list; EntryAdapter shows them. */
    public final ArrayList<EntryItem> menuItems = new ArrayList<>();
    public LocationManager locationManager;
    public SensorManager sensorManager;
    public LocationUpdateListener gpsListener;
    public LocationUpdateListener networkListener;
    public HeadingView headingView;
    public CompassView compassView;
    public CameraPreview cameraPreview;
    public FrameLayout mapArea;
    public FrameLayout settingsFrame;
    public JIMemo memo;
    /**
     * Raised for every place made and never reset here, so pin ids stay unique for the activity's
     * life.
     */
    public int nextPinId = 1;
    /**
     * Set by onDestroy and finishAll; the tick returns at once from then on.
     */
    public boolean tickStopped;
    public ReviewManager reviewManager;

    // The release signing key's SHA-1 is not part of this source, so no build passes the check.
    public static final String EXPECTED_CERTIFICATE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static helpers such as applyMapSettings and reloadMapData reach the live activity
        // through instance. onDestroy clears it only while it still points here.
        instance = this;
        appContext = getApplicationContext();
        app = (HoldAloftSearchApp) getApplication();
        isJapanese = getString(R.string.language).equals("ja"); // the language tag SettingsFragment reads too
        japaneseNames = isJapanese;
        showAlternate = isJapanese; // Japanese menu titles first (ActivityTask.refreshMenu)
        // Both word sets start as the preset array; useDefaultWords chooses between them in
        // addPresetWord.
        defaultWords = isJapanese ? presetsJa : presetsEn;
        userWords = defaultWords;
        useDefaultWords = true;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        // The shorter display side, so the list and ad widths do not depend on the orientation at
        // start.
        screenWidth = Math.min(displayWidth, displayHeight);
        // The list cell width in dp is the shorter side in dp minus 40. For example, 1080 px at
        // density 2.625 gives 411 - 40 = 371.
        cellWidth = (int) (screenWidth / density) - 40;
        padding = (int) (4 * density);
        sdkInt = Build.VERSION.SDK_INT;
        needsContactsPermission = sdkInt >= 23; // READ_CONTACTS is asked at run time (request code 2)
        landscapeMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Devices whose maker is Amazon get map provider 1, the Amazon map; any other maker gets
        // provider 0, the Google map.
        offlineMapsEnabled = !"Amazon".equalsIgnoreCase(Build.MANUFACTURER);
        mapProvider = offlineMapsEnabled ? 0 : 1;
        // useosm chooses osmdroid over the platform maps. The defaults give miles unless the
        // language is Japanese, and map type 1.
        useOsmMap = getPreferences(MODE_PRIVATE).getBoolean("useosm", false);
        useMiles = getPreferences(MODE_PRIVATE).getBoolean("usemiles", !isJapanese);
        modeSetting = getPreferences(MODE_PRIVATE).getInt("maptype", 1);
        arfNum = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getInt("arfnum", 3);
        savedArfNum = arfNum;
        // The stored lists are read before the views and the first menu are built.
        loadSavedData();

        buildViews();
        // In order, each tick runs UiActionTask 1 and 17, then task 8 to apply the map type until
        // modeApplied is set, then takes finished results. It then runs task 9 for a heading
        // update that CompassView held back, and ends with task 0.
        periodicRunnable = new Runnable() {
            @Override
            public void run() {
                if (tickStopped) {
                    return;
                }
                new UiActionTask(HoldAloftSearchActivity.this, 1).run();
                new UiActionTask(HoldAloftSearchActivity.this, 17).run();
                // Task 8 waits until the Google map exists and is initialised; applyMapSettings
                // clears modeApplied so that it runs again.
                if (!modeApplied && googleMap != null && mapInitialized) {
                    new UiActionTask(HoldAloftSearchActivity.this, 8).run();
                }
                checkSearchResults();
                if (directionUpdatePending) { // a reading the 250 ms limit held back (CompassView)
                    directionUpdatePending = false;
                    new UiActionTask(HoldAloftSearchActivity.this, 9).run();
                }
                new UiActionTask(HoldAloftSearchActivity.this, 0).run();
            }
        };
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        showMainMenu();
        startMap();

        // The consent manager is kept on the application class; requestConsent gives it an owner
        // for this activity.
        HoldAloftSearchApp.consentManager = new ConsentManager(this);
        requestConsent();
        // The ad slot is the shorter screen side wide and 50 dp high, both in pixels.
        adBannerManager = new AdBannerManager(this, isJapanese, screenWidth, (int) (50 * density));
        ((ViewGroup) findViewById(R.id.adSlot)).addView(adBannerManager.adLayout);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Two listeners of the same class; the second argument tells GPS fixes (0) from network
        // fixes (1).
        gpsListener = new LocationUpdateListener(this, 0);
        networkListener = new LocationUpdateListener(this, 1);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Both sensor views sit in the map area at 1 x 1 pixel; onResume registers them with the
        // sensors.
        headingView = new HeadingView(this, this);
        compassView = new CompassView(this, this);
        mapArea.addView(headingView, new FrameLayout.LayoutParams(1, 1));
        mapArea.addView(compassView, new FrameLayout.LayoutParams(1, 1));

        checkSignature();
        // The tick's first run comes a second after create.
        new Handler(Looper.getMainLooper()).postDelayed(periodicRunnable, 1000L);
        requestReview();
        // A launch carrying intent data opens the linked place. urlLaunchPending and ActivityTask
        // 25 come first, then MapFragmentTask 1 runs with the URL on a worker thread.
        if (getIntent() != null && getIntent().getData() != null) {
            urlLaunchPending = true;
            new ActivityTask(this, 25).run();
            new Thread(new MapFragmentTask(1, this, getIntent().getData().toString())).start();
        }
    }

    /** Inflates the main layout into the size-recording root and builds the list and search box. */
    public final void buildViews() {
        // SizeChangedLayout records size changes; its first argument follows the orientation at
        // start, 1 for landscape.
        SizeChangedLayout root = new SizeChangedLayout(landscapeMode ? 1 : 0, this, this);
        secondarySizeMode = landscapeMode;
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getLayoutInflater().inflate(R.layout.main, root, false));
        setContentView(root);
        searchEditText = (EditText) findViewById(R.id.searchBox);
        searchEditText.setHint(isJapanese ? "検索語を入力" : "Search nearby");
        // The FocusTouchListener argument tells the two views apart: 1 for the search box, 0 for
        // the list.
        searchEditText.setOnTouchListener(new FocusTouchListener(this, 1));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clockText = (TextView) findViewById(R.id.clockText);
        statusText = (TextView) findViewById(R.id.statusText);
        nearLabel = (TextView) findViewById(R.id.nearLabel);
        messageText = (TextView) findViewById(R.id.messageText);
        mapArea = (FrameLayout) findViewById(R.id.mapArea);
        settingsFrame = (FrameLayout) findViewById(R.id.settingsFrame);
        googleMapLayout = findViewById(R.id.map2);
        osmMapLayout = findViewById(R.id.relativelayoutidHoldAloftSearchAddOptionsR);
        new UiActionTask(this, 2).run();

        // The list shows menuItems through EntryAdapter. Every list page rewrites menuItems and
        // then calls refreshList.
        GestureListView list = new GestureListView(this, this);
        listView = list;
        listAdapter = new EntryAdapter(this, this, menuItems);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new MenuItemClickListener(this));
        list.setOnTouchListener(new FocusTouchListener(this, 0));
        ((ViewGroup) findViewById(R.id.listContainer)).addView(list);

        // The detail page: title row and two web views (the second opens followed links).
        LinearLayout detail = new LinearLayout(this);
        detail.setOrientation(LinearLayout.VERTICAL);
        detail.setVisibility(View.GONE);
        // One layout serves both orientations; layoutDetail only changes its orientation.
        portraitDetailLayout = detail;
        landscapeDetailLayout = detail;
        memo = new JIMemo(this);
        for (int i = 0; i < 2; i++) {
            WebView webView = new CloneableWebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // Both web views get the memo bridge, so the page's JIMemo.setMemo call works
            // whichever view holds the page.
            webView.addJavascriptInterface(memo, "JIMemo");
            // The index tells PictureDispatcher which of the two views drew.
            webView.setPictureListener(new PictureDispatcher(this, i));
            detailWebViews[i] = webView;
        }
        // webViews[0] starts as the first detail view; openCoupon later points it at
        // currentWebViewIndex.
        webViews[0] = detailWebViews[0];
        detailWebViewClient = new SearchWebViewClient(this, 0);
        // Only the first view gets a client here; showPlaceInfo sets a new one on every page it
        // loads.
        detailWebViews[0].setWebViewClient(detailWebViewClient);
        mapArea.addView(detail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adBannerManager != null) {
            // The ad manager's paused flag follows the activity: cleared here, set again in
            // onPause.
            adBannerManager.paused = false;
        }
        startLocationUpdates();
        restoreCameraRequested = true; // the tick puts the map back where it was
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A device without a sensor gets no listener for it.
        if (accelerometer != null) {
            sensorManager.registerListener(headingView, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(compassView, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adBannerManager != null) {
            adBannerManager.paused = true;
        }
        sensorManager.unregisterListener(headingView);
        sensorManager.unregisterListener(compassView);
        stopLocationUpdates();
        // The camera view is closed and the camera released whenever the activity leaves the
        // foreground.
        showCameraView(false);
        // Favourites and search history are written on every pause, so they survive the process
        // being ended in the background.
        saveBookmarks(false);
        saveSearchHistory(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the tick first, so no task runs on views that are going away.
        tickStopped = true;
        if (adBannerManager != null) {
            // the network banners go first; the posted loader then finds the slot destroyed
            adBannerManager.resetAdViews();
            adBannerManager.destroyed = true;
        }
        // A newer instance may already be registered, and it is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscapeMode = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        secondarySizeMode = landscapeMode;
        cameraRestorePending = true; // the resized map gets its camera back a second later
        cameraRestoreRequestTime = System.currentTimeMillis();
        // Only a shown detail page is laid out again: vertically in portrait, horizontally in
        // landscape.
        if (detailPageLoaded) {
            if (landscapeMode) {
                updateLandscapeLayout(true);
            } else {
                updatePortraitLayout(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from a cancelled request, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Request codes: 1 location, 2 contacts, 3 the settings fragment, 4 camera.
        if (requestCode == 1) {
            // A refusal sets locationFailed, which keeps startLocationUpdates from asking again on
            // each resume.
            locationFailed = !granted;
            if (granted) {
                startLocationUpdates();
            } else if (statusText != null) {
                statusText.setText("");
            }
        } else if (requestCode == 4 && granted) {
            showCameraView(true);
        } else if (requestCode == 2 && granted) {
            showContacts();
        } else if (requestCode == 3) {
            // ActivityCompat does not hand the result to the settings fragment, so it is passed on.
            for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back closes the top layer first, in this order: settings, camera view, detail page,
        // search mode, then any list other than the bare main menu. Only on the empty main menu
        // does it ask whether to exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            settingsFrame.setVisibility(View.GONE);
        } else if (arfLayout != null) {
            showCameraView(false);
            new UiActionTask(this, 19).run();
        } else if (portraitDetailLayout.getVisibility() == View.VISIBLE) {
            portraitDetailLayout.setVisibility(View.GONE);
            detailPageLoaded = false;
            new UiActionTask(this, 19).run();
        } else if (searchMode) {
            exitSearchMode();
        } else if (menuType != 0 || itemCount > 0) {
            showMainMenu();
        } else {
            // MainDialogClickListener kind -1 answers Yes and kind 0 answers No.
            new AlertDialog.Builder(this).setTitle(isJapanese ? "確認" : "Confirm")
                    .setMessage(isJapanese ? "アプリを終了しますか？" : "Exit the app?")
                    .setPositiveButton(isJapanese ? "はい" : "Yes", new MainDialogClickListener(this, -1))
                    .setNegativeButton(isJapanese ? "いいえ" : "No", new MainDialogClickListener(this, 0)).show();
        }
        // Back is always consumed here, so the system never finishes the activity on its own.
        return true;
    }

    /** Runs the signing-certificate self-check; a mismatch or a failed read ends the app (UiActionTask 6/7). */
    public final void checkSignature() {
        String fingerprint = getCertificateFingerprint(getPackageManager(), getPackageName());
        if (fingerprint.length() == 0) {
            new UiActionTask(this, 7).run();
        } else if (!fingerprint.equals(EXPECTED_CERTIFICATE)) {
            new UiActionTask(this, 6).run();
        }
    }

    /** OK on the signature dialog. */
    public final void onDialogAction() {
        finish();
    }

    public final void finishAll() {
        tickStopped = true;
        stopLocationUpdates();
        finish();
    }

    /** Asks for the consent state; once the form is done, AdsInitializer starts the ad SDK. */
    public final void requestConsent() {
        HoldAloftSearchApp.consentManager.requestConsentUpdate(new support.ActivityOwner(this));
    }

    /** Asks Play for a review flow; ReviewFlowListener launches it when the request completes. */
    public final void requestReview() {
        // A count of launches since the last review request. Starting from 0, the first ten
        // launches only raise it to 10; the eleventh resets it to 0 and asks Play, so every
        // eleventh launch requests a review.
        if (getPreferences(MODE_PRIVATE).getInt("launches", 0) < 10) {
            getPreferences(MODE_PRIVATE).edit().putInt("launches", getPreferences(MODE_PRIVATE).getInt("launches", 0) + 1).apply();
            return;
        }
        getPreferences(MODE_PRIVATE).edit().putInt("launches", 0).apply();
        // The review manager is made once and reused.
        if (reviewManager == null) {
            reviewManager = ReviewManagerFactory.create(this);
        }
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
    }

    /** Starts the chosen map: osmdroid in its fragment, or the Google map in R.id.map2. */
    public final void startMap() {
        // osmdroid: the fragment gets the start point as arguments. HoldAloftSearchTask 8 runs
        // here and task 9 on a new thread, and the Google map layout is hidden.
        if (useOsmMap) {
            mapHolder = new OsmMapFragment();
            Bundle args = new Bundle();
            args.putDouble("latitude", latitude);
            args.putDouble("longitude", longitude);
            mapHolder.setArguments(args);
            new HoldAloftSearchTask(this, 8).run();
            googleMapLayout.setVisibility(View.GONE);
            new Thread(new HoldAloftSearchTask(this, 9)).start();
        } else if (mapProvider != 0) {
            // Amazon map (provider 1): its MapView goes inside the Google map layout. When the map
            // is ready it is centred on the shown position without animation.
            com.amazon.geo.mapsv2.MapView amazonView = new com.amazon.geo.mapsv2.MapView(this);
            amazonView.onCreate(null);
            ((ViewGroup) googleMapLayout).addView(amazonView);
            amazonMapLayout = amazonView;
            amazonView.getMapAsync(new com.amazon.geo.mapsv2.OnMapReadyCallback() {
                @Override
                public void onMapReady(AmazonMap map) {
                    amazonMap = map;
                    mapInitialized = true;
                    mapReadyTime = System.currentTimeMillis();
                    moveMapTo(latitude, longitude, false);
                }
            });
            osmMapLayout.setVisibility(View.GONE);
        } else {
            // Google map: MapFragmentTask 0 places the fragment, and MapReadyCallback 0 receives
            // the map.
            MapFragment mapFragment = MapFragment.newInstance();
            new MapFragmentTask(0, this, mapFragment).run();
            mapFragment.getMapAsync(new MapReadyCallback(this, 0));
            osmMapLayout.setVisibility(View.GONE);
        }
        // Runs the pending fragment transactions now, so the map fragment is attached before
        // mapViewCreated says so.
        getFragmentManager().executePendingTransactions();
        mapViewCreated = true;
    }

    public final void startLocationUpdates() {
        // Without fine location, both location permissions are asked for with code 1. A grant
        // brings onRequestPermissionsResult back here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // asked once; a refusal (locationFailed) is not asked again on every resume
            if (!locationFailed) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            return;
        }
        try {
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps) {
                // GPS fixes every second with no minimum distance.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0f, gpsListener);
            } else if (!network && !quietMode) {
                // no location source at all (kinds 25-28: No / open the location settings)
                locationFailed = true;
                new AlertDialog.Builder(this).setTitle(isJapanese ? "メッセージ" : "Message")
                        .setMessage(isJapanese ? "位置情報がオフです。設定を開きますか？" : "Location is off. Open the location settings?")
                        .setPositiveButton(isJapanese ? "はい" : "Yes", new MainDialogClickListener(this, isJapanese ? 26 : 28))
                        .setNegativeButton(isJapanese ? "いいえ" : "No", new MainDialogClickListener(this, isJapanese ? 25 : 27)).show();
            } else if (waitDialog == null && !quietMode) {
                // GPS is off but the network provider is on. While waitDialog is set, a second
                // dialog is not stacked on the first.
                waitDialog = new AlertDialog.Builder(this).setTitle(isJapanese ? "メッセージ" : "Message")
                        .setMessage(isJapanese ? "GPSがオフです。位置情報の設定を開きますか？" : "GPS is off. Open the location settings?")
                        .setPositiveButton("OK", new GpsOffDialogListener(this, isJapanese ? 1 : 3))
                        .setNegativeButton(isJapanese ? "キャンセル" : "Cancel", new GpsOffDialogListener(this, isJapanese ? 0 : 2)).show();
            }
            if (network) {
                // Network fixes every 5 seconds, alongside GPS when both are on.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 0.0f, networkListener);
            }
            // A cached network position is shown until the first GPS fix; HoldAloftTask 19 on the
            // network listener takes it.
            Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null && !gpsFixed) {
                lastKnownLocation = last;
                new HoldAloftTask(networkListener, 19).run();
            }
        } catch (SecurityException e) {
            // A permission revoked between the check and these calls ends up here.
            locationFailed = true;
        }
    }

    public final void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
    }

    /** Location settings from the "GPS is off" dialog. */
    public final void openLocationSettings() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        new MainDialogClickListener(this, 26).onClick(null, 0);
    }

    /** True when the fix differs from the shown position by more than 5 m. */
    public final boolean isLocationChanged(Location location) {
        if (location == null) {
            return false;
        }
        float[] distance = new float[1];
        // Distance is measured from the shown position. After the first fix, a 3 m move returns
        // false and a 6 m move true; before it, any location counts as changed.
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        // The location becomes currentLocation even when it is reported as unchanged, so a later
        // updateLocation uses it.
        currentLocation = location;
        return !locationAcquired || distance[0] > 5.0f;
    }

    /** Takes currentLocation as the shown position and recentres the map. */
    public final void updateLocation() {
        if (currentLocation == null) {
            return;
        }
        // The fix becomes the shown position, the origin and the map centre all at once.
        latitude = currentLocation.getLatitude();
        longitude = currentLocation.getLongitude();
        currentLatitude = latitude;
        currentLongitude = longitude;
        originX = longitude;
        originY = latitude;
        centerLat = latitude;
        centerLng = longitude;
        // On the first fix only, the status text is emptied and hidden.
        if (!locationAcquired) {
            locationAcquired = true;
            statusText.setText("");
            statusText.setVisibility(View.INVISIBLE);
        }
        pendingLocationUpdate = true; // the tick (UiActionTask 1) follows it
        new HoldAloftSearchTask(this, 11).run(); // the "Near X" label for the new position
    }

    /** StatusTextUpdater asks after each GPS fix whether the shown position must follow it. */
    public final boolean shouldRefresh(int state) {
        if (currentLocation == null) {
            return false;
        }
        // A non-zero state or a pending refreshOnFix forces a refresh; otherwise only a move of
        // more than 5 m does.
        return state != 0 || refreshOnFix || isLocationChanged(currentLocation);
    }

    public final void refresh() {
        // Both flags are cleared before the position is taken, so the next fix is judged afresh.
        refreshOnFix = false;
        fixReceived = false;
        updateLocation();
    }

    /** The 1-second tick's own part: takes finished search results into the list. */
    public final void checkSearchResults() {
        // Each flag is cleared before it is handled, so one finished search is listed only once.
        if (resultsUpdated) {
            resultsUpdated = false;
            searchPending = false;
            searchStarted = false;
            // a failed search (Places error and no offline match) lists as "Search unsuccessful"
            searchActive = searchSucceeded;
            if (itemCount == 0) {
                // "No results" / "Search unsuccessful": two rows, then the main menu
                menuType = 0;
                menuOffset = 2;
                listMode = 0;
            }
            // With results present and nothing selected, the first row gets the focus.
            if (itemCount > 0 && selectedIndex < 0) {
                focusPosition = 0;
            }
            new ActivityTask(this, 1).run();
            refreshMarkers(true);
        }
        if (cameraCanceled) {
            // a camera move was cut short (the user moved the map): stop following the fix
            cameraCanceled = false;
            autoMoveDisabled = true;
        }
        if (loaded) {
            // a contacts or data set load finished (ActivityTask 13/21)
            loaded = false;
            kmlLoading = false;
            searchPending = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            menuType = -1;
            listMode = -1;
            // A load page (8) or the main menu (0) becomes the result page (2); any other page
            // keeps its state.
            if (pageState == 8 || pageState == 0) {
                pageState = 2;
            }
            new ActivityTask(this, 1).run();
            refreshMarkers(true);
        }
        // shortSide comes from the size-recording layout, and the cell width is recomputed the
        // same way as in onCreate.
        if (sizeChanged) {
            sizeChanged = false;
            cellWidth = (int) (shortSide / density) - 40;
        }
    }

    // ---- the shared list ----

    public final void setMenuItem(int index, EntryItem item) {
        // Pads the list with this same item up to index, then places it there. For example, index
        // 3 on an empty list adds four references, so rows 0-2 share the object until later calls
        // replace them.
        while (menuItems.size() <= index) {
            menuItems.add(item);
        }
        menuItems.set(index, item);
    }

    /** Keeps the first count rows. */
    public final void setMenuCount(int count) {
        // Only trims from the end; it never grows the list.
        while (menuItems.size() > count) {
            menuItems.remove(menuItems.size() - 1);
        }
    }

    public final void clearMenuItems() {
        menuItems.clear();
        swipeMode = false;
    }

    public final void refreshList() {
        // The adapter learns about the new rows, and rows already drawn are redrawn even when the
        // count has not changed.
        listAdapter.notifyDataSetChanged();
        listView.invalidateViews();
    }

    /** Called from the data set loader's thread (ActivityTask 21). */
    public final void setListEnabled(final boolean enabled) {
        // Posted to the UI thread, because a view may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setEnabled(enabled);
            }
        });
    }

    public final void setSearchEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchEditText.setEnabled(enabled);
            }
        });
    }

    /** Page 0 (any id without its own case in ActivityTask) is the main menu. */
    public final void showPage(int page) {
        if (page == 0) {
            showMainMenu();
        } else {
            pageState = page;
            new ActivityTask(this, 1).run();
        }
    }

    /** Drops the results and shows the main menu (ActivityTask.refreshMenu, page state 0). */
    public final void showMainMenu() {
        synchronized (this) {
            markers.clear();
            itemCount = 0;
        }
        searchCancelled = true;
        searchQuery = "";
        searchPending = false;
        searchActive = true;
        pageState = 0;
        menuType = 0;
        menuOffset = 1;
        listMode = 0;
        selectedIndex = -1;
        selectedMarker = -1;
        focusPosition = -1;
        menuShown = true;
        new ActivityTask(this, 1).run();
        refreshMarkers(true);
    }

    public final void showSecondaryMenu() {
        // Page state 11 is what openMenuItem checks to read a row as a row of the other menu.
        pageState = 11;
        menuType = 2;
        menuOffset = 1;
        listMode = 10;
        new ActivityTask(this, 1).run();
    }

    /** A header row, rows from titles/details (count of them), and a back row. */
    public final void showTextList(int type, int mode, String header, String[] titles, String[] details, int count) {
        // Row 0 is the header, rows 1..count are the entries and row count + 1 is the back row;
        // for example, count 3 makes five rows.
        clearMenuItems();
        menuType = type;
        listMode = mode;
        menuOffset = 1;
        // delete buttons (ActionClickListener): row i+1 holds entry i
        startIndex = 1;
        deleteIdBase = 1;
        rangeMode1 = count;
        rangeMode2 = count;
        rangeMode3 = count;
        rangeMode7 = count;
        EntryItem item = new EntryItem(this);
        item.setTitle("###[PBGImage]###");
        item.setSubtitle(header);
        setMenuItem(0, item);
        for (int i = 0; i < count; i++) {
            item = new EntryItem(this);
            item.setTitle(titles[i]);
            // details may be null, as for the history lists, and single entries may be null;
            // either case gives an empty second line.
            item.setSubtitle(details == null || details[i] == null ? "" : details[i]);
            setMenuItem(i + 1, item);
        }
        item = new EntryItem(this);
        item.setTitle("###[PBGImage]###");
        item.setSubtitle(isJapanese ? "メニューに戻る ←" : "Back to menu ←");
        setMenuItem(count + 1, item);
        // Removes rows left over from a longer earlier list.
        setMenuCount(count + 2);
        refreshList();
        // Scrolls back to the top.
        listView.setSelectionAfterHeaderView();
    }

    /** Main menu row 0: the favourite places. */
    public final void openFirstMainEntry() {
        showTextList(1, 2, isJapanese ? "お気に入り場所" : "Favorite places", bookmarkTitles, bookmarkAddresses, bookmarkCount);
        // Each favourite also becomes a place with a fresh pin id, so the map shows it and row i +
        // 1 carries place i's id.
        synchronized (this) {
            markers.clear();
            for (int i = 0; i < bookmarkCount; i++) {
                Place place = new Place();
                place.pinct = nextPinId++;
                place.ctitle = bookmarkTitles[i];
                place.caddress = bookmarkAddresses[i];
                // The row shows the address without its Places marker, while the place keeps the
                // raw address.
                menuItems.get(i + 1).setSubtitle(plainAddress(bookmarkAddresses[i]));
                place.curl = bookmarkExtras[i];
                place.clat = bookmarkLats[i];
                place.clng = bookmarkLngs[i];
                // cgymf 4 is bit 2, 'M' (my data).
                place.cgymf = 4;
                markers.add(place);
                menuItems.get(i + 1).setIconId(place.pinct);
            }
            itemCount = markers.size();
        }
        refreshMarkers(true);
    }

    /** Main menu row 2: the search history. */
    public final void openThirdMainEntry() {
        showSearchHistory();
    }

    public final void showSearchHistory() {
        showTextList(3, 1, isJapanese ? "検索履歴" : "Search history", searchHistory, null, searchHistoryCount);
    }

    /** Menu type 9: row 0 back, row 1 the search box's word, then the favourite words. */
    public final void showWordHistory() {
        // The trailing back row is then dropped and a search-box row inserted at 1. Row 0 is back,
        // row 1 the search-box word and rows 2 onward the words; for example, two words give four
        // rows.
        showTextList(9, 3, isJapanese ? "メニューに戻る ←" : "Back to menu ←", wordHistory, null, wordHistoryCount);
        EntryItem item = new EntryItem(this);
        item.setTitle(isJapanese ? "お気に入り検索語" : "Favorite search words");
        item.setSubtitle(isJapanese ? "検索窓の語で検索" : "Search the word in the search box");
        menuItems.add(1, item);
        menuItems.remove(menuItems.size() - 1);
        // With offsets of 2, row i + 2 holds word i for selecting and deleting.
        menuOffset = 2;
        startIndex = 2;
        deleteIdBase = 2;
        refreshList();
    }

    public final void showSavedList() {
        pageState = 0; // a list of the main menu's kind: its rows are not the other menu's
        showTextList(6, 7, isJapanese ? "保存したデータ" : "Saved data", savedNames, savedDetails, savedCount);
    }

    /** A favourite place or history word picked from a list: a place is opened, a word searched. */
    public final void openEntry(String text) {
        // Only while the favourites list (menu type 1) is shown is the text matched against
        // favourite titles, and the first match opens. Any other text is searched.
        for (int i = 0; i < bookmarkCount; i++) {
            if (menuType == 1 && bookmarkTitles[i].equals(text)) {
                synchronized (this) {
                    markers.clear();
                    itemCount = 0;
                }
                // Kind 2 with fvnm 1, as searchLocal uses for favourites.
                addPlace(bookmarkTitles[i], bookmarkLats[i], bookmarkLngs[i], bookmarkAddresses[i], bookmarkExtras[i], 1, "", 2);
                searchQuery = text;
                pageState = 2;
                menuType = -1;
                listMode = -1;
                new ActivityTask(this, 1).run();
                // Result 1 is the only place, the one just added.
                selectResult(1, false);
                return;
            }
        }
        searchEditText.setText(text);
        runSearch(text);
    }

    /** Favourite word i (menu type 9); -1 is the search box text. */
    public final void selectOption(int index) {
        String word = index < 0 ? searchEditText.getText().toString() : wordHistory[index];
        // An empty word, or a null one, does nothing.
        if (word != null && word.length() > 0) {
            searchEditText.setText(word);
            runSearch(word);
        }
    }

    /** A saved data set loads as a tap on its folder in the KML list does. */
    public final void openSavedSet(int index) {
        // The KML list is rebuilt to find the set's folder. If the folder is gone, no row matches
        // and the KML list stays shown.
        showKmlList();
        for (int i = 0; i < kmlFileCount; i++) {
            if (kmlFileTypes[i] == 3 && tileIds[i] == savedFolderIds[index]) {
                // Entry i sits at row i + menuOffset, which is 2 after showKmlList, and a click on
                // that row is simulated.
                listView.performItemClick(null, i + menuOffset, i + menuOffset);
                return;
            }
        }
    }

    /** Row i of the other menu, a saved data set, or place i of a place list. */
    public final void openMenuItem(int index, boolean show) {
        // On page 11 the index is a row of menuTitlesAlt.
        if (pageState == 11) {
            switch (index) {
                case 0:
                    showWordHistory();
                    break;
                case 1:
                    showSavedList();
                    break;
                case 2:
                    showSettings();
                    break;
                case 3:
                    showReloadChooser();
                    break;
                case 4:
                    // The present position is kept for the registration that Yes starts.
                    lastLatitude = latitude;
                    lastLongitude = longitude;
                    new AlertDialog.Builder(this).setTitle(isJapanese ? "確認" : "Confirm")
                            .setMessage(isJapanese ? "現在地をお気に入り場所に登録しますか？" : "Do you want to register the present location as Favorite place?")
                            .setPositiveButton(isJapanese ? "はい" : "Yes", new MainDialogClickListener(this, isJapanese ? 1 : 3))
                            .setNegativeButton(isJapanese ? "いいえ" : "No", new MainDialogClickListener(this, isJapanese ? 0 : 2)).show();
                    break;
                case 5:
                    showCameraView(true);
                    break;
                default: // the trailing back row
                    showMainMenu();
                    break;
            }
        } else if (menuType == 6) {
            // In the saved list, index counts entries from 0; the back row after them returns to
            // the main menu.
            if (index < savedCount) {
                openSavedSet(index);
            } else {
                showMainMenu();
            }
        } else if (index < itemCount) {
            // The index is zero-based here, while selectResult takes a one-based number.
            selectResult(index + 1, show);
        } else {
            showMainMenu();
        }
    }

    /** The map reload chooser (kind 4): reload here; with offline data also the online map (stage 1). */
    public final void showReloadChooser() {
        lastLatitude = latitude;
        lastLongitude = longitude;
        // With offline tiles loaded (a tile provider), a second choice reloads the online map.
        // Stage 1 marks that two-item dialog for MainDialogClickListener kind 4.
        offlineMode = tileProvider != null;
        dialogStage = offlineMode ? 1 : 0;
        String[] items = dialogStage == 1
                ? new String[] {isJapanese ? "この場所で再読み込み" : "Reload here", isJapanese ? "オンライン地図で再読み込み" : "Reload the online map"}
                : new String[] {isJapanese ? "この場所で再読み込み" : "Reload here"};
        activeDialog = new AlertDialog.Builder(this).setTitle(isJapanese ? "地図の再読み込み" : "Reload the map")
                .setItems(items, new MainDialogClickListener(this, 4)).show();
    }

    /** Long press on a place row: offers to register it as a favourite place. */
    public final void showEntryMenu(int pinId) {
        for (int i = 0; i < itemCount; i++) {
            // The place is found by pin id, the value each place row carries as its icon id.
            if (markers.get(i).pinct == pinId) {
                selectedPlaceId = pinId;
                final int index = i;
                new AlertDialog.Builder(this).setTitle(isJapanese ? "確認" : "Confirm")
                        .setMessage(isJapanese ? "\"" + markers.get(i).ctitle + "\"をお気に入り場所に登録しますか？"
                                : "Do you want to register \"" + markers.get(i).ctitle + "\" as Favorite place?")
                        .setPositiveButton(isJapanese ? "はい" : "Yes", (d, w) -> {
                            favoriteSaved = true;
                            // favoriteSaved is set before ActivityTask 0 runs on a worker thread.
                            new Thread(new ActivityTask(this, 0)).start();
                        })
                        .setNegativeButton(isJapanese ? "いいえ" : "No", null).show();
                return;
            }
        }
    }

    public final void showKmlList() {
        if (kmlLoading || searchPending) {
            // the Cancel row of a running load (menu type 8) leads here
            cancelRequested = true;
            kmlCancelRequested = true;
        }
        kmlFileCount = 0;
        // Lists the data folder: .kml files become type 1, and folders named by five digits become
        // type 3, the data sets. At most 500 entries are taken.
        File[] files = new File(getDataDir(0)).listFiles();
        // A missing folder makes listFiles return null and gives an empty list.
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.US);
                // For example, a folder named "00042" gets tile id 42; names of any other form are
                // skipped.
                if (kmlFileCount < kmlFiles.length && (name.endsWith(".kml") || (f.isDirectory() && name.matches("\\d{5}")))) {
                    kmlFiles[kmlFileCount] = f.getName();
                    kmlFileTypes[kmlFileCount] = f.isDirectory() ? 3 : 1;
                    tileIds[kmlFileCount] = f.isDirectory() ? Integer.parseInt(name) : 0;
                    kmlFileCount++;
                }
            }
        }
        showTextList(7, 4, isJapanese ? "メニューに戻る" : "Back to menu", kmlFiles, null, kmlFileCount);
        // Row 0 returns, row 1 opens the download page (menu type 7 reads menuOffset - 2 and - 1).
        EntryItem item = new EntryItem(this);
        item.setTitle(isJapanese ? "KMLをダウンロード" : "Download KML");
        item.setSubtitle("");
        menuItems.add(1, item);
        menuOffset = 2;
        refreshList();
    }

    /** Prepares the list for a KML or data set load (ActivityTask 16-21 show its progress). */
    public final void prepareKmlLoad() {
        kmlLoading = true;
        // Cleared so that a Cancel of an earlier load does not stop this one.
        kmlCancelRequested = false;
        synchronized (this) {
            markers.clear();
            itemCount = 0;
        }
        // The file name shows as the list's query.
        searchQuery = currentKmlFile == null ? "" : currentKmlFile;
        // Page and menu type 8 show the running load with its Cancel row.
        pageState = 8;
        menuType = 8;
        menuOffset = 1;
        new ActivityTask(this, 1).run();
    }

    public final void showLoading() {
        // Only one progress dialog at a time; dismissLoading and checkSearchResults null the field
        // when they close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(isJapanese ? "読み込み中..." : "Loading...");
            progressDialog.show();
        }
    }

    public final void dismissLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadKml(); // ActivityTask 16/19 on the KML loader thread
            return;
        }
        kmlLoading = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A load that found nothing keeps the load page; one with places shows the result page
        // (2).
        if (itemCount > 0) {
            pageState = 2;
            menuType = -1;
            listMode = -1;
            new ActivityTask(this, 1).run();
            refreshMarkers(true);
        }
    }

    /** Reads the placemarks (name, description, first coordinates) of the chosen KML file as places; Cancel (showKmlList) stops it. */
    public final void loadKml() {
        // Runs on the loader thread. Places are gathered in a local list and handed to the UI
        // thread only at the end, so markers is not touched while parsing.
        final ArrayList<Place> found = new ArrayList<>();
        boolean read = true;
        try (java.io.InputStream in = new java.io.FileInputStream(getDataDir(0) + currentKmlFile)) {
            org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(in, null);
            Place place = null;
            // Cancel is checked between parser events, so a cancel takes effect within one event.
            for (int event = parser.next(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT && !kmlCancelRequested; event = parser.next()) {
                // Only start tags matter; every other event gives an empty name that matches
                // nothing.
                String tag = event == org.xmlpull.v1.XmlPullParser.START_TAG ? parser.getName() : "";
                if (tag.equals("Placemark")) {
                    place = new Place();
                } else if (place != null && tag.equals("name")) {
                    place.ctitle = parser.nextText().trim();
                } else if (place != null && tag.equals("description")) {
                    place.caddress = parser.nextText().trim();
                } else if (place != null && tag.equals("coordinates") && !found.contains(place)) {
                    // KML coordinates are "lng,lat[,alt]", split on commas or whitespace; for
                    // example, "10.5,20.25,0" gives clng 10.5 and clat 20.25.
                    String[] lngLat = parser.nextText().trim().split("[,\\s]+");
                    place.clng = Double.parseDouble(lngLat[0]);
                    place.clat = Double.parseDouble(lngLat[1]);
                    found.add(place);
                }
            }
        } catch (Exception e) {
            read = false;
        }
        final boolean ok = read;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If cancelled, nothing is listed. If failed, the KML list returns and
                // ActivityTask 23 reports it.
                if (kmlCancelRequested || !ok) {
                    kmlLoading = false;
                    if (!ok) {
                        showKmlList();
                        new ActivityTask(HoldAloftSearchActivity.this, 23).run();
                    }
                    return;
                }
                // Distances are measured from the position shown when the load ends.
                searchLatitude = latitude;
                searchLongitude = longitude;
                for (Place place : found) {
                    // Kind 3 places, put nearest first by addPlace.
                    addPlace(place.ctitle, place.clat, place.clng, place.caddress, "", 0, "", 3);
                }
                loaded = true; // the tick lists them (checkSearchResults)
            }
        });
    }

    public final void showContacts() {
        // The list first goes to the load page; ActivityTask 13 then reads the contacts on a
        // worker thread.
        prepareKmlLoad();
        new Thread(new ActivityTask(this, 13)).start();
    }

    /** Starts from the last saved contact places (file places.txt); false when none is stored or readable. */
    public final boolean loadSavedPlaces(boolean fromBackup) {
        // Five fields per place: name, address, lat, lng and state.
        String[] fields = readList(fromBackup ? "places_bak.txt" : "places.txt", 5);
        // On a first run without places.txt the table starts empty. A file that exists but cannot
        // be read gives false.
        if (fields == null && !getFileStreamPath("places.txt").exists()) {
            fields = new String[0]; // the first import starts from no places
        }
        if (fields == null) {
            return false;
        }
        // For example, 15 fields give 3 places; readList has already checked that the count is a
        // multiple of 5.
        placeCount = fields.length / 5;
        for (int i = 0; i < placeCount; i++) {
            placeNames[i] = fields[i * 5];
            placeAddresses[i] = fields[i * 5 + 1];
            placeLats[i] = Double.parseDouble(fields[i * 5 + 2]);
            placeLngs[i] = Double.parseDouble(fields[i * 5 + 3]);
            placeStates[i] = Integer.parseInt(fields[i * 5 + 4]);
            // The flags restart at 0 for every loaded place.
            placeFlags[i] = 0;
        }
        return true;
    }

    public final void clearList() {
        placeCount = 0;
        listChanged = 0;
    }

    /** Geocodes a contact's address into placeLats/placeLngs; state 0 = found, 1 = lookup failed (tried again next time). */
    public final void updatePlaceAddress(int index, String address) {
        placeAddresses[index] = address;
        // Marked as failed first, so an exception or an empty answer leaves state 1.
        placeStates[index] = 1;
        try {
            // getFromLocationName blocks until the geocoder answers.
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                placeLats[index] = found.get(0).getLatitude();
                placeLngs[index] = found.get(0).getLongitude();
                placeStates[index] = 0;
            }
        } catch (Exception e) {
        }
    }

    /** The contact places changed: the table is stored for the next start, the shown places go unless kept. */
    public final void rebuildMap(boolean keep) {
        // Writes the same five-field rows that loadSavedPlaces reads.
        String[] fields = new String[placeCount * 5];
        for (int i = 0; i < placeCount; i++) {
            fields[i * 5] = placeNames[i];
            fields[i * 5 + 1] = placeAddresses[i];
            fields[i * 5 + 2] = Double.toString(placeLats[i]);
            fields[i * 5 + 3] = Double.toString(placeLngs[i]);
            fields[i * 5 + 4] = Integer.toString(placeStates[i]);
        }
        writeList("places.txt", fields);
        if (!keep) {
            synchronized (this) {
                markers.clear();
                itemCount = 0;
            }
        }
    }

    // ---- search ----

    /** The search box's Enter: "#place" registers a place, "@place" moves there, a category label searches by type. */
    public final void runSearch(String text) {
        hideKeyboard();
        // "#name" and "@name" hand the rest to HoldAloftSearchTask 4 or 5 on a worker thread; a
        // lone "#" or "@" is searched as an ordinary keyword.
        if (text.startsWith("#") && text.length() > 1) {
            placeQuery = text.substring(1);
            new Thread(new HoldAloftSearchTask(this, 4)).start();
        } else if (text.startsWith("@") && text.length() > 1) {
            placeQuery = text.substring(1);
            new Thread(new HoldAloftSearchTask(this, 5)).start();
        } else if (text.startsWith("[#Category:") && text.indexOf(":]") > 11) {
            String key = text.substring(11, text.indexOf(":]"));
            for (int i = 0; i < categoriesEn.length; i++) {
                if (categoriesEn[i].equals(key)) {
                    setSearchLabel(text);
                    searchCategory(key, categoryQueries[i]);
                    return;
                }
            }
            // An unknown key searches the label's display part as a keyword.
            searchFor(text.substring(text.indexOf(":]") + 2));
        } else {
            searchFor(text);
        }
    }

    /** Keyword search around the map centre (HoldAloftSearchTask 6). */
    public final void searchFor(String keyword) {
        startSearch(keyword, keyword, 6);
    }

    /** Type search (HoldAloftSearchTask 0); key is the category's English name. */
    public final void searchCategory(String key, String type) {
        // A label set by setSearchLabel is reused; otherwise one is built from the key, such as
        // "[#Category:Bank:]Bank".
        String label = currentQuery.length() > 0 ? currentQuery : "[#Category:" + key + ":]" + key;
        startSearch(label, type, 0);
        new ActivityTask(this, 1).run();
    }

    public final void setSearchLabel(String label) {
        currentQuery = label;
        searchEditText.setText(label);
    }

    public final void startSearch(String label, String query, int taskMode) {
        // A blank query starts nothing and adds no history.
        if (query == null || query.trim().length() == 0) {
            return;
        }
        addHistory(label);
        // Results are cleared under the same lock that addPlace takes on the worker thread.
        synchronized (this) {
            markers.clear();
            itemCount = 0;
        }
        // a category label "[#Category:key:]name" lists (and its fallback searches) as the name
        searchQuery = label.startsWith("[#Category:") ? label.substring(label.indexOf(":]") + 2) : label;
        searchType = query.trim();
        // This search's distances are measured from the position shown now.
        searchLatitude = latitude;
        searchLongitude = longitude;
        searchActive = true;
        searchPending = true;
        resultsUpdated = false;
        pageState = 0;
        menuType = -1;
        listMode = -1;
        selectedIndex = -1;
        selectedMarker = -1;
        // The label is used once; the next category search builds its own.
        currentQuery = "";
        new ActivityTask(this, 1).run();
        new Thread(new HoldAloftSearchTask(this, taskMode)).start();
    }

    public final void addHistory(String word) {
        // A word already present is not moved to the front.
        for (int i = 0; i < searchHistoryCount; i++) {
            if (word.equals(searchHistory[i])) {
                return;
            }
        }
        // All 500 slots shift right by one and the last is lost, so the history keeps at most 500
        // words, newest first.
        System.arraycopy(searchHistory, 0, searchHistory, 1, searchHistory.length - 1);
        searchHistory[0] = word;
        searchHistoryCount = Math.min(searchHistoryCount + 1, searchHistory.length);
        saveSearchHistory(false);
    }

    /** Offline part of a type search: favourite places and contact places named like the category. */
    public final boolean searchTypeFallback(double lat, double lng) {
        return searchLocal(searchQuery, lat, lng);
    }

    /** Offline part of a keyword search: favourite places and contact places containing the keyword. */
    public final boolean searchKeywordFallback(double lat, double lng) {
        return searchLocal(searchType, lat, lng);
    }

    public final boolean searchLocal(String word, double lat, double lng) {
        if (word == null || word.length() == 0) {
            return false;
        }
        // A case-insensitive substring match on title plus address, in the default locale.
        String key = word.toLowerCase(Locale.getDefault());
        boolean found = false;
        for (int i = 0; i < bookmarkCount; i++) {
            if ((bookmarkTitles[i] + " " + bookmarkAddresses[i]).toLowerCase(Locale.getDefault()).contains(key)) {
                addPlace(bookmarkTitles[i], bookmarkLats[i], bookmarkLngs[i], bookmarkAddresses[i], bookmarkExtras[i], 1, "", 2);
                found = true;
            }
        }
        for (int i = 0; i < placeCount; i++) {
            // Only contacts whose address was geocoded (state 0) have a position to show.
            if (placeStates[i] == 0 && (placeNames[i] + " " + placeAddresses[i]).toLowerCase(Locale.getDefault()).contains(key)) {
                addPlaceMarker(placeNames[i], placeAddresses[i], placeLats[i], placeLngs[i]);
                found = true;
            }
        }
        return found;
    }

    /** A Places result (cgymf 'G'); the list shows them nearest first. */
    public final synchronized void addPlace(String title, double lat, double lng, String snippet, String placeId, int fvnm, String phone, int kind) {
        Place place = new Place();
        place.pinct = nextPinId++;
        place.ctitle = title;
        place.caddress = snippet;
        place.curl = placeId;
        place.cphone = phone;
        place.clat = lat;
        place.clng = lng;
        place.fvnm = fvnm;
        place.csknd = kind;
        // Kind 1 sets bit 0 'G'; every other kind gets bit 2 'M', and addPlaceMarker changes its
        // result to 2 ('Y').
        place.cgymf = kind == 1 ? 1 : 4;
        float[] distance = new float[1];
        // The distance from the current search centre, truncated to whole metres.
        Location.distanceBetween(searchLatitude, searchLongitude, lat, lng, distance);
        place.cdist = (int) distance[0];
        // Insertion by distance puts the new place after every place at the same or smaller
        // distance, so equal distances keep arrival order. For example, [100, 250, 250] and a new
        // 250 give index 3.
        int at = 0;
        while (at < markers.size() && markers.get(at).cdist <= place.cdist) {
            at++;
        }
        markers.add(at, place);
        itemCount = markers.size();
    }

    /** A place from an offline data set (ActivityTask 21). */
    public final void addPlace(String title, String address, double lat, double lng) {
        // A data set measures from searchLat/searchLng, not from the shown position.
        searchLatitude = searchLat;
        searchLongitude = searchLng;
        addPlace(title, lat, lng, address, "", 0, "", 3);
    }

    /** A place from the address book (cgymf 'Y'). */
    public final void addPlaceMarker(String title, String address, double lat, double lng) {
        addPlace(title, lat, lng, address, "", 0, "", 4);
        markers.get(markers.size() - 1).cgymf = 2;
    }

    /** After the map view exists: the place a URL-scheme link carried (?latlng=lat,lng&name=&adr=). */
    public final void openSchemeLink(String url) {
        try {
            Uri uri = Uri.parse(url);
            // A missing latlng, too few parts or a bad number throws inside the try, so
            // ActivityTask 27 reports the link.
            String[] latlng = uri.getQueryParameter("latlng").split(",");
            String name = uri.getQueryParameter("name");
            String address = uri.getQueryParameter("adr");
            double lat = Double.parseDouble(latlng[0]);
            double lng = Double.parseDouble(latlng[1]);
            synchronized (this) {
                markers.clear();
                itemCount = 0;
            }
            searchLatitude = latitude;
            searchLongitude = longitude;
            addPlace(name == null ? "" : name, lat, lng, address == null ? "" : address, "", 0, "", 5);
            searchQuery = name == null ? "" : name;
            pageState = 2;
            menuType = -1;
            listMode = -1;
            new ActivityTask(this, 1).run();
            selectResult(1, false);
            moveMapTo(lat, lng, true);
            // the link heads the URL-scheme history (urlsl.txt, erased from the settings)
            String[] history = readList("urlsl.txt", 1);
            ArrayList<String> urls = new ArrayList<>(java.util.Arrays.asList(history == null ? new String[0] : history));
            // Removing first moves a repeated link to the top instead of listing it twice.
            urls.remove(url);
            urls.add(0, url);
            writeList("urlsl.txt", urls.toArray(new String[0]));
            // ActivityTask 26 runs after success.
            new ActivityTask(this, 26).run();
        } catch (RuntimeException e) {
            new ActivityTask(this, 27).run();
        }
    }

    /** Selects result number oneBased (1 = first); show opens its detail page. */
    public final void selectResult(int oneBased, boolean show) {
        int index = oneBased - 1;
        // Out-of-range numbers, 0 included, do nothing.
        if (index < 0 || index >= itemCount) {
            return;
        }
        selectedIndex = index;
        selectedMarker = index;
        focusPosition = index;
        Place place = markers.get(index);
        // The place becomes the camera-view target and the map centre.
        setTargetPoint(place.clat, place.clng, true);
        moveMapTo(place.clat, place.clng, false);
        refreshList();
        if (routeType == 1) {
            updateRoute(true); // a route search is on: the route to this result
        }
        if (show) {
            // Kind 1 places with a place id are fetched by HoldAloftSearchTask 10 on a worker
            // thread. Everything else goes straight to the detail page with what is stored.
            if (place.curl != null && place.curl.length() > 0 && place.csknd == 1) {
                new Thread(new HoldAloftSearchTask(this, 10)).start();
            } else {
                showPlaceInfo(place.ctitle, place.caddress, place.curl, place.cphone, "", place.fvnm, place.clat, place.clng, place.csknd);
            }
        }
    }

    /** A pin of the camera view (oneBased like selectResult). */
    public final void selectMarker(int oneBased, boolean show) {
        selectResult(oneBased, show);
    }

    /** A tapped map marker: the place at that position. */
    public final void showPlaceInfo(double lat, double lng) {
        for (int i = 0; i < itemCount; i++) {
            // Positions are matched within 1e-7 degrees, about a centimetre, rather than exactly;
            // the first match wins.
            if (Math.abs(markers.get(i).clat - lat) < 1e-7 && Math.abs(markers.get(i).clng - lng) < 1e-7) {
                selectResult(i + 1, true);
                return;
            }
        }
    }

    // ---- favourites and stored lists ----

    /** Adds a favourite place (favpl.txt); the same lat/lng overwrites (ActivityTask 11/12), a full list refuses (9/10). */
    public final boolean saveFavorite(String title, String address, double lat, double lng, String phone, String url) {
        for (int i = 0; i < bookmarkCount; i++) {
            // Positions are compared exactly. A favourite at the same coordinates is updated
            // instead of duplicated, and its old title is kept in favoriteName for the message.
            if (bookmarkLats[i] == lat && bookmarkLngs[i] == lng) {
                favoriteName = bookmarkTitles[i];
                existingNames[0] = title;
                setBookmark(i, title, address, lat, lng, url);
                saveBookmarks(false);
                // The message task is posted to the UI thread.
                runOnUiThread(new ActivityTask(this, isJapanese ? 11 : 12));
                return true;
            }
        }
        // With 500 favourites, a new one is refused.
        if (bookmarkCount >= bookmarkTitles.length) {
            runOnUiThread(new ActivityTask(this, isJapanese ? 9 : 10));
            return false;
        }
        setBookmark(bookmarkCount++, title, address, lat, lng, url);
        saveBookmarks(false);
        return true;
    }

    public final void setBookmark(int i, String title, String address, double lat, double lng, String extra) {
        bookmarkTitles[i] = title;
        bookmarkAddresses[i] = address == null ? "" : address;
        bookmarkLats[i] = lat;
        bookmarkLngs[i] = lng;
        bookmarkExtras[i] = extra == null ? "" : extra;
        bookmarkNotes[i] = bookmarkNotes[i] == null ? "" : bookmarkNotes[i];
    }

    /** "Register as favourite place?" Yes: the address is looked up, then HoldAloftTask 5 saves it. */
    public final void addFavoritePlace(final String name, final double lat, final double lng) {
        targetTitle = name;
        targetAddress = "";
        targetLatitude = lat;
        targetLongitude = lng;
        favoriteSaved = true;
        // Reverse geocoding blocks, so it runs on its own thread. An error or an empty answer
        // leaves the address empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(HoldAloftSearchActivity.this, Locale.getDefault()).getFromLocation(lat, lng, 1);
                    if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                        targetAddress = found.get(0).getAddressLine(0);
                    }
                } catch (Exception e) {
                }
                // ActivityTask 5 runs on this worker thread once the lookup is done.
                new ActivityTask(HoldAloftSearchActivity.this, 5).run();
            }
        }).start();
    }

    /** Registers a favourite search word (favsw.txt). */
    public final void addFavoriteWord(String word) {
        // busy is cleared even when nothing is added.
        busy = false;
        if (word == null || word.length() == 0) {
            return;
        }
        // Duplicates are ignored, and once 500 words are stored new ones are not added.
        for (int i = 0; i < wordHistoryCount; i++) {
            if (word.equals(wordHistory[i])) {
                return;
            }
        }
        if (wordHistoryCount < wordHistory.length) {
            wordHistory[wordHistoryCount++] = word;
            saveWordHistory(false);
        }
    }

    /** The search box text as a favourite word (kinds 6/8). */
    public final void addSearchBoxWord(int index) {
        addFavoriteWord(searchEditText.getText().toString());
    }

    /** A preset word of the main menu (kinds 10-16); -1 = the long-pressed one. */
    public final void addPresetWord(int index) {
        addFavoriteWord((useDefaultWords ? defaultWords : userWords)[index >= 0 ? index : selectedWordIndex]);
    }

    /** A search history word (kinds 18/20). */
    public final void addHistoryWord(int index) {
        addFavoriteWord(searchHistory[index >= 0 ? index : selectedWordIndex]);
    }

    /** A category label (kinds 22/24). */
    public final void addCategoryWord(int index) {
        addFavoriteWord(favoriteWordCandidate);
    }

    public final void saveBookmarks(boolean backup) {
        // Six fields per favourite: title, address, lat, lng, extra and memo, in the layout
        // loadSavedData reads back.
        String[] fields = new String[bookmarkCount * 6];
        for (int i = 0; i < bookmarkCount; i++) {
            fields[i * 6] = bookmarkTitles[i];
            fields[i * 6 + 1] = bookmarkAddresses[i];
            fields[i * 6 + 2] = Double.toString(bookmarkLats[i]);
            fields[i * 6 + 3] = Double.toString(bookmarkLngs[i]);
            fields[i * 6 + 4] = bookmarkExtras[i];
            fields[i * 6 + 5] = bookmarkNotes[i];
        }
        writeList(backup ? "favpl_bak.txt" : "favpl.txt", fields);
    }

    public final void saveSearchHistory(boolean backup) {
        writeList(backup ? "rireki_bak.txt" : "rireki.txt", java.util.Arrays.copyOf(searchHistory, searchHistoryCount));
    }

    public final void saveWordHistory(boolean backup) {
        writeList(backup ? "favsw_bak.txt" : "favsw.txt", java.util.Arrays.copyOf(wordHistory, wordHistoryCount));
    }

    public final void storeSavedList(boolean backup) {
        // Five fields per saved set: name, details, folder id, size and flags, read back by
        // loadSavedData.
        String[] fields = new String[savedCount * 5];
        for (int i = 0; i < savedCount; i++) {
            fields[i * 5] = savedNames[i];
            fields[i * 5 + 1] = savedDetails[i];
            fields[i * 5 + 2] = Integer.toString(savedFolderIds[i]);
            fields[i * 5 + 3] = Integer.toString(savedSizes[i]);
            fields[i * 5 + 4] = Integer.toString(savedFlags[i]);
        }
        writeList(backup ? "savedl_bak.txt" : "savedl.txt", fields);
    }

    /** Share-mail name slots and preview size (preferences). */
    public final void saveMailSettings(boolean clear) {
        // clear empties the subject and message; the zoom and range are saved either way.
        getPreferences(MODE_PRIVATE).edit().putString("mailsubject", clear ? "" : mailSubject).putString("mailmessage", clear ? "" : mailMessage)
                .putInt("mapzoom", mapZoom).putInt("arfnum", arfNum).apply();
    }

    /** Reads the stored lists: favpl, rireki, favsw, savedl ("1,count,fields..." with URL-encoded fields). */
    public final void loadSavedData() {
        String[] f = readList("favpl.txt", 6);
        // A missing or unreadable file means 0 entries, and entries past 500 are ignored.
        bookmarkCount = f == null ? 0 : Math.min(f.length / 6, bookmarkTitles.length);
        for (int i = 0; i < bookmarkCount; i++) {
            setBookmark(i, f[i * 6], f[i * 6 + 1], Double.parseDouble(f[i * 6 + 2]), Double.parseDouble(f[i * 6 + 3]), f[i * 6 + 4]);
            bookmarkNotes[i] = f[i * 6 + 5];
        }
        f = readList("rireki.txt", 1);
        searchHistoryCount = f == null ? 0 : Math.min(f.length, searchHistory.length);
        for (int i = 0; i < searchHistoryCount; i++) {
            searchHistory[i] = f[i];
        }
        f = readList("favsw.txt", 1);
        wordHistoryCount = f == null ? 0 : Math.min(f.length, wordHistory.length);
        for (int i = 0; i < wordHistoryCount; i++) {
            wordHistory[i] = f[i];
        }
        f = readList("savedl.txt", 5);
        savedCount = f == null ? 0 : Math.min(f.length / 5, savedNames.length);
        for (int i = 0; i < savedCount; i++) {
            savedNames[i] = f[i * 5];
            savedDetails[i] = f[i * 5 + 1];
            savedFolderIds[i] = Integer.parseInt(f[i * 5 + 2]);
            savedSizes[i] = Integer.parseInt(f[i * 5 + 3]);
            savedFlags[i] = Integer.parseInt(f[i * 5 + 4]);
            // The saved sets' folder ids are copied into tileIds.
            tileIds[i] = savedFolderIds[i];
        }
        mailSubject = getPreferences(MODE_PRIVATE).getString("mailsubject", "");
        mailMessage = getPreferences(MODE_PRIVATE).getString("mailmessage", "");
        // The share preview starts from the stored zoom, or 15 when none is stored.
        savedMapZoom = getPreferences(MODE_PRIVATE).getInt("mapzoom", 15);
        savedMapWidth = mapWidth;
        savedMapHeight = mapHeight;
    }

    /** Writes "1,count,field,..." (the form SettingsFragment's resets write as "1,0,"). */
    public final void writeList(String fileName, String[] fields) {
        // The format is "1,", the field count, then each field URL-encoded and followed by a
        // comma; for example, ["a b", ""] gives "1,2,a+b,,". The encoding keeps commas inside
        // fields from splitting them.
        StringBuilder text = new StringBuilder("1,").append(fields.length).append(',');
        for (String field : fields) {
            text.append(encodeParam(field == null ? "" : field)).append(',');
        }
        // A failed write is caught and ignored.
        try (FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE)) {
            out.write(text.toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }
    }

    /** The fields of a list file (a multiple of width), or null when it is missing or broken. */
    public final String[] readList(String fileName, int width) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(openFileInput(fileName), "UTF-8"))) {
            // split with limit -1 keeps the empty piece after the trailing comma, so a good line
            // has count + 3 parts.
            String[] parts = in.readLine().split(",", -1);
            int count = Integer.parseInt(parts[1]);
            // Rejects a count that is not a multiple of width, or one larger than the line holds.
            // An empty file makes readLine null and ends in the catch.
            if (count % width != 0 || parts.length < count + 2) {
                return null;
            }
            String[] fields = new String[count];
            for (int i = 0; i < count; i++) {
                // URLDecoder turns "+" back into a space.
                fields[i] = URLDecoder.decode(parts[i + 2], "UTF-8");
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops list row index (list mode 9: the shown places). */
    public final void removeListItem(int index) {
        synchronized (this) {
            if (index >= 0 && index < markers.size()) {
                markers.remove(index);
                itemCount = markers.size();
            }
        }
        // A selection past the new end is dropped.
        if (selectedIndex >= itemCount) {
            selectedIndex = -1;
            selectedMarker = -1;
        }
    }

    public final void refreshItemList() {
        new ActivityTask(this, 1).run();
        refreshMarkers(true);
    }

    // ---- detail page ----

    /** An address without the "0###...###"/"1###...###" marker of a Places result. */
    public static String plainAddress(String address) {
        // Keeps the text after the last "###"; for example, "0###x###Main St" gives "Main St".
        return address.startsWith("0###") || address.startsWith("1###") ? address.substring(address.lastIndexOf("###") + 3) : address;
    }

    /** Fills the detail fields and loads the detail page into the first web view. */
    public final void showPlaceInfo(final String title, final String address, final String url, final String phone,
            final String locality, final int fvnm, final double lat, final double lng, final int kind) {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detailTitle = title;
                detailName = title;
                detailAddress = plainAddress(address);
                detailPhone = phone == null ? "" : phone;
                detailLatitude = lat;
                detailLongitude = lng;
                couponLatitude = lat;
                couponLongitude = lng;
                infoLatitude = lat;
                infoLongitude = lng;
                notesText = "";
                // Every favourite at exactly this position is checked, and the last one's memo
                // wins.
                for (int i = 0; i < bookmarkCount; i++) {
                    if (bookmarkLats[i] == lat && bookmarkLngs[i] == lng) {
                        notesText = bookmarkNotes[i];
                    }
                }
                notesModified = false;
                detailPageLoaded = false;
                webPageLoaded = false;
                viewReady = true;
                currentWebViewIndex = 0;
                // The title, name, address and locality are HTML-escaped before they go into the
                // page, as are the phone and memo below.
                StringBuilder html = new StringBuilder("<html><body><h3>").append(android.text.TextUtils.htmlEncode(title))
                        .append(" <a href=\"http://www.hs.example/iphonedummydetailurl/chtitle\">[").append(isJapanese ? "名称変更" : "Edit").append("]</a></h3>")
                        .append("<p><a href=\"http://www.hs.example/iphonedummydetailurl/dummy1\">").append(android.text.TextUtils.htmlEncode(detailName)).append("</a><br>")
                        .append("<a href=\"http://www.hs.example/iphonedummydetailurl/dummy2\">").append(android.text.TextUtils.htmlEncode(detailAddress.length() > 0 ? detailAddress : isJapanese ? "[住所を取得]" : "[Get address]")).append("</a><br>")
                        .append(android.text.TextUtils.htmlEncode(locality == null ? "" : locality)).append("</p>");
                if (detailPhone.length() > 0) {
                    html.append("<p><a href=\"http://www.hs.example/iphonedummydetailurl/dummyphone\">").append(android.text.TextUtils.htmlEncode(detailPhone)).append("</a></p>");
                }
                if (url != null && url.startsWith("http")) {
                    html.append("<p><a href=\"").append(url).append("\">").append(android.text.TextUtils.htmlEncode(url)).append("</a></p>");
                }
                // Six decimals in Locale.US, so the separator is a dot in every locale.
                html.append("<p>").append(String.format(Locale.US, "%.6f, %.6f", lat, lng)).append("</p><div id=\"coupon\"></div>")
                        .append("<textarea id=\"memo\" rows=\"4\" cols=\"30\" onchange=\"JIMemo.setMemo(this.value)\">")
                        .append(android.text.TextUtils.htmlEncode(notesText)).append("</textarea><br>")
                        .append("<a href=\"http://www.hs.example/iphonedummydetailurl/mail\">[").append(isJapanese ? "メールで送る" : "Send by mail").append("]</a> ")
                        .append("<a href=\"http://www.hs.example/iphonedummydetailurl/route\">[").append(isJapanese ? "ルート" : "Route").append("]</a> ")
                        .append("<a href=\"http://www.hs.example/iphonedummydetailurl/savememo\">[").append(isJapanese ? "メモを保存" : "Save memo").append("]</a></body></html>");
                portraitDetailLayout.setVisibility(View.VISIBLE);
                // a link opened in the second view took the page's client away
                detailWebViewClient = new SearchWebViewClient(HoldAloftSearchActivity.this, 0);
                detailWebViews[0].setWebViewClient(detailWebViewClient);
                detailWebViews[0].loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
                new Thread(new UiActionTask(HoldAloftSearchActivity.this, 16)).start(); // nearby coupons into #coupon
            }
        });
    }

    /** Lays the detail page out: the title editor row (while editing) above the web view. */
    public final void updatePortraitLayout(boolean pageShown) {
        layoutDetail(LinearLayout.VERTICAL, pageShown);
    }

    public final void updateLandscapeLayout(boolean pageShown) {
        layoutDetail(LinearLayout.HORIZONTAL, pageShown);
    }

    public final void layoutDetail(int orientation, boolean pageShown) {
        LinearLayout detail = (LinearLayout) portraitDetailLayout;
        // The layout is rebuilt from scratch each time, so no view is added twice.
        detail.removeAllViews();
        detail.setOrientation(orientation);
        if (editingTitle && titleEditText != null) {
            LinearLayout row = new LinearLayout(this);
            row.addView(titleEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            row.addView(titleDoneButton);
            row.addView(titleCancelButton);
            detail.addView(row);
        }
        // pageShown picks the web view in use; otherwise the first is shown.
        WebView page = detailWebViews[pageShown ? currentWebViewIndex : 0];
        // A view can have only one parent, so it is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        detail.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        detail.setVisibility(View.VISIBLE);
    }

    /** Done (true) or Cancel of the title edit (ActionClickListener 10/11): Done renames the place and its favourite, then shows it again. */
    public final void finishTitleEdit(boolean done) {
        editingTitle = false;
        hideKeyboard();
        // Cancel, or a selection that is no longer valid, only restores the layout.
        if (!done || selectedIndex < 0 || selectedIndex >= itemCount) {
            updatePortraitLayout(true);
            return;
        }
        String title = titleEditText.getText().toString();
        // Every favourite at the detail position is renamed.
        for (int i = 0; i < bookmarkCount; i++) {
            if (bookmarkLats[i] == detailLatitude && bookmarkLngs[i] == detailLongitude) {
                bookmarkTitles[i] = title;
                saveBookmarks(false);
            }
        }
        markers.get(selectedIndex).ctitle = title;
        new ActivityTask(this, 1).run();
        // Selecting the result again rebuilds the detail page with the new title.
        selectResult(selectedIndex + 1, true);
    }

    /** Stores the memo with the favourite place at the detail position. */
    public final void saveMemo() {
        // The script returns at once. The page's current memo reaches notesText later, through
        // JIMemo.setMemo and NotesSaveTask.
        detailWebViews[0].evaluateJavascript("JIMemo.setMemo(document.getElementById('memo').value)", null);
        for (int i = 0; i < bookmarkCount; i++) {
            if (bookmarkLats[i] == detailLatitude && bookmarkLngs[i] == detailLongitude) {
                bookmarkNotes[i] = notesText;
                saveBookmarks(false);
            }
        }
    }

    /** The memo text arrived from the page (NotesSaveTask): keep it with the favourite place. */
    public final void refreshNotes() {
        // Only memory changes here; saveBookmarks writes the file, for example from
        // updateNotesView when notesModified is set.
        for (int i = 0; i < bookmarkCount; i++) {
            if (bookmarkLats[i] == detailLatitude && bookmarkLngs[i] == detailLongitude) {
                bookmarkNotes[i] = notesText;
            }
        }
    }

    public final void updateNotesView() {
        if (notesModified) {
            saveBookmarks(false);
        }
    }

    /** The coupon area of the detail page is filled (UiActionTask 16 → HoldAloftTask 21). */
    public final void openCoupon() {
        // webViews[0] follows the web view now shown.
        webViews[0] = detailWebViews[currentWebViewIndex];
        portraitDetailLayout.setVisibility(View.VISIBLE);
    }

    public final void closeShareDialog() {
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        saveMailSettings(false);
    }

    /** The share-mail dialog for a place: name, subject, message and the static map preview (ActionClickListener 4-7). */
    public final void showShareDialog(String name, String address, double lat, double lng) {
        placeName = originalName = name;
        placeAddress = address;
        placeLatitude = lat;
        placeLongitude = lng;
        nameSlot = -1;
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(nameEdit = new EditText(this));
        box.addView(subjectEdit = new EditText(this));
        box.addView(messageEdit = new EditText(this));
        nameEdit.setText(name);
        subjectEdit.setText(mailSubject);
        messageEdit.setText(mailMessage);
        subjectEdit.setHint(isJapanese ? "件名" : "Subject");
        messageEdit.setHint(isJapanese ? "メッセージ" : "Message");
        LinearLayout zoomRow = new LinearLayout(this);
        // Builds "-" (mode 7), then the zoom label, then "+" (mode 6).
        for (int mode = 7; mode >= 6; mode--) {
            Button button = new Button(this);
            button.setText(mode == 7 ? "-" : "+");
            button.setOnClickListener(new ActionClickListener(this, mode));
            zoomRow.addView(button);
            if (mode == 7) {
                zoomRow.addView(zoomLabel = new TextView(this));
            }
        }
        box.addView(zoomRow);
        // The preview is mapWidth x mapHeight dp, 300 x 200 by default, in pixels.
        box.addView(mapPreview = new WebView(this), new LinearLayout.LayoutParams((int) (mapWidth * density), (int) (mapHeight * density)));
        // one step up, then "-" draws the label and loads the preview at the saved zoom
        mapZoom = savedMapZoom + 1;
        new ActionClickListener(this, 7).onClick(null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(box)
                .setPositiveButton(isJapanese ? "送信" : "Send", null).setNegativeButton(isJapanese ? "キャンセル" : "Cancel", null).show();
        // Listeners set after show replace the default handler, so a click does not close the
        // dialog by itself; ActionClickListener 4 and 5 decide.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 4));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener(this, 5));
        activeDialog = dialog;
    }

    public final void fetchDetailedAddress(double lat, double lng) {
        addressLatitude = lat;
        addressLongitude = lng;
        addressPending = true;
        // HoldAloftSearchTask 1 runs on the caller's thread, and task 2 on a new thread.
        new HoldAloftSearchTask(this, 1).run();
        new Thread(new HoldAloftSearchTask(this, 2)).start();
    }

    /** "Near X" label from the places-API (true) or the geocoder (false). */
    public final void checkNetworkWaypoint(boolean network) {
        geocodeLatitude = latitude;
        geocodeLongitude = longitude;
        // UiActionTask 11 looks up the shown position, copied just above, on a worker thread.
        new Thread(new UiActionTask(this, 11)).start();
    }

    public final void runDefaultAction() {
        showMainMenu();
    }

    // ---- search box ----

    public final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    public final void showSearch(boolean show) {
        listView.setVisibility(View.VISIBLE);
        searchEditText.setCursorVisible(show);
    }

    public final void showCompactSearch(boolean show) {
        showSearch(show);
        // The map hides while the search takes the screen.
        mapArea.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public final void exitSearchMode() {
        searchMode = false;
        // autoFlag returns to savedAutoFlag.
        autoFlag = savedAutoFlag;
        hideKeyboard();
        searchEditText.clearFocus();
        mapArea.setVisibility(View.VISIBLE);
    }

    public final void showMenu() {
        showMenu(true);
    }

    public final void showMenu(boolean show) {
        menuShown = show;
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            updateMenu(false);
        }
    }

    /** Follow-up of a new position: distances in the list are measured again. */
    public final void updateMenu(boolean reset) {
        // Distances are measured again from the shown position under the markers lock; the order
        // is not sorted again.
        synchronized (this) {
            float[] distance = new float[1];
            for (Place place : markers) {
                Location.distanceBetween(latitude, longitude, place.clat, place.clng, distance);
                place.cdist = (int) distance[0];
            }
        }
        if (reset) {
            focusPosition = -1;
        }
        new ActivityTask(this, 1).run();
    }

    public final void showNavigationMenu(boolean show) {
        showMenu(show);
    }

    public final void updateNavigationMenu(boolean reset) {
        updateMenu(reset);
    }

    public final void hideMenu() {
        showMenu(false);
    }

    public final void showSettings() {
        settingsFrame.setVisibility(View.VISIBLE);
        // Added to the back stack, so Back pops it and onKeyDown hides the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.settingsFrame, new SettingsFragment()).addToBackStack(null).commit();
    }

    // ---- map and camera ----

    /** A later Google map instance gets the same setup as the first. */
    public final void setupGoogleMap(GoogleMap map) {
        // Gives the new map the same setup as MapReadyCallback 0, then adds the marker click
        // handler.
        new MapReadyCallback(this, 0).onMapReady(map);
        map.setOnMarkerClickListener(new MarkerClickHandler(this));
    }

    /** Applies the stored map preferences to the Google map. */
    public static void applyMapSettings() {
        if (googleMap != null && instance != null) {
            googleMap.getUiSettings().setCompassEnabled(false);
            // Clearing modeApplied makes the next tick run UiActionTask 8 again to apply the map
            // type.
            instance.modeApplied = false;
        }
    }

    public final void moveGoogleCamera(CameraPosition position, int durationMs, boolean animate) {
        if (googleMap == null) {
            return;
        }
        googleCameraPosition = position;
        cameraMoveTime = System.currentTimeMillis();
        // An animated move sets cameraMoving, and GoogleCameraMoveCallback receives its end or
        // cancel.
        if (animate && durationMs > 0) {
            cameraMoving = true;
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), durationMs, new GoogleCameraMoveCallback(this));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    public final void moveAmazonCamera(com.amazon.geo.mapsv2.model.CameraPosition position, int durationMs, boolean animate) {
        if (amazonMap == null) {
            return;
        }
        amazonCameraPosition = position;
        cameraMoveTime = System.currentTimeMillis();
        if (animate && durationMs > 0) {
            cameraMoving = true;
            amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(position), durationMs, new AmazonCameraMoveCallback(this));
        } else {
            amazonMap.moveCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /** Centres the active map on lat/lng; animate for a visible move. */
    public final void moveMapTo(double lat, double lng, boolean animate) {
        if (useOsmMap) {
            if (mapHolder != null && mapHolder.mapView != null) {
                osmCenter = new GeoPoint(lat, lng);
                if (animate) {
                    mapHolder.mapView.getController().animateTo(osmCenter);
                } else {
                    mapHolder.mapView.getController().setCenter(osmCenter);
                }
                mapHolder.mapView.invalidate();
            }
        } else if (mapProvider == 0) {
            if (googleMap != null) {
                // Keeps the current zoom level and bearing; an animated move takes 500 ms.
                moveGoogleCamera(new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom((float) zoomLevel).bearing((float) bearing).build(), 500, animate);
            }
        } else if (amazonMap != null) {
            moveAmazonCamera(new com.amazon.geo.mapsv2.model.CameraPosition.Builder().target(new com.amazon.geo.mapsv2.model.LatLng(lat, lng)).zoom((float) zoomLevel).bearing((float) bearing).build(), 500, animate);
        }
        // Set after every call, even when no map exists yet.
        cameraMovedByApp = true;
    }

    /** (0, 0) means the present location; mark = put the target marker there. */
    public final void moveToLocation(double lat, double lng, boolean mark) {
        // (0, 0) is read as the present location, so that exact point cannot be the target.
        if (lat == 0.0 && lng == 0.0) {
            autoMoveDisabled = false;
            moveToMyLocation();
            return;
        }
        if (mark) {
            setTargetPoint(lat, lng, true);
        }
        moveMapTo(lat, lng, true);
    }

    public final void moveToMyLocation() {
        // The Google and Amazon maps keep their own current zoom, osmdroid goes through moveMapTo,
        // and without a fix UiActionTask 2 runs instead.
        if (locationAcquired && !useOsmMap && mapProvider == 0 && googleMap != null) {
            cameraMoving = true;
            googleCameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude))
                    .zoom(googleMap.getCameraPosition().zoom).bearing((float) bearing).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(googleCameraPosition), 500, new GoogleMyLocationCallback(this));
        } else if (locationAcquired && !useOsmMap && amazonMap != null) {
            cameraMoving = true;
            amazonCameraPosition = new com.amazon.geo.mapsv2.model.CameraPosition.Builder()
                    .target(new com.amazon.geo.mapsv2.model.LatLng(latitude, longitude)).zoom(amazonMap.getCameraPosition().zoom).bearing((float) bearing).build();
            amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(amazonCameraPosition), 500, new AmazonMyLocationCallback(this));
        } else if (locationAcquired) {
            moveMapTo(latitude, longitude, true);
        } else {
            new UiActionTask(this, 2).run();
        }
        if (!useOsmMap && mapProvider == 0 && googleMap != null) {
            // setMyLocationEnabled throws SecurityException without location permission, and that
            // case is ignored.
            try {
                googleMap.setMyLocationEnabled(true);
                myLocationEnabledTime = System.currentTimeMillis();
            } catch (SecurityException e) {
            }
        }
    }

    /** Puts the result markers on the active map again. */
    public final void refreshMarkers(boolean all) {
        // osmdroid: the marker specs are rebuilt each time and drawn only once the map is ready;
        // until then they wait in savedMarkers.
        if (useOsmMap) {
            savedMarkers.clear();
            for (Place place : markers) {
                MarkerSpec spec = new MarkerSpec();
                spec.position = new GeoPoint(place.clat, place.clng);
                spec.icon = getResources().getDrawable(R.drawable.marker_redsquare);
                spec.id = "pinMkk" + place.pinct;
                savedMarkers.add(spec);
            }
            if (mapReady) {
                mapHolder.mapView.getOverlays().clear();
                new HoldAloftTask(new HoldAloftSearchTask(this, 9), 8).run();
            }
        } else if (googleMap != null) {
            // clear also removes the tile overlay, so the offline tiles go back on above the base
            // map (zIndex 1) before the markers.
            googleMap.clear();
            if (tileProvider != null) {
                googleMap.addTileOverlay(new com.google.android.gms.maps.model.TileOverlayOptions().tileProvider(tileProvider).zIndex(1.0f));
            }
            HoldAloftSearchActivity.applyMapSettings();
            for (Place place : markers) {
                googleMap.addMarker(new MarkerOptions().position(new LatLng(place.clat, place.clng)).title(place.ctitle).snippet(place.caddress));
            }
            // The last marker marks the shown position.
            locationMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("").snippet(""));
        }
    }

    public final void refreshMarkerList(boolean all) {
        refreshList();
    }

    /** HoldAloftTask 8 has put the osmdroid markers on: draw them. */
    public final void refreshMapView() {
        mapHolder.mapView.invalidate();
    }

    /** Rebuilds the map (reload chooser, dialog kinds 4): a new fragment at the saved point. */
    public final void refreshMap() {
        if (pendingReload) {
            // A saved coordinate of 0 keeps the current one.
            latitude = savedLatitude != 0.0 ? savedLatitude : latitude;
            longitude = savedLongitude != 0.0 ? savedLongitude : longitude;
            pendingReload = false;
        }
        // With mapReady false, drawing the osmdroid markers waits until the new map reports ready.
        mapReady = false;
        if (dialogStage == 2) {
            tileProvider = null; // "Reload the online map": without the offline tiles
        }
        startMap();
        currentFlag = true;
        previousFlag = false;
        busy = false;
    }

    public final void setOverlayVisible(boolean visible) {
        mapArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Zoom level of the active map (ActivityTask 21 uses 80 = wide enough for a data set). */
    public final void setZoom(final int level) {
        // Calls from other threads run the method again on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setZoom(level);
                }
            });
            return;
        }
        // Levels above 21 become 13; for example, setZoom(80) zooms to 13.
        zoomLevel = level > 21 ? 13 : level;
        // Uses centerLat/centerLng when set, else the shown position; a coordinate of 0 counts as
        // unset.
        double lat = centerLat != 0.0 ? centerLat : latitude;
        double lng = centerLng != 0.0 ? centerLng : longitude;
        cameraMoving = true;
        if (!useOsmMap && mapProvider == 0 && googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom((float) zoomLevel).build()), 500, new GoogleZoomCallback(this));
        } else if (!useOsmMap && amazonMap != null) {
            amazonMap.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newCameraPosition(new com.amazon.geo.mapsv2.model.CameraPosition.Builder().target(new com.amazon.geo.mapsv2.model.LatLng(lat, lng)).zoom((float) zoomLevel).build()), 500, new AmazonZoomCallback(this));
        } else {
            // With osmdroid or no map there is no animation, so cameraMoving goes back to false.
            cameraMoving = false;
            moveMapTo(lat, lng, false);
        }
    }

    /** Map type of the Google map (UiActionTask 8). */
    public final void applyMode(int mode) {
        if (googleMap != null) {
            googleMap.setMapType(mode);
        }
    }

    /** The camera view's target; false clears it. */
    public final void setTargetPoint(double lat, double lng, boolean set) {
        targetDirectionDisabled = !set;
        if (set) {
            detailLatitude = lat;
            detailLongitude = lng;
            if (!useOsmMap && googleMap != null) {
                // Only one target marker stays on the Google map; the old one is removed first.
                if (centerMarker != null) {
                    centerMarker.remove();
                }
                centerMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title("").snippet(""));
            }
        } else if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
    }

    // ---- compass and camera view ----

    /** Turns the map with the heading unless north is up. */
    public final void updateHeading() {
        headingUpdated = true;
        headingUpdateTime = System.currentTimeMillis();
        // With northUp the bearing stays 0.
        bearing = northUp ? 0.0 : heading;
        if (useOsmMap && mapHolder != null && mapHolder.mapView != null && trackingEnabled) {
            // osmdroid turns the map by the negative bearing, so the heading points up.
            mapHolder.mapView.setMapOrientation((float) -bearing);
        }
    }

    /** Direction from the present location to target index, relative to heading deg. */
    public final void updateTargetDirection(int deg, int index) {
        if (index < 0 || index >= itemCount) {
            return;
        }
        Place place = markers.get(index);
        float[] result = new float[2];
        Location.distanceBetween(latitude, longitude, place.clat, place.clng, result);
        // result[1] is the initial bearing in degrees, from -180 to 180, and adding 720 keeps the
        // sum positive before % 360. For example, bearing -30 with heading 90 gives (-30 - 90 +
        // 720) % 360 = 240.
        int relative = ((int) result[1] - deg + 720) % 360;
        if (arfLabel != null) {
            String[] labels = isJapanese ? (useMainLabels ? jaMainLabels : jaAltLabels) : (useMainLabels ? enMainLabels : enAltLabels);
            // arfNum is clamped to 1..6 to index the labels.
            arfLabel.setText(place.ctitle + " " + relative + "° " + labels[Math.max(1, Math.min(arfNum, 6))]);
        }
        if (arfMarker != null) {
            arfMarker.setRotation(relative);
        }
    }

    /** Markers of the camera view for the range arfNum. */
    public final void refreshArf(boolean all) {
        // The range is stored on every refresh.
        getPreferences(MODE_PRIVATE).edit().putInt("arfnum", arfNum).apply();
        if (arfLabel != null) {
            String[] labels = isJapanese ? (useMainLabels ? jaMainLabels : jaAltLabels) : (useMainLabels ? enMainLabels : enAltLabels);
            arfLabel.setText(labels[Math.max(1, Math.min(arfNum, 6))]);
        }
    }

    /** The camera compass view: preview, range buttons (ActionClickListener 9), target label and the first pins. */
    public final void showCameraView(boolean show) {
        if (!show) {
            if (arfLayout != null) {
                mapArea.removeView(arfLayout);
                arfLayout = null;
            }
            releaseCamera();
            return;
        }
        // Without camera permission it asks with code 4; a grant brings onRequestPermissionsResult
        // back here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 4);
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera is busy or missing; the view is
            // then built with a null camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        arfLayout = new RelativeLayout(this);
        cameraPreview = new CameraPreview(this, this);
        arfLayout.addView(cameraPreview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Six range buttons from the right: ids 12001 to 12006, labelled 6 down to 1, each placed
        // left of the previous id. For example, i = 1 (id 12002, label 5) sits left of 12001.
        for (int i = 0; i < 6; i++) {
            Button button = new Button(this);
            button.setId(12001 + i);
            button.setText(Integer.toString(6 - i));
            button.setOnClickListener(new ActionClickListener(this, 9));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(i == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.LEFT_OF, i == 0 ? RelativeLayout.TRUE : 12000 + i);
            arfLayout.addView(button, lp);
        }
        arfLabel = new TextView(this);
        arfLabel.setTextColor(Color.WHITE);
        arfLayout.addView(arfLabel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        arfMarker = new View(this);
        arfMarker.setBackgroundColor(Color.RED);
        RelativeLayout.LayoutParams markerLp = new RelativeLayout.LayoutParams((int) (24 * density), (int) (24 * density));
        // Label n has id 12007 - n, so id 12006 - arfNum is the button labelled arfNum + 1. The
        // marker sits on its left, where the arfNum button lies; for example, arfNum 3 uses id
        // 12003 (label 4).
        markerLp.addRule(RelativeLayout.LEFT_OF, 12006 - arfNum);
        markerLp.addRule(RelativeLayout.ALIGN_BOTTOM, 12006 - arfNum);
        arfLayout.addView(arfMarker, markerLp);
        // Up to four pins for the first results, 40 dp apart starting 40 dp down;
        // ActionClickListener gets each pin's result index.
        for (int i = 0; i < Math.min(itemCount, 4); i++) {
            TextView pin = new TextView(this);
            pin.setId(markers.get(i).pinct);
            pin.setText(markers.get(i).ctitle);
            pin.setTextColor(Color.YELLOW);
            pin.setOnClickListener(new ActionClickListener(this, i));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) ((40 + 40 * i) * density);
            arfLayout.addView(pin, lp);
        }
        mapArea.addView(arfLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Shows the range label as soon as the view exists.
        refreshArf(true);
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** rotation 1 (landscape): the device's axes are remapped before the orientation is read. */
    public static void computeOrientation(HoldAloftSearchActivity activity, float[] rotationMatrix, float[] out, int rotation) {
        if (rotation == 1) {
            float[] remapped = new float[16];
            // Remapping X to X and Y to Z reads the orientation for a device held upright, as when
            // looking through the camera.
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
            SensorManager.getOrientation(remapped, out);
        } else {
            SensorManager.getOrientation(rotationMatrix, out);
        }
    }

    // ---- route (UiActionTask 12) ----

    public final void startRouteSearch() {
        routeSearchCount++;
        // With routeType 1, selectResult opens the route for each newly selected result.
        routeType = 1;
        clearRoute();
        updateRoute(true);
    }

    public final void clearRoute() {
        if (!useOsmMap && googleMap != null) {
            refreshMarkers(true);
        }
    }

    /** Opens the directions to the selected result in the maps app (travelMode 4 walking, else driving). */
    public final void updateRoute(boolean show) {
        if (!show || selectedIndex < 0 || selectedIndex >= itemCount) {
            return;
        }
        Place place = markers.get(selectedIndex);
        // A directions request for the maps app, with the result's coordinates and walking or
        // driving.
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + place.clat + "," + place.clng
                + "&travelmode=" + (travelMode == 4 ? "walking" : "driving"));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (RuntimeException e) {
        }
    }

    public final void updateRouteButtons(boolean enabled) {
        listView.setEnabled(enabled);
    }

    public final void refreshRouteInfo() {
        refreshList();
    }

    // ---- offline maps ----

    /** An offline map file was deleted: the Google map's tile overlay goes. */
    public static void onMapFileDeleted() {
        tileProvider = null;
        if (googleMap != null) {
            // clear removes every marker and overlay, not only the tiles.
            googleMap.clear();
        }
    }

    /** The downloaded offline map (Japan before World) where the settings screen puts it, or null. */
    public static File downloadedMap() {
        // Japan is tried before planet. For each name, the settings location comes first, then
        // each external files folder's offlinemap folder.
        for (String name : new String[] {"japan.mbtiles", "planet.mbtiles"}) {
            File local = SettingsFragment.offlineMapFile(name);
            if (local != null && local.exists()) return local;
            // getExternalFilesDirs gives null for storage that is not mounted, so null entries are
            // skipped.
            for (File dir : ContextCompat.getExternalFilesDirs(appContext, null)) {
                if (dir != null && new File(dir, "offlinemap/" + name).exists()) return new File(dir, "offlinemap/" + name);
            }
        }
        return null;
    }

    /** A new offline map file is in place: the map is built again to use it. */
    public static void reloadMapData() {
        // instance is read once, so a concurrent onDestroy cannot null it between the check and
        // the use.
        final HoldAloftSearchActivity activity = instance;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.refreshMap();
                }
            });
        }
    }

    /** Clears the temporary download folders before a download is enqueued. */
    public static void prepareDownload() {
        new ClearTempMapFilesTask().run();
    }

    // ---- helpers ----

    public static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this fallback is not expected to run.
            return s;
        }
    }

    /** SHA-1 of the signing certificate, upper-case hex; "" when it cannot be read. */
    public static String getCertificateFingerprint(PackageManager pm, String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte with no separators, so a SHA-1 digest gives
                // 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Base folder of the offline maps (with '/'); kind 1 as SettingsFragment.getMapBaseDir. */
    public static String getStorageDir(int kind) {
        return SettingsFragment.getMapBaseDir();
    }

    /** Root of the saved offline data sets ("%05d" folders), with '/'. */
    public static String getDataDir(int kind) {
        return new File(appContext.getFilesDir(), "data").getAbsolutePath() + "/";
    }

    public static boolean deleteDirectory(File dir) {
        // Depth first: a folder's contents go before the folder itself, because delete fails on a
        // non-empty directory. For a file, listFiles gives null and it is deleted directly.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDirectory(f);
            }
        }
        // The result says only whether the top entry was deleted.
        return dir.delete();
    }
}
