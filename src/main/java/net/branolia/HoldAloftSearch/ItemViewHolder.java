package net.branolia.HoldAloftSearch;

import android.widget.Button;
import android.widget.TextView;

/*
 * Views of one list row
 */
public final class ItemViewHolder {

    /**
     * Filled once when a row view is created and reused when the row is recycled.
     */
    public TextView nameView;

    public TextView addressView;

    public Button actionButton;
}
