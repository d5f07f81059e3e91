/*
 * Shows an osmdroid map in a fragment. onCreate takes the centre from the fragment arguments when
 * given, loads osmdroid configuration from the activity's private preferences, and builds a single
 * MapView. The MapView uses 256-pixel PNG tiles from zoom 1 to 18, served from the OpenStreetMap
 * tile base passed through ServiceHosts.url, and is centred at zoom 16. onCreateView puts that
 * same MapView into the layout's map_view frame, and onPause and onResume forward the lifecycle to
 * it. The fragment lifecycle runs onCreate before those three methods, so mapView is set by the
 * time they use it.
 */
package net.branolia.HoldAloftSearch;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class OsmMapFragment extends Fragment
{
    public MapView mapView;

    public double latitude;
    public double longitude;

    public OsmMapFragment()
    {
        super();
        mapView = null;
        // Default centre, used when the fragment has no arguments.
        latitude = 35.658626556396484;
        longitude = 139.74542236328125;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getDouble returns 0.0 for a missing key, so arguments lacking either key put
            // that coordinate at 0.
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
        }
        final Context context;
        // Fragment.getContext exists only from API 23, so older versions use the host activity as
        // the context.
        if (Build.VERSION.SDK_INT >= 23)
            context = getContext();
        else
            context = getActivity();
        // A failure while loading the configuration is swallowed, and the map is built anyway.
        try {
            Configuration.getInstance().load(context, getActivity().getPreferences(Context.MODE_PRIVATE));
        } catch (Exception ex) {
        }

        mapView = new MapView(context);
        mapView.setTileSource(new XYTileSource("MyTiles", 1, 18, 256,
                ".png", new String[]{
                ServiceHosts.url(context, "https://tile.openstreetmap.org/")}));
        // With built-in zoom buttons off and multi-touch on, zooming is by pinch only.
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);

        GeoPoint gp = new GeoPoint(latitude, longitude);
        mapView.getController().setCenter(gp);
        mapView.getController().setZoom(16.0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fragment, container, false);
        FrameLayout mapLayout = view.findViewById(R.id.map_view);
        ViewGroup.LayoutParams mapParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A view made again (after the back stack or a detach) takes the map from its old layout.
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        mapLayout.addView(mapView, mapParams);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
