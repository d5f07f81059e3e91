/*
 * Immutable value holding a name and two flags, with matching equals and hashCode so it works as a
 * map key or set entry.
 */
package app.media;

import android.text.TextUtils;

import a1.PathUtils;

public final class TrackIdentity {
    public final String name;
    public final boolean enabled;
    public final boolean selected;

    /**
     * The constructor takes selected before enabled, which is not the field order, so check the
     * argument order at call sites.
     */
    public TrackIdentity(String name, boolean selected, boolean enabled) {
        this.name = name;
        this.selected = selected;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return true;
        }
        // Requires the exact class; null names compare equal through TextUtils.equals.
        if (object == null || object.getClass() != TrackIdentity.class) {
            return false;
        }
        TrackIdentity other = (TrackIdentity) object;
        return !TextUtils.equals(
                this.name, other.name
        ) || this.selected != other.selected || this.enabled != other.enabled ? false : result;
    }

    @Override
    public final int hashCode() {
        int selectedBitsHash;
        int enabledBitsHash;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
        // with selected true and enabled false the result is (hash + 1231) * 31 + 1237.
        int hash = PathUtils.hashString(this.name, 31, 31);
        if (this.selected) { // Selected bit hashing
            selectedBitsHash = 1231;
        } else {
            selectedBitsHash = 1237;
        }
        int finalHash = (hash + selectedBitsHash) * 31;
        if (this.enabled) { // Enabled bit hashing
            enabledBitsHash = 1231;
        } else {
            enabledBitsHash = 1237;
        }
        return finalHash + enabledBitsHash;
    }
}
