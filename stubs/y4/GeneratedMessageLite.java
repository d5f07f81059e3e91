// Stand-in for the protobuf-lite message base: default-instance registry, dispatch, mutable list copies,
// and its message builder, which holds the message and copies it before the first write.
package y4;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    /** Dispatch codes as the messages receive them (method ordinal plus one). */
    static final int NEW_MUTABLE_INSTANCE = 4;

    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object m(int methodToInvoke);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public static h0_2 mutableCopy(h0_2 list) {
        return new i1_2(list, true);
    }

    public static class Builder {
        public GeneratedMessageLite d;
        private boolean ownsMessage;

        public Builder(GeneratedMessageLite defaultInstance) {
            this.d = defaultInstance;
        }

        public void d() {
            if (ownsMessage) {
                return;
            }
            GeneratedMessageLite copy = (GeneratedMessageLite) d.m(NEW_MUTABLE_INSTANCE);
            try {
                // Only public instance fields are copied, by reflection; protobuf-lite copies
                // every field of the message.
                for (Field field : d.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.set(copy, field.get(d));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            d = copy;
            ownsMessage = true;
        }
    }
}
