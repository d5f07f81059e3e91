/*
 * An invisible osmdroid overlay that turns a confirmed single tap into a favorite-place prompt.
 * The tap's pixel position is projected to latitude and longitude and stored on the activity,
 * which is reached through the owning task. The coordinates are then shown in a Yes/No dialog
 * whose language follows the activity's isJapanese flag.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public final class MapTapOverlay extends Overlay {

    public final HoldAloftTask owner;

    public MapTapOverlay(HoldAloftTask owner) {
        this.owner = owner;
    }

    // Asks whether the touched point should be registered as a favorite place
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent, MapView mapView) {
        GeoPoint point = (GeoPoint) mapView.getProjection().fromPixels((int) motionEvent.getX(), (int) motionEvent.getY(), null, false);
        HoldAloftSearchActivity holdAloftSearchActivity = ((HoldAloftSearchTask) this.owner.target).activity;
        holdAloftSearchActivity.tappedLatitude = point.getLatitude();
        holdAloftSearchActivity.tappedLongitude = point.getLongitude();
        if (holdAloftSearchActivity.isJapanese) {
            // MapTapFavoriteListener kinds 1 and 0 back the Japanese Yes and No buttons; the
            // English dialog uses 3 and 2.
            new AlertDialog.Builder(((HoldAloftSearchTask) this.owner.target).activity).setTitle("確認").setMessage("緯度:" + ((HoldAloftSearchTask) this.owner.target).activity.tappedLatitude + "/経度:" + ((HoldAloftSearchTask) this.owner.target).activity.tappedLongitude + "をお気に入り場所に登録しますか？").setPositiveButton("はい", new MapTapFavoriteListener(this, 1)).setNegativeButton("いいえ", new MapTapFavoriteListener(this, 0)).create().show();
        } else {
            new AlertDialog.Builder(((HoldAloftSearchTask) this.owner.target).activity).setTitle("Confirm").setMessage("Do you want to register latitude:" + ((HoldAloftSearchTask) this.owner.target).activity.tappedLatitude + "/longitude:" + ((HoldAloftSearchTask) this.owner.target).activity.tappedLongitude + " as Favorite place?").setPositiveButton("Yes", new MapTapFavoriteListener(this, 3)).setNegativeButton("No", new MapTapFavoriteListener(this, 2)).create().show();
        }
        // Returning true marks the tap as handled, so it is not passed on to other overlays.
        return true;
    }

    /**
     * Nothing is drawn; the overlay exists only to receive taps.
     */
    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
