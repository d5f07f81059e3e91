/*
 * A FrameLayout that centers every child whose layout params it converts and, when offered a
 * positive height, measures itself at exactly the offered width and height.
 */
package app.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CenteredFrameLayout extends FrameLayout {
    public CenteredFrameLayout(Context context) {
        super(context);
    }

    /**
     * Whatever gravity the passed params asked for, children added with foreign layout params end
     * up centered.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        LayoutParams framePlacement = (LayoutParams) super.generateLayoutParams(layoutParams);
        framePlacement.gravity = Gravity.CENTER;
        return framePlacement;
    }

    @Override
    public final void onMeasure(int ogWidthSpec, int ogHeightSpec) {
        int expectedWidth = View.MeasureSpec.getSize(ogWidthSpec);
        int expectedHeight = View.MeasureSpec.getSize(ogHeightSpec);
        if (expectedHeight > 0) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(expectedWidth,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(expectedHeight,
                            View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(ogWidthSpec, ogHeightSpec);
        }
    }
}
