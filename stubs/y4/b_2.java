// Stand-in for the protobuf-lite helper that adds values to a repeated field, refusing nulls.
package y4;

import java.util.List;
import java.util.Objects;

public final class b_2 {
    public static void a(Iterable<?> values, List<Object> list) {
        for (Object value : values) {
            list.add(Objects.requireNonNull(value));
        }
    }
}
