// Stand-in for the on-device Amazon maps runtime: a feed of locations for the my-location layer.
package com.amazon.maps.location;

import com.amazon.maps.mapcontrol.listener.OnLocationChangeListener;

public interface LocationSource {
    void activate(OnLocationChangeListener listener);

    void deactivate();
}
