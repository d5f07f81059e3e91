/*
 * Runs one of three UI steps for the location listener, chosen by mode. Mode 0 clears and hides
 * the status text. Mode 1 shows a Japanese or English message that the current location is being
 * fetched. Any other mode calls refresh only when shouldRefresh approves the activity's current
 * refreshState.
 */
package net.branolia.HoldAloftSearch;

import android.view.View;
import android.widget.TextView;

public final class StatusTextUpdater implements Runnable {
    public final int mode;
    public final LocationUpdateListener refresher;

    public StatusTextUpdater(LocationUpdateListener listener, int i) {
        this.mode = i;
        this.refresher = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TextView statusText = this.refresher.activity.statusText;
                // When statusText has not been created yet, this step does nothing.
                if (statusText != null) {
                    statusText.setText("");
                    this.refresher.activity.statusText.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 1:
                TextView statusText2 = this.refresher.activity.statusText;
                if (statusText2 != null) {
                    if (this.refresher.activity.isJapanese) {
                        // The two leading newlines push the message down inside the text view.
                        statusText2.setText("\n\n現在地を取得しています");
                    } else {
                        statusText2.setText("\n\nNow trying to get present location");
                    }
                    this.refresher.activity.statusText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // The check and the refresh both read the activity at run time, not when the task
                // was posted.
                if (this.refresher.activity.shouldRefresh(this.refresher.activity.refreshState)) {
                    this.refresher.activity.refresh();
                    return;
                }
                return;
        }
    }
}
