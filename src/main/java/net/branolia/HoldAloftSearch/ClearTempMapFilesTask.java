/*
 * Deletes the plain files in offlinemap/tmp under up to three roots: the activity's storage
 * directory for index 1, the second external files directory, and the first external files
 * directory. Subdirectories are left in place and the result of each delete is ignored. Errors in
 * the first pass are swallowed so later passes still run. The secondary pass is skipped on low-RAM
 * devices, when external storage is not mounted, or when no second directory exists.
 */
package net.branolia.HoldAloftSearch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

import util.PathUtils;

public final class ClearTempMapFilesTask implements Runnable {

    @Override
    public final void run() {
        try {
            // The subpath is joined by plain concatenation, so basePath must end with a separator
            // for the path to resolve.
            String basePath = HoldAloftSearchActivity.getStorageDir(1);
            final String path0 = basePath + "offlinemap/tmp/";

            // listFiles returns null for a missing or unreadable directory, which the check below
            // treats as nothing to delete.
            File[] fileList = new File(path0).listFiles();

            if (fileList != null) {
                for(int i = 0; i < fileList.length; ++i) {
                    if(fileList[i].isFile()) {
                        fileList[i].delete();
                    }
                }
            }
        } catch(Exception e) {
        }

        // The secondary external storage is skipped on low-RAM devices
        secondaryStorage:
        {
            try {
                ActivityManager am = (ActivityManager)HoldAloftSearchActivity.appContext.getSystemService(Context.ACTIVITY_SERVICE);

                // If the low-RAM query itself throws, the secondary pass still runs.
                if (am.isLowRamDevice()) {
                    break secondaryStorage;
                }
            } catch(Exception e) {
            }

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File[] dirs = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.appContext, null);

                File secondaryDir;

                try {
                    // A null entry means the second volume is unavailable, and indexing throws
                    // when only one directory is returned; both cases skip the pass.
                    if (dirs[1] == null) {
                        break secondaryStorage;
                    }

                    secondaryDir = dirs[1];
                } catch(Exception e) {
                    break secondaryStorage;
                }

                final String path1 = PathUtils.concat(secondaryDir.getAbsolutePath(), "/offlinemap/tmp/");

                File[] fileList2 = new File(path1).listFiles();

                if (fileList2 != null) {
                    for(int i = 0; i < fileList2.length; ++i) {
                        if(fileList2[i].isFile()) {
                            fileList2[i].delete();
                        }
                    }
                }
            }
        }

        // The primary pass does not depend on the mounted check; a null or absent first directory
        // ends the task.
        File[] primaryDirs = ContextCompat.getExternalFilesDirs(HoldAloftSearchActivity.appContext, null);
        File primaryDir;
        try {
            if (primaryDirs[0] == null) {
                return;
            }
            primaryDir = primaryDirs[0];
        } catch(Exception e) {
            return;
        }
        final String path2 = PathUtils.concat(primaryDir.getAbsolutePath(), "/offlinemap/tmp/");

        File[] fileList3 = new File(path2).listFiles();
        if (fileList3 != null) {
            for(int i = 0; i < fileList3.length; ++i) {
                if(fileList3[i].isFile()) {
                    fileList3[i].delete();
                }
            }
        }
    }
}
