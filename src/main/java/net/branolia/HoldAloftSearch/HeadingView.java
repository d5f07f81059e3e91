/*
 * Sensor listener that stores a copy of each reading in activity.accelerometerValues, which
 * CompassView passes to getRotationMatrix as its gravity input. As a ViewGroup it stretches each
 * child over its whole area, like CompassView.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.ViewGroup;

public final class HeadingView extends ViewGroup implements SensorEventListener {
    public final HoldAloftSearchActivity activity;

    public HeadingView(HoldAloftSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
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
            // Each child covers the full bounds of this view.
            view.layout(0, 0, width, height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Children are measured with this view's own specs.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * センサーの値取得(non-Javadoc)
     *
     * @see
     * android.hardware.SensorEventListener#onSensorChanged(android.hardware
     * .SensorEvent)
     */
    @Override
    public final void onSensorChanged(SensorEvent evt) {
        // A copy, so later changes to the event's array cannot alter the stored reading.
        float[] v = evt.values.clone();
        activity.accelerometerValues = v;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
