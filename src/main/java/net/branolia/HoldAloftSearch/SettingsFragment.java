/*
 * Shows the app's settings screen and carries out its actions: erasing saved lists, clearing
 * cached data and fetching the Japan or world offline map. Static helpers reach the app through
 * the static activity field, which onCreatePreferences sets, so they depend on the screen having
 * been created once. An offline map is looked for in three places in a fixed order: the map base
 * directory, the second external files directory, then the first. onRequestPermissionsResult
 * resumes the download picked by downloadJapanFirst; each download method checks those places,
 * picks a target file and hands the server choice to ServerChoiceListener.
 */
package net.branolia.HoldAloftSearch;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.PathUtils;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Shared by every static helper here and by the dialog listeners; set from getActivity() in
     * onCreatePreferences, so it holds the host of the most recently created settings fragment.
     */
    public static FragmentActivity activity;
    /**
     * True when the language string read in onCreatePreferences is "ja"; selects Japanese titles,
     * dialogs and toasts.
     */
    public boolean japanese;
    public String pendingFileName = null;
    public String separator = "/";
    public String pathPrefix = "";
    /**
     * Chooses which download a granted permission result resumes: true for the Japan map, false
     * for the world map.
     */
    public boolean downloadJapanFirst = true;
    /**
     * Dialog animated by animateProgress; while null, animateProgress does nothing.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Target file for the Japan map, left by startJapanDownload on the last place it checked or on
     * the storage it picked for the download.
     */
    public File japanFile = null;
    /**
     * Temporary file paired with japanFile, set only when no finished map was found.
     */
    public File japanTmpFile = null;
    /**
     * 1 when the download target is on the second external files directory, 2 when it fell back to
     * the first.
     */
    public int serverIndex = 0;
    /**
     * World counterparts of japanFile and japanTmpFile, set the same way by startWorldDownload.
     */
    public File worldFile = null;
    public File worldTmpFile = null;
    public Preference japanPreference;
    public Preference worldPreference;
    /** The chosen map server, its path and its check.php reply (the expected MD5). */
    public String host = null;
    public String path = "/";
    public String response = "";
    
    /**
     * Returns free space in whole megabytes for a storage choice: 0 the storage root, 1 the second
     * external files directory, 2 the first; any other value, or any lookup that fails, yields 0.
     */
    public static long availableSpaceMb(int resolution) {
        FragmentActivity activity_local = activity;
        long freeSpace = 0;
        File file = null;

        switch(resolution)
        {
        case 0:
            try {
                file = new File(getStorageRoot());
            }
            catch(Exception e) {
                return freeSpace;
            }
            break;
        case 1:
            // A low-RAM device or unmounted external storage counts as having no secondary
            // storage, the same rule secondaryOfflineFile applies.
            if(((ActivityManager) (activity_local.getSystemService(Context.ACTIVITY_SERVICE))).isLowRamDevice()) {
                return freeSpace;
            }
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return freeSpace;
            }
            File[] secondaryDirs = ContextCompat.getExternalFilesDirs(activity, null);
            try {
                // Index 1 exists only when the device reports a second external volume; otherwise
                // the out-of-bounds exception returns 0.
                file = secondaryDirs[1];
            }
            catch(Exception ex) {
                return freeSpace;
            }
            break;
        case 2:
            File[] primaryDirs = ContextCompat.getExternalFilesDirs(activity, null);
            try {
                file = primaryDirs[0];
            }
            catch(Exception ex) {
                return freeSpace;
            }
            break;
        }

        // A null entry from getExternalFilesDirs also leaves the result at 0.
        if (file != null) {
            StatFs stat = new StatFs(file.getAbsolutePath());
            try {
                // Free blocks times block size, divided twice by 1024 with truncation: 100000
                // blocks of 4096 bytes give 409600000 bytes, then 400000 KB, then 390 MB.
                freeSpace = ((long) stat.getAvailableBlocksLong() * (long) stat.getBlockSizeLong() / 1024L / 1024L);
            }
            catch (Exception ex) {
            }
        }

        return freeSpace;
    }
    
    /**
     * Deletes map and service data files from internal storage, then the direct children of the
     * sslcache, cache and databases directories. Any exception ends the sequence silently, so
     * later entries, the flag file last of all, may remain.
     */
    public static void clearCache() {
        try {
            // Each path is removed on its own; a missing file makes delete return false without
            // throwing, so the sequence goes on.
            activity.getFileStreamPath("_m_t").delete();
            activity.getFileStreamPath("ZoomTables.data").delete();
            activity.getFileStreamPath("com.google.android.gms.maps._m_u").delete();
            activity.getFileStreamPath("event_store_v2").delete();
            activity.getFileStreamPath("DATA_ServerControlledParametersManager.data").delete();
            new File("/data/data/net.branolia.HoldAloftSearch/shared_prefs/MapviewInitializerPreferences.xml").delete();
            activity.getFileStreamPath("NavigationParameters.data").delete();
            activity.getFileStreamPath("DATA_Preferences").delete();
            // Removes every internal file whose name starts with DATA_Tiles, whatever follows.
            for(File file : activity.getFileStreamPath("").listFiles())
                if(file.getName().startsWith("DATA_Tiles"))
                    file.delete();
            File file1 = new File("/data/data/net.branolia.HoldAloftSearch/app_sslcache/");
            if(file1.isDirectory())
            {
                String as[] = file1.list();
                // Only entries directly inside are removed; File.delete returns false for a
                // subdirectory that is not empty.
                for(int j = 0; j < as.length; j++)
                    new File(file1, as[j]).delete();
            }
            File file2 = new File("/data/data/net.branolia.HoldAloftSearch/cache/");
            if(file2.isDirectory())
            {
                String as1[] = file2.list();
                for(int k = 0; k < as1.length; k++)
                    new File(file2, as1[k]).delete();
            }
            File file3 = new File("/data/data/net.branolia.HoldAloftSearch/databases/");
            if(file3.isDirectory())
            {
                String as2[] = file3.list();
                for(int l = 0; l < as2.length; l++)
                    new File(file3, as2[l]).delete();
            }
            activity.getFileStreamPath("hasgmapreset.flg").delete();
        }
        catch(Exception exception) { }
    }
    
    /**
     * Picks the root of the app's map folder: below API 29 the shared external storage directory,
     * otherwise the second external files directory, or the first when there is no second. An
     * existing sd subdirectory wins, then external_sd, else the base itself, each with
     * /AroundUsefulNavigation/ appended, so an existing /base/sd gives
     * /base/sd/AroundUsefulNavigation/.
     */
    public static String getMapBaseDir() {
        File baseDir = null;
        if(Build.VERSION.SDK_INT < 29) {
            baseDir = Environment.getExternalStorageDirectory();
        }
        else {
            try {
                // With a single external volume, index 1 throws and the catch falls back to index
                // 0.
                baseDir = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.instance.getApplicationContext(), null)[1];
            }
            catch (Exception e) {
                baseDir = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.instance.getApplicationContext(), null)[0];
            }
        }

        File sdDir = new File(baseDir, "sd");
        File externalSdDir = new File(baseDir, "external_sd");
        return (sdDir.exists() && sdDir.isDirectory())
                ? sdDir.getAbsolutePath() + "/AroundUsefulNavigation/"
                : ((externalSdDir.exists() && externalSdDir.isDirectory())
                ? externalSdDir.getAbsolutePath() + "/AroundUsefulNavigation/"
                : baseDir.getAbsolutePath() + "/AroundUsefulNavigation/");
    }
    /**
     * Makes the same choice as getMapBaseDir but returns the bare directory without the folder
     * suffix; availableSpaceMb measures choice 0 here.
     */
    public static String getStorageRoot() {
        File baseDir = null;
        if(Build.VERSION.SDK_INT < 29) {
            baseDir = Environment.getExternalStorageDirectory();
        }
        else {
            try {
                baseDir = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.instance.getApplicationContext(), null)[1];
            }
            catch (Exception e) {
                baseDir = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.instance.getApplicationContext(), null)[0];
            }
        }

        File sdDir = new File(baseDir, "sd");
        File externalSdDir = new File(baseDir, "external_sd");
        return (sdDir.exists() && sdDir.isDirectory())
                ? sdDir.getAbsolutePath()
                : ((externalSdDir.exists() && externalSdDir.isDirectory())
                ? externalSdDir.getAbsolutePath()
                : baseDir.getAbsolutePath());
    }
    
    /**
     * Builds the path of a map file inside offlinemap/ under getMapBaseDir, creating that
     * directory if needed; japan.mbtiles becomes
     * <base>/AroundUsefulNavigation/offlinemap/japan.mbtiles. The file itself need not exist, so
     * callers test exists(); returns null if anything throws.
     */
    public static File offlineMapFile(String fileName) {
        try {
            String base = getMapBaseDir();
            File linkDir = new File(base + "offlinemap/");
            if (!linkDir.exists()) {
                linkDir.mkdirs();
            }
            String path = base + "offlinemap/" + fileName;
            return new File(path);
        } catch(Exception ex) {
            return null;
        }
    }

    /**
     * Path of a map file in offlinemap/ on the second external files directory, creating the
     * directory. Returns null on a low-RAM device, with external storage unmounted, or when no
     * second directory is reported or that entry is null.
     */
    public static File secondaryOfflineFile(String fileName) {
        if (((ActivityManager) (activity.getSystemService(Context.ACTIVITY_SERVICE))).isLowRamDevice()) {
            return null;
        }
        else {
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
        }
        File[] externalDirs = ContextCompat.getExternalFilesDirs(activity, null);
        File externalDir = null;
        try {
            externalDir = externalDirs[1];
        }
        catch(Exception ex) {
            return null;
        }

        if(externalDir == null) {
            return null;
        }

        String externalPath = externalDir.getAbsolutePath();
        File offlineDir = new File(PathUtils.concat2(externalPath, "/offlinemap/"));
        if(!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        String path = PathUtils.concat3(externalPath, "/offlinemap/", fileName);
        return new File(path);
    }
    
    /**
     * Like secondaryOfflineFile but on the first external files directory and without the low-RAM
     * or mount checks; null only when that entry is missing.
     */
    public static File primaryOfflineFile(String fileName) {
        File[] externalDirs = ContextCompat.getExternalFilesDirs(activity, null);
        File externalDir = null;
        try {
            externalDir = externalDirs[0];
        }
        catch(Exception exception) {
            return null;
        }
        if(externalDir == null) {
            return null;
        }

        String externalPath = externalDir.getAbsolutePath();
        File offlineDir = new File(PathUtils.concat2(externalPath, "/offlinemap/"));
        if(!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        String path = PathUtils.concat3(externalPath, "/offlinemap/", fileName);
        return new File(path);
    }
    
    /**
     * Same rules as secondaryOfflineFile, but under offlinemap/tmp/, where startJapanDownload and
     * startWorldDownload place their temporary files.
     */
    public static File secondaryTmpFile(String fileName) {
        if (((ActivityManager) (activity.getSystemService(Context.ACTIVITY_SERVICE))).isLowRamDevice()) {
            return null;
        }
        else {
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
        }
        File[] externalDirs = ContextCompat.getExternalFilesDirs(activity, null);
        File externalDir = null;
        try {
            externalDir = externalDirs[1];
        }
        catch(Exception ex) {
            return null;
        }

        if(externalDir == null) {
            return null;
        }

        String externalPath = externalDir.getAbsolutePath();
        File offlineDir = new File(PathUtils.concat2(externalPath, "/offlinemap/tmp/"));
        if(!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        String path = PathUtils.concat3(externalPath, "/offlinemap/tmp/", fileName);
        return new File(path);
    }
    
    /**
     * Same rules as primaryOfflineFile, but under offlinemap/tmp/.
     */
    public static File primaryTmpFile(String fileName) {
        File[] externalDirs = ContextCompat.getExternalFilesDirs(activity, null);
        File externalDir = null;
        try {
            externalDir = externalDirs[0];
        }
        catch(Exception exception) {
            return null;
        }
        if(externalDir == null) {
            return null;
        }

        String externalPath = externalDir.getAbsolutePath();
        File offlineDir = new File(PathUtils.concat2(externalPath, "/offlinemap/tmp/"));
        if(!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        String path = PathUtils.concat3(externalPath, "/offlinemap/tmp/", fileName);
        return new File(path);
    }
    
    /**
     * Overwrites favpl.txt in app-private storage with "1,0,", since MODE_PRIVATE truncates the
     * old content, then makes the activity reload its saved data. The cast requires the host
     * activity to be a HoldAloftSearchActivity, and only IOException is caught.
     */
    public static void resetFavPlaces()
    {
        try
        {
            FileOutputStream fileoutputstream = activity.openFileOutput("favpl.txt", Context.MODE_PRIVATE);
            fileoutputstream.write("1,0,".getBytes());
            fileoutputstream.close();
            ((HoldAloftSearchActivity) activity).loadSavedData(); // or the activity writes its lists back
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Same reset for favsw.txt.
     */
    public static void resetFavSwitches()
    {
        try
        {
            FileOutputStream fileoutputstream = activity.openFileOutput("favsw.txt", Context.MODE_PRIVATE);
            fileoutputstream.write("1,0,".getBytes());
            fileoutputstream.close();
            ((HoldAloftSearchActivity) activity).loadSavedData(); // or the activity writes its lists back
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Same reset for rireki.txt; EraseConfirmClickListener calls this once the user confirms.
     */
    public static void resetHistoryFile()
    {
        try
        {
            FileOutputStream fileoutputstream = activity.openFileOutput("rireki.txt", Context.MODE_PRIVATE);
            fileoutputstream.write("1,0,".getBytes());
            fileoutputstream.close();
            ((HoldAloftSearchActivity) activity).loadSavedData(); // or the activity writes its lists back
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Same reset for urlsl.txt, but the activity is not asked to reload.
     */
    public static void resetUrlSlots()
    {
        try
        {
            FileOutputStream fileoutputstream = activity.openFileOutput("urlsl.txt", Context.MODE_PRIVATE);
            fileoutputstream.write("1,0,".getBytes());
            fileoutputstream.close();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
    
    /**
     * Marks the Japan title as downloaded when japan.mbtiles exists in any of the three places,
     * checked in the same order as startJapanDownload. Each lookup creates its offlinemap
     * directory as a side effect, and japanPreference must be assigned before this runs.
     */
    public final void updateJapanLabel() {
        File local = offlineMapFile("japan.mbtiles");
        if(local != null && local.exists()) {
            if(japanese) {
                japanPreference.setTitle("日本のみの地図 [DL済み]");
            } else {
                japanPreference.setTitle("Japan Only Map [DL OK]");
            }
        } else {
            File secondary = secondaryOfflineFile("japan.mbtiles");
            if(secondary != null && secondary.exists()) {
                if(japanese) {
                    japanPreference.setTitle("日本のみの地図 [DL済み]");
                } else {
                    japanPreference.setTitle("Japan Only Map [DL OK]");
                }
            } else {
                File primary = primaryOfflineFile("japan.mbtiles");
                if(primary != null && primary.exists()) {
                    if(japanese) {
                        japanPreference.setTitle("日本のみの地図 [DL済み]");
                    } else {
                        japanPreference.setTitle("Japan Only Map [DL OK]");
                    }
                } else if(japanese) {
                    japanPreference.setTitle("日本のみの地図");
                } else {
                    japanPreference.setTitle("Japan Only Map");
                }
            }
        }
    }

    /** Closes the settings screen as the back key does. */
    public final void closeView() {
        // The frame is hidden separately because popBackStack only queues the fragment's removal.
        activity.getSupportFragmentManager().popBackStack();
        activity.findViewById(R.id.settingsFrame).setVisibility(View.GONE);
    }

    /** Resets the map settings as the "resetmaps" confirmation does. */
    public final void resetState() {
        // Clears cached files only; the offline map files and the map titles stay as they are.
        clearCache();
    }

    /** A download finished: both labels show what is now on the device. */
    public final void reloadMap() {
        updateJapanLabel();
        updateWorldLabel();
    }

    /**
     * Same three-place check as updateJapanLabel, for planet.mbtiles and the world title.
     */
    public final void updateWorldLabel() {
        File local = offlineMapFile("planet.mbtiles");
        if(local != null && local.exists()) {
            if(japanese) {
                worldPreference.setTitle("全世界地図 [DL済み]");
            } else {
                worldPreference.setTitle("All World Map [DL OK]");
            }
        } else {
            File secondary = secondaryOfflineFile("planet.mbtiles");
            if(secondary != null && secondary.exists()) {
                if(japanese) {
                    worldPreference.setTitle("全世界地図 [DL済み]");
                } else {
                    worldPreference.setTitle("All World Map [DL OK]");
                }
            } else {
                File primary = primaryOfflineFile("planet.mbtiles");
                if(primary != null && primary.exists()) {
                    if(japanese) {
                        worldPreference.setTitle("全世界地図 [DL済み]");
                    } else {
                        worldPreference.setTitle("All World Map [DL OK]");
                    }
                } else if(japanese) {
                    worldPreference.setTitle("全世界地図");
                } else {
                    worldPreference.setTitle("All World Map");
                }
            }
        }
    }
    
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String s)
    {
        String lang;
        // Set before anything else, since the listeners and the title updates below reach the
        // static helpers through it.
        activity = getActivity();
        // Reads a string resource whose value, when "ja", switches every title, dialog and toast
        // to Japanese.
        lang = getString(2131886466);
        if(lang.equals("ja"))
        {
            japanese = true;
        } else
        {
            japanese = false;
        }
        // The preference XML must be loaded before findPreference can look up keys, or the lookups below find
        // nothing.
        setPreferencesFromResource(R.xml.preferences, s);
        // findPreference yields null for a key missing from R.xml.preferences, so each key here
        // must exist or the call throws.
        findPreference("clearrireki").setOnPreferenceClickListener(new EraseHistoryPreferenceListener(this));
        findPreference("clearfavpl").setOnPreferenceClickListener(new ClearFavPlacesListener(this));
        findPreference("clearfavsw").setOnPreferenceClickListener(new ClearFavoritesClickListener(this));
        findPreference("clearurlsl").setOnPreferenceClickListener(new UrlSchemeEraseClickListener(this));
        findPreference("help").setOnPreferenceClickListener(new HelpClickListener(this));
        findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));
        findPreference("otherapps").setOnPreferenceClickListener(new OtherAppsClickListener(this));
        findPreference("resetmaps").setOnPreferenceClickListener(new ResetMapPreferenceListener(this));

        // 日本地図DLボタンの設定
        japanPreference = findPreference("downloadjapan");
        // The title shows whether the map is already on the device before the click listener is
        // attached.
        updateJapanLabel();
        japanPreference.setOnPreferenceClickListener(new JapanDownloadPreferenceListener(this));

        // 全世界地図DLボタンの設定
        worldPreference = findPreference("downloadworld");
        updateWorldLabel();
        worldPreference.setOnPreferenceClickListener(new WorldDownloadPreferenceListener(this));

        // GDPR同意設定ボタンの設定
        Preference gdprButton = findPreference("resetgdpr");
        gdprButton.setOnPreferenceClickListener(new ConsentPreferenceClickListener());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // 外部ストレージ書き込み権限のリクエストコードの場合のみ処理
        if (requestCode!=3) {
            // Other request codes are passed to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as from an interrupted request, is treated like a denial.
        if(grantResults.length > 0 ) {
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                // downloadJapanFirst, set before the request, decides which download resumes.
                if(downloadJapanFirst)
                {
                    // Checks the permission again and asks once more with code 3, so any further
                    // result comes back here.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        startJapanDownload();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                    }
                }else {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        startWorldDownload();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                    }
                }
            } else {
                if (japanese) {
                    Toast.makeText(activity,"外部ストレージ書き込みのPermissionがありません",Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(activity,"No permission of Storage.",Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (japanese){
                Toast.makeText(activity,"外部ストレージ書き込みのPermissionがありません",Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(activity,"No permission of Storage.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Animates the progress dialog from its current value to the target over two seconds, handing
     * each frame to ProgressAnimatorListener with the fragment. Without a dialog nothing happens,
     * and any exception is ignored.
     */
    public static void animateProgress(SettingsFragment fragment, int to) {
        try {
            ProgressDialog progressDialog = fragment.progressDialog;
            if (progressDialog!=null) {
                ValueAnimator animation = ValueAnimator.ofInt(progressDialog.getProgress(), to);
                animation.setDuration(2000L);
                animation.addUpdateListener(new ProgressAnimatorListener(fragment));
                animation.start();
            }
        } catch(Exception ignore) {}
    }

    /**
     * Posts SettingsDialogRunnable with code 3, 4 or 5 when japan.mbtiles already exists in the
     * map base directory, the second external directory or the first, checked in that order, and
     * with 7 when offline maps are disabled. Otherwise it picks a target and temporary file and
     * shows the server list.
     */
    public final void startJapanDownload() {
        japanFile = offlineMapFile("japan.mbtiles");
        if(japanFile != null && japanFile.exists()) {
            // 既にDL済み
            activity.runOnUiThread(new SettingsDialogRunnable(this, 3));
            return;
        }
        japanFile = secondaryOfflineFile("japan.mbtiles");
        if(japanFile != null && japanFile.exists()) {
            // 二次ストレージでDL済み
            activity.runOnUiThread(new SettingsDialogRunnable(this, 4));
            return;
        }
        japanFile = primaryOfflineFile("japan.mbtiles");
        if(japanFile != null && japanFile.exists()) {
            // 一次ストレージでDL済み
            activity.runOnUiThread(new SettingsDialogRunnable(this, 5));
            return;
        }
        if(!HoldAloftSearchActivity.offlineMapsEnabled) {
            activity.runOnUiThread(new SettingsDialogRunnable(this, 7));
            return;
        }
        // 未DL => サーバーを選択させる
        serverIndex = 1;
        japanFile = secondaryOfflineFile("japan.mbtiles");
        japanTmpFile = secondaryTmpFile("japantmp.mbtiles");
        if (japanFile==null) {
            serverIndex = 2;
            japanFile = primaryOfflineFile("japan.mbtiles");
            japanTmpFile = primaryTmpFile("japantmp.mbtiles");
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        if (japanese) {
            adb.setTitle("サーバを選択してください");
        } else {
            adb.setTitle("Select a server");
        }
        // ServerChoiceListener receives the index of the tapped row, so the order of these labels
        // is the order of the server choices.
        String[] items = {
                "Server1(Core-Tokyo)",
                "Server2(Core-Osaka)",
                "Server3(Sakura-Japan)",
                "Server4(Alder-Saitama)",
                "Test Server(βTestMap)"
        };
        // Hands over the file name and flag 1; startWorldDownload passes planet.mbtiles with 0
        // instead.
        adb.setItems(items, new ServerChoiceListener(this, "japan.mbtiles",1));
        adb.show();
    }

    /**
     * Mirrors startJapanDownload for planet.mbtiles: codes 8, 9 and 0 report a map found in the
     * three places, and 2 reports offline maps disabled.
     */
    public final void startWorldDownload() {
        worldFile = offlineMapFile("planet.mbtiles");
        if(worldFile!=null && worldFile.exists()) {
            activity.runOnUiThread(new SettingsDialogRunnable(this, 8));
            return;
        }
        worldFile = secondaryOfflineFile("planet.mbtiles");
        if(worldFile != null && worldFile.exists()) {
            activity.runOnUiThread(new SettingsDialogRunnable(this, 9));
            return;
        }
        worldFile = primaryOfflineFile("planet.mbtiles");
        if(worldFile != null && worldFile.exists()) {
            activity.runOnUiThread(new SettingsDialogRunnable(this, 0));
            return;
        }
        if(!HoldAloftSearchActivity.offlineMapsEnabled) {
            activity.runOnUiThread(new SettingsDialogRunnable(this, 2));
            return;
        }
        // Same target choice as for the Japan map, filling worldFile, worldTmpFile and
        // serverIndex.
        serverIndex = 1;
        worldFile = secondaryOfflineFile("planet.mbtiles");
        worldTmpFile = secondaryTmpFile("planettmp.mbtiles");
        if (worldFile==null) {
            serverIndex = 2;
            worldFile = primaryOfflineFile("planet.mbtiles");
            worldTmpFile = primaryTmpFile("planettmp.mbtiles");
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        if (japanese) {
            adb.setTitle("サーバを選択してください");
        } else {
            adb.setTitle("Select a server");
        }
        String[] items = {
                "Server1(Core-Tokyo)",
                "Server2(Core-Osaka)",
                "Server3(Sakura-Japan)",
                "Server4(Alder-Saitama)",
                "Test Server(βTestMap)"
        };
        adb.setItems(items, new ServerChoiceListener(this, "planet.mbtiles",0));
        adb.show();
    }
}
