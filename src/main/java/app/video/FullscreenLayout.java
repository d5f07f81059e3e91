/*
 * Lays out a full-screen ad layout, sizing two child views of the activity from its own measured
 * width on every measure pass.
 */
package app.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.utils.Dips;

public final class FullscreenLayout extends FrameLayout {

    public final ADGPlayerFullscreenActivity activity;

    public FullscreenLayout(ADGPlayerFullscreenActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is 28.5% of the available width, with a 1.3125 width-to-height ratio. For
        // 1080 px, width is 307 and height is 233.
        int width = ((int) (((double) MeasureSpec.getSize(widthMeasureSpec)) * 0.285d));
        int height = ((int) (((double) width) / 1.3125d));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // Only the view from d gets the 20 dp right margin.
        layoutParams.rightMargin = (int) Dips.dipsToFloatPixels(20.0f, ADGPlayerFullscreenActivity.a(this.activity));
        ADGPlayerFullscreenActivity.d(this.activity).setLayoutParams(layoutParams);
        ADGPlayerFullscreenActivity.c(this.activity).setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The parent measure must run last so the frame records its own size after the children's
        // params change.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
