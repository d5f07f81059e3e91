// Stand-in for the protobuf-lite message info: the default instance, its info string and field names.
package y4;

public final class j1_2 {
    public final GeneratedMessageLite a;
    public final String b;
    public final Object[] c;

    public j1_2(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.a = defaultInstance;
        this.b = info;
        this.c = objects;
    }
}
