// Stand-in for the protobuf-lite parser that each message creates once (no wire format here).
package y4;

public final class b0_2 {
}
