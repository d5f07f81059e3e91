// Stand-in for the transport runtime's scheduler config type (passed through, never called).
package scheduler;

public class SchedulerConfig {
}
