package net.branolia.HoldAloftSearch;

/**
 * A search typed while the map reloads (previousFlag): waits up to 10 s for the reload to end,
 * then runs the search on the UI thread.
 */
public final class SearchAfterReloadTask implements Runnable {
    public final int mode;
    public final SearchKeyListener listener;
    public final String text;

    public SearchAfterReloadTask(int mode, SearchKeyListener listener, String text) {
        this.mode = mode;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        // 100 waits of 100 ms give the 10 s limit. After that the search runs even if the reload
        // continues.
        for (int i = 0; i < 100 && HoldAloftSearchActivity.previousFlag; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt abandons the search entirely.
                return;
            }
        }
        listener.activity.runOnUiThread(() -> listener.activity.runSearch(text));
    }
}
