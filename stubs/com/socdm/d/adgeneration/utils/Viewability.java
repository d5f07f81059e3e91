// Stand-in for the ADG SDK viewability watcher (com.socdm.d.adgeneration.utils.Viewability): holds its listener type.
package com.socdm.d.adgeneration.utils;

public class Viewability {
    public interface ViewabilityListener {
        void onChange(boolean visible);
    }
}
