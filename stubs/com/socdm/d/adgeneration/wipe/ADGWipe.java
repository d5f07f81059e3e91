// Stand-in for the ADG SDK wipe ad (com.socdm.d.adgeneration.wipe.ADGWipe): its view and listener.
package com.socdm.d.adgeneration.wipe;

import android.view.View;

import com.socdm.d.adgeneration.ADGListener;

public class ADGWipe {
    public View d;
    public ADGListener e;
}
