// Stand-in for the protobuf-lite map entry defaults: key type, value type and default value.
package y4;

public final class v0_2 {
    public final n2_2 a;
    public final n2_2 b;
    public final Object c;

    public v0_2(n2_2 keyType, n2_2 valueType, Object defaultValue) {
        this.a = keyType;
        this.b = valueType;
        this.c = defaultValue;
    }
}
