// Stand-in for the protobuf-lite byte string type.
package y4;

public abstract class j {
}
