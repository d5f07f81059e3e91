// Stand-in for the ADG SDK native ad link (com.socdm.d.adgeneration.nativead.ADGLink): its URL and tracker lists.
package com.socdm.d.adgeneration.nativead;

import java.util.List;

public class ADGLink {
    public final String url;
    public final List<String> clickTrackers;
    public final List<String> beacons;

    public ADGLink(String url, List<String> clickTrackers, List<String> beacons) {
        this.url = url;
        this.clickTrackers = clickTrackers;
        this.beacons = beacons;
    }

    public static String getUrl(ADGLink l) { return l.url; }

    public static List<String> getClickTrackers(ADGLink l) { return l.clickTrackers; }

    public static List<String> getBeacons(ADGLink l) { return l.beacons; }
}
