// Stand-in for Google Maps' Marker (play-services-maps is not served): keeps what its options set.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title, snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * This only hides the marker and leaves it in the map's list; the real call removes it from
     * the map.
     */
    public void remove() { visible = false; }
}
