/*
 * Listens for new pictures from a WebView and, for each one, posts a HoldAloftTask to the
 * activity's UI thread. Mode 0 posts task code 9, mode 1 posts code 12, and any other mode posts
 * code 13.
 */
package net.branolia.HoldAloftSearch;

import android.app.Activity;
import android.graphics.Picture;
import android.webkit.WebView;

public final class PictureDispatcher implements WebView.PictureListener {
    public final int mode;
    public final HoldAloftSearchActivity activity;

    public PictureDispatcher(HoldAloftSearchActivity activityParam, int mode) {
        this.mode = mode;
        this.activity = activityParam;
    }

    @Override
    public final void onNewPicture(WebView webView, Picture picture) {
        int typeCode = this.mode;
        Activity activityReference = this.activity;

        if (typeCode == 0) {
            // runOnUiThread runs the task right away when called on the UI thread, and otherwise
            // queues it there.
            activityReference.runOnUiThread(new HoldAloftTask(this, 9));
            return;
        }

        if (typeCode == 1) {
            activityReference.runOnUiThread(new HoldAloftTask(this, 12));
            return;
        }

        // Any mode other than 0 or 1 posts code 13.
        activityReference.runOnUiThread(new HoldAloftTask(this, 13));
    }
}
