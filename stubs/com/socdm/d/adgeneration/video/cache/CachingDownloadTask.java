// Stand-in for the ADG SDK video download task (com.socdm.d.adgeneration.video.cache.CachingDownloadTask): its result listener.
package com.socdm.d.adgeneration.video.cache;

public class CachingDownloadTask {
    public interface CachingDownloadTaskListener {
        void onComplete(boolean isSuccess);
    }
}
