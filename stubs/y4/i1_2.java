// Stand-in for the protobuf-lite array list, with the shared empty immutable list (f).
package y4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class i1_2 extends c_2 {
    public static final h0_2 f = new i1_2(new ArrayList<>(), false);

    private final List<Object> items;

    i1_2(Collection<?> items, boolean mutable) {
        this.items = new ArrayList<>(items);
        this.c = mutable;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object element) {
        // Additions and removals leave modCount unchanged in this stub, so its iterators do not
        // fail fast, unlike protobuf's array list, which counts them.
        ensureMutable();
        items.add(index, element);
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return items.set(index, element);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        return items.remove(index);
    }
}
