/*
 * Pairs any object with an integer index in two final fields, as an IndexedKey.
 */
package net.branolia.HoldAloftSearch;

import common.IndexedKey;

public final class IndexedValue implements IndexedKey {
    public final int index;
    public final Object value;

    public IndexedValue(Object value, int index) {
        this.index = index;
        this.value = value;
    }
}
