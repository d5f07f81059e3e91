// Stand-in for the ADG SDK video disk cache (com.socdm.d.adgeneration.video.cache.CacheService): one file per URL in a cache folder.
package com.socdm.d.adgeneration.video.cache;

import java.io.File;

public final class CacheService {
    public static File dir = new File(System.getProperty("java.io.tmpdir"), "adg-video-cache");

    /** The cache file that holds the media of the URL. */
    public static File fileFor(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static boolean containsKeyDiskCache(String url) {
        return url != null && fileFor(url).isFile();
    }

    public static String getFilePathDiskCache(String url) {
        return containsKeyDiskCache(url) ? fileFor(url).getAbsolutePath() : null;
    }
}
