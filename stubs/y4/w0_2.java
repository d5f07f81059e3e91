// Stand-in for the protobuf-lite map field: refuses writes until copied into a mutable map (c()).
package y4;

import java.util.LinkedHashMap;

public final class w0_2 extends LinkedHashMap<Object, Object> {
    public static final w0_2 EMPTY = new w0_2();

    public boolean c;

    public w0_2 c() {
        w0_2 copy = new w0_2();
        copy.c = true;
        copy.putAll(this);
        return copy;
    }

    @Override
    public Object put(Object key, Object value) {
        // Only put is guarded; protobuf-lite also guards removal and refuses nulls.
        if (!c) {
            throw new UnsupportedOperationException();
        }
        return super.put(key, value);
    }
}
