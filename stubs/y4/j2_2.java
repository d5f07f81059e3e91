// Stand-in for the protobuf-lite STRING field type.
package y4;

public final class j2_2 extends n2_2 {
}
