// Stand-in for the protobuf Kotlin DSL map: a read-only view over the message's map.
package z4;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class b_2 extends AbstractMap<Object, Object> {
    private final Map<Object, Object> delegate;

    @SuppressWarnings("unchecked")
    public b_2(Map<?, ?> delegate) {
        this.delegate = (Map<Object, Object>) delegate;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return delegate.entrySet();
    }
}
