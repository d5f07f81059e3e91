// Stand-in for the event-transport SDK's upload-work scheduler.
package scheduling;

import runtime.MarkerClickListener;

public interface WorkScheduler {
    void schedule(MarkerClickListener context, int attempt, boolean force);
}
