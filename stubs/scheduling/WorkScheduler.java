// Stand-in for the event-transport SDK's upload-work scheduler.
package scheduling;

import runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attempt, boolean force);
}
