// Stand-in for the ADG SDK parsed VAST ad (com.socdm.d.adgeneration.video.vast.VastAd).
package com.socdm.d.adgeneration.video.vast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VastAd {
    public final String bestMediaFileNetworkUrl;
    public String bestMediaFileDiskUrl;
    public String clickThroughUrl;
    public final List<String> verifications = new ArrayList<>();

    public VastAd(String bestMediaFileNetworkUrl) {
        this.bestMediaFileNetworkUrl = bestMediaFileNetworkUrl;
    }

    public String getBestMediaFileNetworkUrl() { return bestMediaFileNetworkUrl; }

    public void setBestMediaFileDiskUrl(String path) { this.bestMediaFileDiskUrl = path; }

    public Collection<String> getVerifications() { return verifications; }
}
