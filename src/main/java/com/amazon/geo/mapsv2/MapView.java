/*
 * A FrameLayout that hosts the map: at construction it checks for the maps runtime and, if
 * present, builds a MapViewDelegate that renders into this view; otherwise it adds an error panel
 * with an optional update button. The host's lifecycle calls are forwarded to the delegate only
 * when one exists. The public AmazonMap wrapper is created lazily, either by getMap or by the
 * delegate's async ready callback, which also removes the error panel and delivers every callback
 * queued by getMapAsync. Load errors reported by the delegate are mapped to error codes and shown
 * in the same panel.
 */
package com.amazon.geo.mapsv2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.geo.mapsv2.internal.Translator;
import com.amazon.geo.mapsv2.pvt.Util;
import com.amazon.geo.mapsv2.support.R;
import com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil;
import com.amazon.maps.MapViewDelegate;
import com.amazon.maps.OnMapErrorCallback;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Creates a MapView which will contain information about the map.
 *
 */
public class MapView extends FrameLayout {
    /**
     * Callbacks waiting for the map; filled by getMapAsync and emptied once
     * MapReadyCallbackWrapper has delivered them.
     */
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList();
    /**
     * Stays null when the runtime check fails or its classes cannot be loaded, which is why every
     * forwarding method checks it first.
     */
    private MapViewDelegate mMapViewDelegate = null;
    /**
     * Once set, getMap and getMapAsync return this wrapper directly instead of asking the
     * delegate.
     */
    private AmazonMap mMap;
    /**
     * Ensures only one async map request is sent to the delegate, however many getMapAsync calls
     * arrive before the map is ready.
     */
    private boolean hasSubmittedCallback = false;
    /**
     * At most one error panel exists; non-null means it is currently attached to this view.
     */
    private View mServicesUnavailableView;
    private AmazonMapOptions mOptions;

