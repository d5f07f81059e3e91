// Stand-in for the transport runtime's work scheduler type (passed through, never called).
package scheduler;

public interface WorkScheduler {
}
