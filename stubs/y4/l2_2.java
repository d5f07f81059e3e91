// Stand-in for the protobuf-lite MESSAGE field type.
package y4;

public final class l2_2 extends n2_2 {
}
