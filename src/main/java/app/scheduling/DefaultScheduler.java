package app.scheduling;

import config.BackendRegistry;

import scheduler.WorkScheduler;

import persistence.EventStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.RuntimeComponent;

/**
 * Holds the executor, backend registry, work scheduler, event store and guard passed in; the
 * logger is named after RuntimeComponent rather than this class.
 */
public final class DefaultScheduler implements SchedulerBinding {

  public static final Logger logger = Logger.getLogger(RuntimeComponent.class.getName());

  public final Executor executor;

  public final WorkScheduler workScheduler;

  public final BackendRegistry backendRegistry;

  public final EventStore eventStore;

  public final synchronization.SynchronizationGuard guard;

  public DefaultScheduler(
      Executor executor,
      BackendRegistry backendRegistry,
      WorkScheduler workScheduler,
      EventStore eventStore,
      synchronization.SynchronizationGuard guard) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.guard = guard;
  }

  
}
