package net.branolia.HoldAloftSearch;

// Stores new values and restarts the refresh only when they differ from the stored ones
public final class AdSizeUpdateTask implements Runnable {
  public final AdBannerManager state;
  public final int width;
  public final int height;

  public AdSizeUpdateTask(AdBannerManager manager, int width, int height) {
    state = manager;
    this.width = width;
    this.height = height;
  }

  @Override
  public final void run() {
    // Matching values do not overwrite the stored ones, and the refresh counter is advanced with
    // false instead of true.
    if ((width == state.lastSlotWidth) && (height == state.lastSlotHeight)) {
      state.advanceRefreshCounter(false);
      return;
    }
    // The new size is stored before the counter is advanced with true, so a repeat of the same
    // size later takes the false path.
    state.lastSlotWidth = width;
    state.lastSlotHeight = height;
    state.advanceRefreshCounter(true);
  }
}
