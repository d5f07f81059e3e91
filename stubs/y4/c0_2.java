// Stand-in for the protobuf-lite message base: default-instance registry, dispatch, mutable list copies.
package y4;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class c0_2 {
    /** Dispatch codes as the messages receive them (method ordinal plus one). */
    static final int NEW_MUTABLE_INSTANCE = 4;

    private static final Map<Class<?>, c0_2> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object m(int methodToInvoke);

    public static void y(Class<?> type, c0_2 defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public static h0_2 t(h0_2 list) {
        return new i1_2(list, true);
    }
}
