package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.net.Uri;

import androidx.preference.PreferenceManager;

/**
 * Points the web services the app calls at another server. When the default preferences hold
 * "service_host" (such as "http://127.0.0.1:8080"), a service URL keeps its path and query and takes
 * that scheme, host and port; empty keeps the hosts the code names.
 */
public final class ServiceHosts {
    public static final String KEY = "service_host";

    private ServiceHosts() {
    }

    public static String url(Context context, String url) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "");
        if (base.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return base + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }
}
