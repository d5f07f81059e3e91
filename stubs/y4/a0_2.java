// Stand-in for the protobuf-lite message builder: holds the message and copies it before the first write.
package y4;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class a0_2 {
    public c0_2 d;
    private boolean ownsMessage;

    public a0_2(c0_2 defaultInstance) {
        this.d = defaultInstance;
    }

    public void d() {
        if (ownsMessage) {
            return;
        }
        c0_2 copy = (c0_2) d.m(c0_2.NEW_MUTABLE_INSTANCE);
        try {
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
