// Stand-in for the protobuf-lite literal byte string, with the empty one (d_3).
package y4;

public final class k_2 extends j {
    public static final j d_3 = new k_2();
}
