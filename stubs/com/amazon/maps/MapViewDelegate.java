// Stand-in for the on-device Amazon maps runtime: the map view's engine. It puts a blank surface into the
// host view, makes the map control from the options at once (nothing to load) and keeps the camera across
// saved instance state.
package com.amazon.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.amazon.maps.model.LatLng;
import com.amazon.maps.model.camera.CameraPosition;
import com.amazon.maps.model.camera.update.CameraPositionUpdate;

public class MapViewDelegate {
    private static final String CAMERA_KEY = "com.amazon.maps.camera";
    private AmazonMap map;

    /**
     * The error callback is dropped, so this stub never reports a load error, unlike the runtime,
     * which reports failed map loads through it.
     */
    public MapViewDelegate(OnMapErrorCallback errorCallback) {
    }

    public void initMapView(ViewGroup host, Context context, MapOptions options) {
        map = new AmazonMap(context, options == null ? new MapOptions() : options);
        host.addView(map.surface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public AmazonMap getAmazonMap() {
        return map;
    }

    public void getAmazonMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (c != null && map != null) {
            map.updateCameraPosition(new CameraPositionUpdate(CameraPosition.builder().withCenter(new LatLng(c[0], c[1]))
                    .withZoomLevel((float) c[2]).withBearing((float) c[3]).withTilt((float) c[4]).build()));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.cancelActiveCameraUpdate();
        }
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition p = map.getCurrentCameraPosition();
            outState.putDoubleArray(CAMERA_KEY, new double[] {p.getCenter().getLatitude(), p.getCenter().getLongitude(),
                    p.getZoomLevel(), p.getBearing(), p.getTilt()});
        }
    }
}
