// Stand-in for the ADG SDK information icon (com.socdm.d.adgeneration.nativead.ADGInformationIconView): an icon and an optional label.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ADGInformationIconView extends LinearLayout {
    public final ImageView icon;
    public final TextView label;

    public ADGInformationIconView(Context context, String labelText) {
        super(context);
        icon = new ImageView(context);
        addView(icon);
        label = labelText == null ? null : new TextView(context);
        if (label != null) {
            label.setText(labelText);
            label.setVisibility(GONE);
            addView(label);
        }
    }

    public static boolean hasLabel(ADGInformationIconView v) { return v.label != null; }

    public static View getLabel(ADGInformationIconView v) { return v.label; }

    public static View getIcon(ADGInformationIconView v) { return v.icon; }

    public static void setShown(ADGInformationIconView v, View view, boolean show) {
        view.setVisibility(show ? VISIBLE : GONE);
    }
}
