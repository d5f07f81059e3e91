/*
 * Turns sensor readings into a smoothed map heading and, while a target is selected, into
 * throttled direction updates. onSensorChanged combines each event's values with the activity's
 * accelerometerValues, which HeadingView stores, into a rotation matrix. It low-pass filters the
 * azimuth in activity.smoothedAzimuth, then writes a non-negative heading and calls updateHeading.
 * applyHeading replays the last heading without a new reading. As a ViewGroup it stretches every
 * child over its full area and lets touches pass through.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class CompassView extends ViewGroup implements SensorEventListener {
    public final HoldAloftSearchActivity activity;
    /**
     * Last heading after negative values were shifted by 360; it is set only on the non-north-up
     * path, and applyHeading reuses it.
     */
    public double lastHeading = 0.0;
    /**
     * False until the first reading seeds the filter, so smoothing does not begin by blending from
     * the 0 set in the constructor.
     */
    public boolean initialized = false;

    public CompassView(HoldAloftSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
        activity.smoothedAzimuth = 0.0;
        activity.heading = 0.0;
        initialized = false;
        System.currentTimeMillis();
    }

    /**
     * Applies the last heading, or north when the map is fixed north-up
     */
    public final void applyHeading() {
        if (activity.northUp) {
            activity.heading = 0.0;
            activity.headingUpdateTime = System.currentTimeMillis();
            activity.headingUpdated = true;
            activity.updateHeading();
        } else {
            double safeHeading = lastHeading;
            activity.heading = safeHeading >= 0.0 ? safeHeading : safeHeading + 360.0;
            activity.headingUpdateTime = System.currentTimeMillis();
            activity.headingUpdated = true;
            activity.updateHeading();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            final int childWidth = view.getMeasuredWidth();
            final int childHeight = view.getMeasuredHeight();
            // Every child is laid out over this view's full bounds, whatever its measured size.
            view.layout(0, 0, width, height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Children receive the same measure specs as this view, so each can match its size.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSensorChanged(SensorEvent evt) {
        // A copy of the event values, passed as the geomagnetic input of getRotationMatrix.
        float[] v = evt.values.clone();
        // No heading can be computed until an accelerometer reading has been stored, so earlier
        // events are dropped.
        if (activity.accelerometerValues != null) {
            float[] inR = new float[16];
            float[] I = new float[16];
            SensorManager.getRotationMatrix(inR, I, activity.accelerometerValues, v);
            float[] vR = new float[3];
            int rotation;
            // A z-axis gravity component between -5 and 5 m/s² means the device is tilted well
            // away from lying flat, and that selects rotation 1 for computeOrientation.
            if (-5.0F < activity.accelerometerValues[2] && activity.accelerometerValues[2] < 5.0F) {
                rotation = 1;
            } else {
                rotation = 0;
            }
            HoldAloftSearchActivity.computeOrientation(activity, inR, vR, rotation);
            double newHeading = Math.toDegrees(vR[0]);

            // Initialize smoothing history with first valid reading
            if (!initialized) {
                initialized = true;
                activity.smoothedAzimuth = newHeading;
                activity.heading = newHeading >= 0.0 ? newHeading : newHeading + 360.0;
            }

            // Low-pass filter (alpha = 0.1)
            // with 360-degree wraparound to handle transitions like
            // 350 -> 10 correctly (difference of 20, not 340)
            double heading;
            double previous = activity.smoothedAzimuth;
            double diff = newHeading - previous;
            // Example: previous -170 and new 170 give diff 340, so the reading is treated as -190,
            // and -190*0.1 + -170*0.9 = -172 needs no wrap.
            if (diff >= 180.0) {
                double smoothed = (newHeading - 360.0) * 0.1 + previous * 0.9;
                activity.smoothedAzimuth = smoothed;
                if (smoothed < -180.0) {
                    activity.smoothedAzimuth = smoothed + 360.0;
                }
            } else if (diff <= -180.0) {
                // Example: previous 170 and new -170 give diff -340, and blending 190*0.1 +
                // 170*0.9 gives 172, which is below 180, so no wrap is needed.
                double smoothed = (newHeading + 360.0) * 0.1 + previous * 0.9;
                activity.smoothedAzimuth = smoothed;
                if (smoothed > 180.0) {
                    activity.smoothedAzimuth = smoothed - 360.0;
                }
            } else {
                activity.smoothedAzimuth = newHeading * 0.1 + previous * 0.9;
            }

            // Apply heading
            if (activity.northUp) {
                activity.heading = 0.0;
                activity.updateHeading();
            } else {
                heading = activity.smoothedAzimuth;
                // Negative smoothed values are shifted by 360, for example -172 becomes 188.
                if (!(heading >= 0.0)) {
                    heading += 360.0;
                }
                activity.heading = heading;
                lastHeading = activity.heading;
                activity.updateHeading();
            }

            // Only while a target is selected
            if (!activity.targetDirectionDisabled && activity.itemCount > 0 && activity.selectedMarker >= 0
                    && (activity.markers.size() > activity.selectedMarker)) {
                // Set before the debounce check, so it stays true while an update is throttled and
                // is cleared only when one goes through.
                activity.directionUpdatePending = true;
            } else {
                return;
            }

            // Debounce (250ms)
            long currentTime = System.currentTimeMillis();
            if (currentTime - activity.lastDirectionUpdateTime < 250) return;
            activity.lastDirectionUpdateTime = currentTime;
            activity.directionUpdatePending = false;

            // Update only when the whole degree changes
            double azimuth = activity.smoothedAzimuth;
            // The cast truncates toward zero: 12.7 gives 12, and -12.7 gives -12, which becomes
            // 348 below.
            int currentDeg = (int) azimuth;
            if (currentDeg == activity.lastDirectionDegree) return;
            activity.lastDirectionDegree = currentDeg;

            int targetDeg;
            boolean isNegative = !(azimuth >= 0.0);
            if (isNegative) {
                targetDeg = currentDeg + 360;
            } else {
                targetDeg = currentDeg;
            }

            activity.updateTargetDirection(targetDeg, activity.selectedMarker);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so they reach the views beneath.
        return false;
    }

}
