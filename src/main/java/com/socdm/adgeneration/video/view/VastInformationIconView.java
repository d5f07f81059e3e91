package com.socdm.adgeneration.video.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;
import com.socdm.d.adgeneration.utils.LogUtils;

/**
 * The VAST information icon: a first tap shows its label, a later tap opens the URL. The label is
 * shown on the first press, and the icon counts as expanded from the next press on, so the release
 * of the first tap opens nothing.
 */
public class VastInformationIconView extends LinearLayout {
    private final TextView label;
    private boolean expanded;

    public VastInformationIconView(Context context, String labelText) {
        super(context);
        addView(new ImageView(context));
        label = new TextView(context);
        label.setText(labelText);
        label.setVisibility(GONE);
        addView(label);
    }

    public static boolean isExpanded(VastInformationIconView v) { return v.expanded; }

    public static void handleTouch(VastInformationIconView v, String url, ADGAnimation show, ADGAnimation hide, View touched) {
        // Taps before the icon counts as expanded never open the URL.
        if (!v.expanded) {
            // A visible label means this is the press after the one that showed it; it only marks
            // the icon expanded.
            if (v.label.getVisibility() == VISIBLE) {
                v.expanded = true;
                return;
            }
            // The first press shows the label.
            v.label.setVisibility(VISIBLE);
            v.label.startAnimation(show);
            return;
        }
        // Collapses before opening, so the next tap starts the cycle again.
        v.expanded = false;
        v.label.startAnimation(hide);
        v.label.setVisibility(GONE);
        try {
            // The new-task flag lets a context other than an activity start the viewer.
            touched.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            LogUtils.w("No activity for " + url);
        }
    }
}
