/*
 * A WebView whose public clone() returns the copy from Object.clone, or null instead of throwing
 * when cloning is refused.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.webkit.WebView;

public final class CloneableWebView extends WebView implements Cloneable {
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public CloneableWebView(Context context) {
        super(context);
    }
}
