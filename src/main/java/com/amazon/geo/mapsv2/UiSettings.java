package com.amazon.geo.mapsv2;

/**
 * The map's UI settings; attaches itself to the delegate settings so Translator can find it again.
 */
public final class UiSettings {
    private final com.amazon.maps.model.UiSettings mSettings;

    public UiSettings(com.amazon.maps.model.UiSettings settings) {
        mSettings = settings;
        // A null settings object throws here, since the wrapper is registered on it at once.
        settings.setWrapper(this);
    }
}
