// Stand-in for the protobuf-lite repeated-field list type.
package y4;

import java.util.List;

public interface h0_2 extends List<Object> {
}
