// Stand-in for the ADG SDK icon animation (com.socdm.d.adgeneration.nativead.icon.ADGAnimation): a timed animation with no transformation.
package com.socdm.d.adgeneration.nativead.icon;

import android.view.animation.Animation;

public class ADGAnimation extends Animation {
    public ADGAnimation(long durationMillis) {
        setDuration(durationMillis);
    }
}
