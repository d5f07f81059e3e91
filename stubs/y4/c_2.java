// Stand-in for the protobuf-lite list base: a list that refuses writes until marked mutable (c).
package y4;

import java.util.AbstractList;

public abstract class c_2 extends AbstractList<Object> implements h0_2 {
    public boolean c;

    final void ensureMutable() {
        if (!c) {
            throw new UnsupportedOperationException();
        }
    }
}
