// Stand-in for the crash-report SDK's continuation that drops a queued task's result.
package concurrent;

import app.ads.AdRequestState;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class QueueContinuation implements Continuation<Object, Object> {
    public final AdRequestState owner;

    public QueueContinuation(AdRequestState owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task<Object> task) {
        return null;
    }
}
