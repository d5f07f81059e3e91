/*
 * Sets up a Google map once it is ready; mode chooses how. In mode 0 the map is kept in the
 * activity's static googleMap. The bundled default.mbtiles asset is copied to private storage
 * unless an identical copy is already there. A downloaded offline map, when present, replaces it
 * as the tile source. The base map is hidden and the tiles are drawn as an overlay. The camera,
 * listeners, gestures and a position marker are then installed, and mapInitialized and
 * googleMapInitialized are raised last. Every other mode hands the map to the activity's
 * setupGoogleMap instead.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tiles.MbTilesProvider;
import util.StreamUtils;

public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * 0 runs the tile-overlay setup below; any other value defers to setupGoogleMap.
     */
    public final int mode;
    public final HoldAloftSearchActivity activity;

    public MapReadyCallback(HoldAloftSearchActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        HoldAloftSearchActivity holdAloftSearchActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The static field is set before the null check, so a null map also clears any
                // earlier one.
                HoldAloftSearchActivity.googleMap = googleMap;
                if (HoldAloftSearchActivity.googleMap != null) {
                    // Copy the bundled tiles unless the stored copy has the same MD5.
                    boolean sameFile = false;
                    if (holdAloftSearchActivity.getFileStreamPath("default.mbtiles").exists()) {
                        try {
                            // Both sides are hashed as streams. Any exception while reading or
                            // hashing leaves sameFile false, so the asset is copied again.
                            String storedHash = StreamUtils.md5(new FileInputStream(holdAloftSearchActivity.getFileStreamPath("default.mbtiles")));
                            String assetHash = StreamUtils.md5(holdAloftSearchActivity.getResources().getAssets().open("default.mbtiles"));
                            if (storedHash.equals(assetHash)) {
                                // This toast shows each time the stored copy matches the asset.
                                Toast.makeText(holdAloftSearchActivity, "Same MD5 To Return!", Toast.LENGTH_LONG).show();
                                sameFile = true;
                            }
                        } catch (Exception unused) {
                        }
                    }
                    if (!sameFile) {
                        // The asset is copied in 1024-byte chunks, overwriting any earlier copy
                        // because openFileOutput uses MODE_PRIVATE.
                        byte[] buffer = new byte[1024];
                        try (InputStream input = holdAloftSearchActivity.getResources().getAssets().open("default.mbtiles");
                             OutputStream output = holdAloftSearchActivity.openFileOutput("default.mbtiles", Context.MODE_PRIVATE)) {
                            while (true) {
                                int read = input.read(buffer);
                                // read returns -1 at end of stream, which ends the loop. A read of
                                // 0 also ends it.
                                if (read <= 0) {
                                    break;
                                } else {
                                    output.write(buffer, 0, read);
                                }
                            }
                            output.flush();
                            output.close();
                            input.close();
                        } catch (IOException e) {
                            // A copy that failed partway is removed, so no truncated file is
                            // drawn as the overlay.
                            e.printStackTrace();
                            holdAloftSearchActivity.deleteFile("default.mbtiles");
                        }
                    }
                    // The file chosen here is used only for the overlay; the copy above is made
                    // whether or not a downloaded map exists.
                    File fileStreamPath = holdAloftSearchActivity.getFileStreamPath("default.mbtiles");
                    // A downloaded offline map takes the place of the bundled tiles.
                    if (HoldAloftSearchActivity.downloadedMap() != null) fileStreamPath = HoldAloftSearchActivity.downloadedMap();
                    // The tile overlay is added only if the stored file exists and the reload chooser
                    // did not ask for the online map (stage 2); it is drawn above the base map at zIndex 1.
                    if (fileStreamPath.exists() && holdAloftSearchActivity.dialogStage != 2) {
                        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                        MbTilesProvider tileProvider = new MbTilesProvider(fileStreamPath);
                        // The provider is also kept in the static tileProvider field, so other
                        // code can reach the overlay's source.
                        HoldAloftSearchActivity.tileProvider = tileProvider;
                        tileOverlayOptions.tileProvider(tileProvider);
                        tileOverlayOptions.zIndex(1.0f);
                        HoldAloftSearchActivity.googleMap.addTileOverlay(tileOverlayOptions);
                    }
                    // applyMapSettings runs after the overlay is added and before the map type is
                    // set.
                    HoldAloftSearchActivity.applyMapSettings();
                    // MAP_TYPE_NONE hides Google's own base tiles, so only the mbtiles overlay is
                    // drawn.
                    HoldAloftSearchActivity.googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    // Mode 0 always starts at zoom 16, whatever zoomLevel held before.
                    holdAloftSearchActivity.zoomLevel = 16.0d;
                    holdAloftSearchActivity.initialCameraPosition = new CameraPosition.Builder().target(new LatLng(holdAloftSearchActivity.latitude, holdAloftSearchActivity.longitude)).zoom((int) holdAloftSearchActivity.zoomLevel).bearing((float) holdAloftSearchActivity.bearing).build();
                    holdAloftSearchActivity.cameraMoveTime = System.currentTimeMillis();
                    // As in the other camera moves, the time and flag are set just before
                    // moveGoogleCamera, marking this first move as the app's.
                    holdAloftSearchActivity.cameraMovedByApp = true;
                    holdAloftSearchActivity.moveGoogleCamera(holdAloftSearchActivity.initialCameraPosition, 0, false);
                    HoldAloftSearchActivity.googleMap.setOnMapLongClickListener(new MapLongClickListener(holdAloftSearchActivity));
                    HoldAloftSearchActivity.googleMap.setOnMarkerClickListener(new MarkerClickListener(holdAloftSearchActivity));
                    try {
                        // setMyLocationEnabled throws SecurityException when location permission
                        // is missing. The exception is swallowed so the rest of the setup still
                        // runs.
                        HoldAloftSearchActivity.googleMap.setMyLocationEnabled(true);
                    } catch (Exception unused2) {
                    }
                    holdAloftSearchActivity.mapReadyTime = System.currentTimeMillis();
                    UiSettings uiSettings = HoldAloftSearchActivity.googleMap.getUiSettings();
                    // All gestures are turned off first, and then only scroll and zoom are turned
                    // back on. Reversing this order would leave every gesture disabled.
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(false);
                    uiSettings.setZoomGesturesEnabled(true);
                    LatLng latLng = new LatLng(holdAloftSearchActivity.latitude, holdAloftSearchActivity.longitude);
                    // The marker uses the search drawable, anchored at its centre, with an empty
                    // title and snippet.
                    holdAloftSearchActivity.positionMarker = HoldAloftSearchActivity.googleMap.addMarker(new MarkerOptions().position(latLng).title("").snippet("").anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.search)));
                    // Both flags are set only after every step above has run.
                    holdAloftSearchActivity.mapInitialized = true;
                    holdAloftSearchActivity.googleMapInitialized = true;
                    return;
                }
                return;
            // Mode 1 and any other value take the same path.
            case 1:
                holdAloftSearchActivity.setupGoogleMap(googleMap);
                return;
            default:
                holdAloftSearchActivity.setupGoogleMap(googleMap);
                return;
        }
    }
}
