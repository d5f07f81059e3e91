// Stand-in for the protobuf-lite wire field types the map defaults name.
package y4;

public class n2_2 {
    public static final j2_2 STRING = new j2_2();
    public static final l2_2 MESSAGE = new l2_2();
    public static final n2_2 UINT32 = new n2_2();
}
