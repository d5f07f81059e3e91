package app.scheduling;

/**
 * The type a scheduler is bound under.
 */
public interface SchedulerBinding {
}
