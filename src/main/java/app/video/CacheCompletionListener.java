/*
 * Handles the end of a media file download for an ADGPlayerAdManager. A success is reported only
 * when the file is actually in the disk cache. In that case the ad's best media file is pointed at
 * its cached local path.
 */
package app.video;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

public final class CacheCompletionListener implements CachingDownloadTask.CachingDownloadTaskListener {
    public final ADGPlayerAdManager manager;
    public final VastAd vastAd;

    public CacheCompletionListener(ADGPlayerAdManager manager, VastAd vastAd) {
        this.manager = manager;
        this.vastAd = vastAd;
    }

    @Override
    public final void onComplete(boolean isSuccess) {
        // A null d means the manager was reset while downloading. The result is then only logged,
        // and neither callback on the manager is called.
        if (ADGPlayerAdManager.d(this.manager) == null) {
            LogUtils.e("Already reset.");
        } else if (isSuccess) {
            String bestMediaFileNetworkUrl = this.vastAd.getBestMediaFileNetworkUrl();
            // A successful download is not enough on its own; the network URL must also be found
            // as a disk cache key, or the failure path is taken.
            if (CacheService.containsKeyDiskCache(bestMediaFileNetworkUrl)) {
                this.vastAd.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(bestMediaFileNetworkUrl));
                // The disk path must be stored first, because the ready callback follows it.
                this.manager.onReadyToPlayAd();
                return;
            }
            LogUtils.e("updateBestMediaFileDiskUrl error.");
            this.manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
        } else {
            LogUtils.e("CachingDownloadTask error.");
            this.manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
        }
    }
}
