package net.branolia.HoldAloftSearch;

// Stores new values and restarts the refresh only when they differ from the stored ones
public final class PositionUpdateTask implements Runnable {
  public final AdBannerManager state;
  public final int positionX;
  public final int positionY;

  public PositionUpdateTask(AdBannerManager manager, int x, int y) {
    state = manager;
    positionX = x;
    positionY = y;
  }

  @Override
  public final void run() {
    // Matching values do not overwrite the stored ones, and the refresh counter is advanced with
    // false instead of true.
    if ((positionX == state.pendingAdType) && (positionY == state.lastAdType)) {
      state.advanceRefreshCounter(false);
      return;
    }
    state.pendingAdType = positionX;
    state.lastAdType = positionY;
    state.advanceRefreshCounter(true);
  }
}
