package net.branolia.HoldAloftSearch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key in the detail page's title edit does what the Done button does.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final HoldAloftSearchActivity activity;
    public final int mode;

    public EditorActionListener(HoldAloftSearchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions, or a page without a Done button, return false so the keyboard handles the
        // key itself.
        if (actionId != EditorInfo.IME_ACTION_DONE || activity.titleDoneButton == null) {
            return false;
        }
        // performClick runs the button's own listener, so both paths end the edit the same way.
        activity.titleDoneButton.performClick();
        return true;
    }
}
