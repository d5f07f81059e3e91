// Stand-in for the event-transport SDK's guarded (critical-section) block.
package synchronization;

public interface GuardedBlock {
    Object execute();
}
