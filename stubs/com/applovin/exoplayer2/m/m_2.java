// Stand-in for the AppLovin SDK's bundled media player: the frame-release helper's display refresh rate.
package com.applovin.exoplayer2.m;

import android.view.Display;

public class m_2 {
    public static final class b_2 {
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }

    public float refreshRate;

    public static void a(m_2 helper, Display display) {
        helper.refreshRate = display == null ? 0 : display.getRefreshRate();
    }
}
