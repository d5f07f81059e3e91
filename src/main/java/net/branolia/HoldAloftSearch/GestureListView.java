/*
 * ListView that feeds each touch event to a GestureDetector driven by ListGestureListener, which
 * reads and changes the owning activity's swipe and menu state. lastTapTime is written and read by
 * that listener.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public final class GestureListView extends ListView
{
    public long lastTapTime = 0;

    public final GestureDetector gestureDetector;

    public final HoldAloftSearchActivity activity;

    public GestureListView(HoldAloftSearchActivity activity, Context context)
    {
        super(context); 
        this.activity = activity;
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        // When the detector reports the event as consumed, false is returned and ListView's own
        // scrolling and click handling are skipped for it.
        if (gestureDetector.onTouchEvent(ev))
        {
            return false;
        }
        else
        { 
            return super.onTouchEvent(ev);
        }        
    } 
}
