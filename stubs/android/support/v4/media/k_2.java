// Stand-in for a shrunk SDK lambda: tag 22 is the queued step that runs the callable.
package android.support.v4.media;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Callable;

public final class k_2 implements Continuation<Object, Object> {
    public final Object e;
    private final Callable<?> callable;
    private final int tag;

    public k_2(Object owner, Callable<?> callable, int tag) {
        this.e = owner;
        this.callable = callable;
        this.tag = tag;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        return callable.call();
    }
}
