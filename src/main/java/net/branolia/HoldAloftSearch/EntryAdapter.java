/*
 * Supplies list rows built from a list of EntryItem objects, styling each row from state held on
 * the activity: the selected index, the count of valid rows, the swipe position and mode, and
 * per-mode ranges and sizes. getView inflates list_row only when no view is passed to reuse, and
 * keeps the child views in an ItemViewHolder stored as the view's tag. On every call it re-applies
 * content, colours and button visibility, because a reused view may still show another row's
 * state. Each row's action button gets an ActionClickListener with code 12.
 */
package net.branolia.HoldAloftSearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Every element must be an EntryItem, because getView casts each one without checking.
     */
    public ArrayList items;
    public final HoldAloftSearchActivity activity;

    public EntryAdapter(HoldAloftSearchActivity activity, Context context, ArrayList items) {
        this.inflater = null;
        this.items = null;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // The id is just the position, so it changes when items are inserted or removed.
        return index;
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        ArrayList localItems = this.items;
        HoldAloftSearchActivity actRef = this.activity;

        ItemViewHolder holder = null;
        if (view == null) {
            // Built only when no view is passed for reuse; a reused view skips to the tag lookup
            // below.
            view = inflater.inflate(R.layout.list_row, null);

            holder = new ItemViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.title);
            holder.addressView = (TextView) view.findViewById(R.id.textAddress);

            // Marker entry: shows an image background instead of a name
            if (((EntryItem) localItems.get(index)).name.equals("###[PBGImage]###")) {
                holder.nameView.setBackground(actRef.getResources().getDrawable(R.drawable.list_bar_bg));
                holder.nameView.setText(" ");
            } else {
                holder.nameView.setBackground(null);
                holder.nameView.setText(((EntryItem) localItems.get(index)).name + " ");
            }

            holder.addressView.setText(((EntryItem) localItems.get(index)).address);

            // Widths are cellWidth in dp scaled by density: cellWidth 100 at density 2.0 gives 200
            // px. Heights are fixed at 26 dp for the name and 19 dp for the address.
            holder.nameView.setWidth((int) (actRef.cellWidth * actRef.density));
            // The activity's padding is passed as pixels, without density scaling.
            holder.nameView.setPadding(actRef.padding, actRef.padding, 0, 0);
            holder.nameView.setHeight((int) (26 * actRef.density));

            holder.addressView.setWidth((int) (actRef.cellWidth * actRef.density));
            holder.addressView.setHeight((int) (19 * actRef.density));

            holder.actionButton = (Button) view.findViewById(R.id.actionButton);
            // The button's id holds the row index, and it is written again below on every call,
            // because a reused view keeps the id of the row it was built for.
            holder.actionButton.setId(index);
            holder.actionButton.setOnClickListener(new ActionClickListener(this, 12));

            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Repeated for every call, since reused views only run this block. New views get the same
        // content set twice.
        if (((EntryItem) localItems.get(index)).name.equals("###[PBGImage]###")) {
            holder.nameView.setBackground(actRef.getResources().getDrawable(R.drawable.list_bar_bg));
            holder.nameView.setText(" ");
        } else {
            holder.nameView.setBackground(null);
            holder.nameView.setText(((EntryItem) localItems.get(index)).name + " ");
        }

        holder.addressView.setText(((EntryItem) localItems.get(index)).address);
        // Setting lines, max and min lines to the same count fixes the name's height in text lines
        // per item.
        holder.nameView.setLines(((EntryItem) localItems.get(index)).lines);
        holder.nameView.setMaxLines(((EntryItem) localItems.get(index)).lines);
        holder.nameView.setMinLines(((EntryItem) localItems.get(index)).lines);
        // Sizes in dp, so text size does not follow the user's font scale.
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((EntryItem) localItems.get(index)).textSize);
        holder.addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // The selected row gets a light-blue background and bold, dark text.
        if (actRef.selectedIndex == index) {
            view.setBackgroundColor(Color.argb(255, 186, 211, 255));
            holder.nameView.setTextColor(Color.argb(255, 0, 30, 51));
            holder.addressView.setTextColor(Color.argb(255, 0, 30, 51));
            holder.nameView.setTypeface(null, Typeface.BOLD);
            holder.addressView.setTypeface(null, Typeface.BOLD);
        } else {
            view.setBackgroundColor(Color.argb(255, 255, 255, 255));
            holder.nameView.setTextColor(Color.argb(255, 0, 0, 0));
            // Rows at or past validCount get a reddish address colour. With validCount 3, rows 0
            // to 2 show black addresses and row 3 onward reddish ones.
            if (actRef.validCount > index) {
                holder.addressView.setTextColor(Color.argb(255, 0, 0, 0));
            } else {
                holder.addressView.setTextColor(Color.argb(255, 200, 128, 128));
            }

            holder.nameView.setTypeface(null, Typeface.NORMAL);
            holder.addressView.setTypeface(null, Typeface.NORMAL);
        }

        holder.actionButton.setId(index);

        // The button shows only on the swiped row (swipePosition), and only when that row lies inside the
        // range for the current mode, counted from startIndex; with startIndex 4 and a range of 3,
        // rows 4, 5 and 6 qualify.
        if (actRef.swipeMode == true && actRef.swipePosition == index) {
            // largeText makes the button text 14 dp instead of 12 dp.
            if (actRef.largeText) {
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            switch (actRef.listMode) {
                case 1:
                    if (actRef.startIndex <= index && index - actRef.startIndex < actRef.rangeMode1) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (actRef.startIndex <= index && index - actRef.startIndex < actRef.rangeMode2) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (actRef.startIndex <= index && index - actRef.startIndex < actRef.rangeMode3) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 7:
                    if (actRef.startIndex <= index && index - actRef.startIndex < actRef.rangeMode7) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    if (actRef.startIndex <= index && index - actRef.startIndex < actRef.rangeMode9) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                // List modes other than 1, 2, 3, 7 and 9 have no range, so the button stays
                // hidden.
                default:
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            // Hidden explicitly so a reused view does not keep a button left visible from its
            // previous row.
            holder.actionButton.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
