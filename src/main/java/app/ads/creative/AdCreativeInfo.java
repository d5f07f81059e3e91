/*
 * Immutable holder for one ad creative's identifiers, text, links, image and duration. The
 * constructor takes appId before adUnitId, which is not the field order, and both are Strings, so
 * swapped arguments still compile. It accepts a DefaultCreative but stores it in a Creative field.
 */
package app.ads.creative;

import model.Creative;
import model.DefaultCreative;

public final class AdCreativeInfo {
    public final String adUnitId;
    public final String appId;
    public final String description;
    public final int durationSeconds;
    public final String imageUrl;
    public final String placement;
    public final String title;
    public final String clickUrl;
    public final Creative creative;

    public AdCreativeInfo(String appId, String adUnitId, String placement, String title, DefaultCreative creative, String clickUrl, String imageUrl, String description, int durationSeconds) {
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.title = title;
        this.creative = creative;
        this.clickUrl = clickUrl;
        this.imageUrl = imageUrl;
        this.description = description;
        this.durationSeconds = durationSeconds;
    }
}
