package net.branolia.HoldAloftSearch;

import android.content.DialogInterface;

/**
 * Button handler of the tapped-point dialog: the saving button adds the tapped point to the
 * favourite places.
 */
public final class MapTapFavoriteListener implements android.content.DialogInterface.OnClickListener {
    public final int which;
    public final MapTapOverlay overlay;

    public MapTapFavoriteListener(MapTapOverlay mapTapOverlay, int i) {
        this.which = i;
        this.overlay = mapTapOverlay;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int i) {
        // 0 and 2 come from the negative buttons and do nothing; others save the last tapped
        // position.
        switch (this.which) {
            case 0:
            case 2:
                return;
            default:
                // The overlay owner's target must be a HoldAloftSearchTask. The coordinates are
                // the activity's last tap, not anything from the dialog.
                HoldAloftSearchActivity holdAloftSearchActivity = ((HoldAloftSearchTask) this.overlay.owner.target).activity;
                // The place is saved with an empty name, by its coordinates alone.
                holdAloftSearchActivity.addFavoritePlace("", holdAloftSearchActivity.tappedLatitude, holdAloftSearchActivity.tappedLongitude);
                return;
        }
    }
}
