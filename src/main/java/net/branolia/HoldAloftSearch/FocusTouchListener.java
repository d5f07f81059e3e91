/*
 * Handles touches for several views, choosing the behavior by mode. Mode 1 opens the search field.
 * On a touch outside search mode it clears the text, enters search mode, parks autoFlag in
 * savedAutoFlag, turns autoFlag off and shows the compact or full search layout. Every unlocked
 * touch then focuses the field and shows the soft keyboard. Every other mode only gives the
 * touched view focus on down or up. All paths return false, so the touch still reaches the view's
 * own handling.
 */
package net.branolia.HoldAloftSearch;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*
 * Touch handler: mode 1 opens the search field, the other modes move focus to the touched view
 */
public final class FocusTouchListener implements View.OnTouchListener {

    public final int mode;

    public final HoldAloftSearchActivity activity;

    public FocusTouchListener(HoldAloftSearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                int action = event.getAction();
                // Focus is requested only on down and up, and only when the view lacks it, so
                // moves and repeated taps cause no extra focus changes.
                if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
                    if (!v.hasFocus()) {
                        v.requestFocus(View.FOCUS_DOWN);
                    }
                }
                return false;
            }
            case 1: {
                if (!activity.uiLocked) {
                    if (!activity.searchMode) {
                        EditText editText = activity.searchEditText;
                        editText.setText("");
                        activity.searchMode = true;
                        // The current autoFlag is saved before it is cleared; reversing the two
                        // lines would save false.
                        HoldAloftSearchActivity.savedAutoFlag = HoldAloftSearchActivity.autoFlag;
                        HoldAloftSearchActivity.autoFlag = false;
                        if (activity.compactLayout) {
                            activity.showCompactSearch(true);
                        } else {
                            activity.showSearch(true);
                        }
                    }
                    // Runs even when search mode was already on, so a later touch enables and
                    // refocuses the field again. Flag 0 asks for the keyboard with no extra flags.
                    EditText editText = activity.searchEditText;
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setEnabled(true);
                    editText.requestFocus();
                    InputMethodManager inputManager = activity.inputMethodManager;
                    inputManager.showSoftInput(editText, 0);
                }
                return false;
            }
            case 2: {
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
                    if (!v.hasFocus()) {
                        v.requestFocus(View.FOCUS_DOWN);
                    }
                }
                return false;
            }
            case 3: {
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
                    if (!v.hasFocus()) {
                        v.requestFocus(View.FOCUS_DOWN);
                    }
                }
                return false;
            }
        }
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP)) {
            if (!v.hasFocus()) {
                v.requestFocus(View.FOCUS_DOWN);
            }
        }
        return false;
    }
}
