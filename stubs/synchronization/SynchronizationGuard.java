// Stand-in for the transport runtime's synchronization guard type (passed through, never called).
package synchronization;

public interface SynchronizationGuard {
}