    public MapView(Context context) {
        this(context, (AmazonMapOptions)null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        // Options here come from the XML attributes; MapView(Context) instead passes null options
        // through to the main constructor.
        this(context, AmazonMapOptions.createFromAttributes(context, attrs), attrs, defStyle);
    }

    public MapView(Context context, AmazonMapOptions options) {
        this(context, options, (AttributeSet)null, 0);
    }

    public MapView(Context context, AmazonMapOptions options, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mOptions = options;

        // NoClassDefFoundError covers the case where the runtime classes cannot be loaded at all;
        // the panel is then shown with code 10.
        try {
            int errorCode = AmazonMapsRuntimeUtil.isAmazonMapsRuntimeAvailable(context);
            if (errorCode != 0) {
                this.showServicesUnavailableView(errorCode);
            } else {
                // Strict mode is configured before the delegate is constructed.
                setMapsStrictModePolicy(context);

                this.mMapViewDelegate = new MapViewDelegate(this.new MapErrorCallbackWrapper());
                // Options are converted to the delegate's own options type; they may be null when
                // built through MapView(Context).
                this.mMapViewDelegate.initMapView(this, context, Translator.translateMapOptions(options));
            }
        } catch (NoClassDefFoundError ex) {
            this.showServicesUnavailableView(10);
        }

    }

    private void setMapsStrictModePolicy(Context context) {
        // Manifest meta-data is applied only while the policy is still NOOP, so a policy set
        // earlier through AmazonMapsStrictMode.setApiPolicy takes precedence.
        if (AmazonMapsStrictMode.getApiPolicy() == AmazonMapsStrictMode.ApiPolicy.NOOP) {
            try {
                ApplicationInfo ai = null;
                // Flag 128 is PackageManager.GET_META_DATA, needed for ai.metaData to be filled.
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                if (ai != null) {
                    BaseBundle metaData = ai.metaData;
                    if (metaData != null) {
                        String value = (String) String.class.cast(metaData.get("amazon.maps.strictmode.ApiPolicy"));
                        if (value != null) {
                            AmazonMapsStrictMode.ApiPolicy.Builder builder = new AmazonMapsStrictMode.ApiPolicy.Builder();
                            builder.detectUnimplemented();
                            // Example: the value "log,throw" gives detectUnimplemented plus
                            // penaltyLog and penaltyThrow; tokens are compared exactly, and any
                            // other token adds no penalty.
                            String[] apiPolicyValues = value.split(",");
                            for (String apiPolicy : apiPolicyValues) {
                                if (apiPolicy.equals("throw")) {
                                    builder.penaltyThrow();
                                } else if (apiPolicy.equals("log")) {
                                    builder.penaltyLog();
                                }
                            }
                            AmazonMapsStrictMode.setApiPolicy(builder.build());
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

    }

    /**
     * Called once a map exists, so the panel never stays on top of a working map.
     */
    private void clearServicesUnavailableView() {
        if (this.mServicesUnavailableView != null) {
            this.removeView(this.mServicesUnavailableView);
            this.mServicesUnavailableView = null;
        }

    }

    private void showServicesUnavailableView() {
        if (this.mServicesUnavailableView == null) {
            // Re-queries the runtime for its current error code when none is given.
            int errorCode = AmazonMapsRuntimeUtil.isAmazonMapsRuntimeAvailable(this.getContext());
            this.showServicesUnavailableView(errorCode);
        }

    }

    private void showServicesUnavailableView(final int errorCode) {
        if (this.mServicesUnavailableView == null) {
            // A null intent means no update action exists: no button is added, and getErrorMessage
            // picks the manual-message variant.
            final PendingIntent pendingIntent = AmazonMapsRuntimeUtil.getErrorPendingIntent(errorCode, this.getContext(), 0);
            LinearLayout layout = new LinearLayout(this.getContext());
            layout.setOrientation(1);
            TextView textView = new TextView(this.getContext());
            textView.setText(this.getErrorMessage(errorCode, pendingIntent));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the text spans the width and the
            // panel stacks vertically.
            layout.addView(textView, -1, -2);
            if (pendingIntent != null) {
                Button button = new Button(this.getContext());
                button.setText(R.string.amazon_maps_update);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A canceled intent is ignored, so the button then does nothing.
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                        }

                    }
                });
                layout.addView(button, -2, -2);
            }

            this.addView(layout, -1, -2);
            this.mServicesUnavailableView = layout;
        }

    }

    private void showServicesUnavailableView(String errorName) {
        if (this.mServicesUnavailableView == null) {
            int errorCode;
            // Unknown names fall back to code 8; for example "NOT_SIGNED_IN" becomes 5, and since
            // getErrorMessage only distinguishes codes 1 and 2, each of these names ends up
            // showing the unhandled-title text.
            switch(errorName) {
            case "INVALID_CREDENTIALS":
                errorCode = 10;
                break;
            case "NETWORK_NOT_AVAILABLE":
                errorCode = 7;
                break;
            case "NOT_SIGNED_IN":
                errorCode = 5;
                break;
            default:
                errorCode = 8;
            }

            this.showServicesUnavailableView(errorCode);
        }

    }

    /**
     * Returns a string resource id; codes 1 and 2 each have two texts depending on whether an
     * update intent exists, and every other code shares one generic message.
     */
    private int getErrorMessage(int errorCode, PendingIntent pendingIntent) {
        switch(errorCode) {
        case 1:
            if (pendingIntent != null) {
                return R.string.amazon_maps_service_missing_message;
            } else {
                return R.string.amazon_maps_service_missing_manual_message;
            }
        case 2:
            if (pendingIntent != null) {
                return R.string.amazon_maps_service_update_message;
            } else {
                return R.string.amazon_maps_service_update_manual_message;
            }
        default:
            return R.string.amazon_maps_unhandled_title;
        }
    }

    public MapViewDelegate getDelegate() {
        return this.mMapViewDelegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!true) {
            this.setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Deprecated
    public final AmazonMap getMap() {
        if (this.mMap != null) {
            return this.mMap;
        } else if (this.mMapViewDelegate == null) {
            return null;
        } else {
            com.amazon.maps.AmazonMap client = this.mMapViewDelegate.getAmazonMap();
            if (client != null) {
                this.mMap = new AmazonMap(client);
                this.clearServicesUnavailableView();
            }

            return this.mMap;
        }
    }

    public final void getMapAsync(OnMapReadyCallback callback) {
        // mPendingCallbacks and hasSubmittedCallback are plain, unsynchronized fields, so this
        // method is guarded by Util.ensureMainThread.
        Util.ensureMainThread();
        if (this.mMapViewDelegate == null) {
        } else {
            if (this.mMap != null) {
                // With the map already known, the callback runs immediately on the calling thread.
                callback.onMapReady(this.mMap);
            } else {
                this.mPendingCallbacks.add(callback);
                // Example: three calls before the map is ready send one request and queue three
                // callbacks, which are later delivered in the order they were added.
                if (!this.hasSubmittedCallback) {
                    this.mMapViewDelegate.getAmazonMapAsync(this.new MapReadyCallbackWrapper());
                    this.hasSubmittedCallback = true;
                }
            }

        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        // This and the following lifecycle methods do nothing when no delegate was created.
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onCreate(savedInstanceState);
        }

    }

    public final void onResume() {
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onResume();
        }

    }

    public final void onPause() {
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onPause();
        }

    }

    public final void onDestroy() {
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onDestroy();
        }

    }

    public final void onLowMemory() {
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onLowMemory();
        }

    }

    public final void onSaveInstanceState(Bundle outState) {
        if (this.mMapViewDelegate != null) {
            this.mMapViewDelegate.onSaveInstanceState(outState);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is passed to DetectTouchUtils with this package name, then dispatched
        // normally; the return value comes from the superclass.
        DetectTouchUtils.viewOnTouch("com.amazon.geo.mapsv2", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public class MapReadyCallbackWrapper implements com.amazon.maps.OnMapReadyCallback {
        private MapReadyCallbackWrapper() {
        }

        public void onMapReady(com.amazon.maps.AmazonMap clientMap) {
            // Replaces any wrapper getMap may already have created with a new one around the
            // delivered map.
            MapView.this.mMap = new AmazonMap(clientMap);
            MapView.this.clearServicesUnavailableView();
            Iterator iterator = MapView.this.mPendingCallbacks.iterator();

            while(iterator.hasNext()) {
                OnMapReadyCallback pendingCallback = (OnMapReadyCallback)iterator.next();
                pendingCallback.onMapReady(MapView.this.mMap);
            }

            // Cleared after delivery so no callback receives the map twice; later getMapAsync
            // calls take the mMap branch instead.
            MapView.this.mPendingCallbacks.clear();
        }
    }

    public class MapErrorCallbackWrapper implements OnMapErrorCallback {
        private MapErrorCallbackWrapper() {
        }

        public void onMapLoadError(String errorName) {
            // The error name is mapped to a code for the shared panel, which is added only if none
            // is already showing.
            MapView.this.showServicesUnavailableView(errorName);
        }
    }
}
