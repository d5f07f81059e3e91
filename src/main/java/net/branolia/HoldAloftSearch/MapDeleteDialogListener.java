package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

public final class MapDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int which;
    public final MapTapOverlay overlay;

    public MapDeleteDialogListener(MapTapOverlay mapTapOverlay, int i) {
        this.which = i;
        this.overlay = mapTapOverlay;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        // 0 and 2 come from the negative buttons and do nothing; others search at the last tapped
        // position.
        switch (this.which) {
            case 0:
            case 2:
                return;
            default:
                HoldAloftSearchActivity holdAloftSearchActivity = ((HoldAloftSearchTask) this.overlay.owner.target).activity;
                // The empty query means the search is done only by coordinates.
                holdAloftSearchActivity.addFavoritePlace("", holdAloftSearchActivity.tappedLatitude, holdAloftSearchActivity.tappedLongitude);
                return;
        }
    }
}
