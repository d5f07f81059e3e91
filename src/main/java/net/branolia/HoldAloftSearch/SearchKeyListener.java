/*
 * Starts a search when Enter is released in the search field, hiding the keyboard first. Keys are
 * ignored while the activity is busy, and an empty text is consumed without searching.
 */
package net.branolia.HoldAloftSearch;

import android.view.KeyEvent;
import android.view.View;

public final class SearchKeyListener implements View.OnKeyListener {
    public final HoldAloftSearchActivity activity;

    public SearchKeyListener(HoldAloftSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (this.activity.busy)
            return false;
        // Only the key-up of Enter is consumed. Key-down and all other keys return false, so the
        // view still handles them itself.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            this.activity.hideKeyboard();

            String searchText = this.activity.searchEditText.getText().toString();

            if ((searchText != null) && (searchText.length() != 0)) {
                // With previousFlag set the search text goes to a SearchAfterReloadTask on a new
                // thread instead of searching directly.
                if (HoldAloftSearchActivity.previousFlag) {
                    new Thread(new SearchAfterReloadTask(1, this, searchText)).start();
                } else
                    this.activity.runSearch(searchText);
            }

            return true;
        }

        return false;
    }
}
