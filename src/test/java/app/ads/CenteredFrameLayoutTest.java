/*
 * Checks that CenteredFrameLayout gives each added child centre gravity and that it fills an
 * AT_MOST height, here 50, but takes the 10 px child's height when the height is unspecified.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenteredFrameLayoutTest {
    @Test
    public void centresChildrenAndFillsOfferedHeight() {
        CenteredFrameLayout layout = new CenteredFrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        // Plain ViewGroup.LayoutParams are turned into FrameLayout params with Gravity.CENTER as
        // the child is added.
        layout.addView(child, new ViewGroup.LayoutParams(10, 10));
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(50, layout.getMeasuredHeight());
        // An UNSPECIFIED height offers nothing to fill, so the height falls back to the 10 px
        // child.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(10, layout.getMeasuredHeight());
    }
}
