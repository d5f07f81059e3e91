// Stand-in for the ADG SDK native ad (com.socdm.d.adgeneration.nativead.ADGNativeAd): fires tracker URLs with HTTP GET.
package com.socdm.d.adgeneration.nativead;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ADGNativeAd {
    public static void callTrackers(List<String> urls) {
        callTrackers(urls, false);
    }

    /** Requests each URL on its own thread; followRedirects lets a tracker answer with a redirect. */
    public static void callTrackers(List<String> urls, boolean followRedirects) {
        if (urls == null) return;
        for (String url : urls) {
            new Thread(() -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setInstanceFollowRedirects(followRedirects);
                    LogUtils.d("tracker " + url + ": " + c.getResponseCode());
                    c.disconnect();
                } catch (IOException e) {
                    LogUtils.w("tracker failed: " + url);
                }
            }).start();
        }
    }
}
