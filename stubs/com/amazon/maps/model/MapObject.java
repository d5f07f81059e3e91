// Stand-in for the on-device Amazon maps runtime: base of the control's objects; each keeps the one API-level object that wraps it.
package com.amazon.maps.model;

public class MapObject {
    private Object wrapper;

    public <T> T getWrapper(Class<T> type) {
        return type.isInstance(wrapper) ? type.cast(wrapper) : null;
    }

    public void setWrapper(Object wrapper) {
        this.wrapper = wrapper;
    }
}
