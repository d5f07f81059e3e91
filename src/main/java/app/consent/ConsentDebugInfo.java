/*
 * Holds whether the device counts as a debug device; settings are only null-checked, not kept.
 */
package app.consent;

import java.util.Objects;

public final class ConsentDebugInfo {
    public final boolean isDebugDevice;

    public ConsentDebugInfo(boolean isDebugDevice, ConsentDebugSettings settings) {
        this.isDebugDevice = isDebugDevice;
        Objects.requireNonNull(settings);
    }
}
