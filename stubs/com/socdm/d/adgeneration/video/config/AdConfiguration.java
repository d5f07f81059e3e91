// Stand-in for the ADG SDK video ad configuration (com.socdm.d.adgeneration.video.config.AdConfiguration).
package com.socdm.d.adgeneration.video.config;

import java.io.Serializable;

public class AdConfiguration implements Serializable {
    public boolean muted;
}
