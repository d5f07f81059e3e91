/*
 * Asks, on a long press of the map, whether the pressed point should be saved as a favorite place.
 * The point goes into activity fields that FavoriteDialogListener reads when a button is pressed,
 * and isJapanese picks the dialog language.
 */
package net.branolia.HoldAloftSearch;

import android.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final HoldAloftSearchActivity activity;

    public MapLongClickListener(HoldAloftSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLongClick(LatLng latLng) {
        // Stored before the dialog is shown, since the button listeners read these fields rather
        // than the LatLng.
        activity.longClickLatitude = latLng.latitude;
        activity.longClickLongitude = latLng.longitude;
        if (activity.isJapanese) {
            (new AlertDialog.Builder(activity)).setTitle("確認")
                    .setMessage("緯度:" + activity.longClickLatitude + "/経度:" + activity.longClickLongitude
                            + "をお気に入り場所に登録しますか？")
                    .setPositiveButton("はい", new FavoriteDialogListener(this, 1))
                    .setNegativeButton("いいえ", new FavoriteDialogListener(this, 0)).create().show();
        } else {
            // The English dialog uses modes 3 and 2 where the Japanese one uses 1 and 0; in both
            // pairs the first saves and the second does nothing.
            new AlertDialog.Builder(activity).setTitle("Confirm")
                    .setMessage("Do you want to register latitude:" + activity.longClickLatitude + "/longitude:"
                            + activity.longClickLongitude + " as Favorite place?")
                    .setPositiveButton("Yes", new FavoriteDialogListener(this, 3))
                    .setNegativeButton("No", new FavoriteDialogListener(this, 2)).create().show();
        }
    }
}
