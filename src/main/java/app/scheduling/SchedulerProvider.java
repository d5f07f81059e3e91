package app.scheduling;

import android.content.Context;

import scheduler.SchedulerImpl;
import scheduler.WorkScheduler;

import persistence.EventStore;

import java.util.concurrent.Executor;

public final class SchedulerProvider implements provider.ValueProvider {
  public final inject.DependencyProvider contextProvider;
  public final inject.DependencyProvider eventStoreProvider;
  public final inject.DependencyProvider storeProvider;
  public final inject.DependencyProvider clockProvider;
  public final int mode;

  /**
   * The mode decides how each provider's value is cast in get, so the providers must match the
   * mode used.
   */
  public SchedulerProvider(
      inject.DependencyProvider contextProvider,
      inject.DependencyProvider eventStoreProvider,
      provider.ValueProvider storeProvider,
      inject.DependencyProvider clockProvider, int mode) {
    this.mode = mode;
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    // Mode 0 builds a ContextScheduler from context, event store and config; any other mode
    // builds SchedulerImpl.
    switch(this.mode){
      case 0: {
        Context context = (Context) contextProvider.get();
        EventStore eventStore = (EventStore) eventStoreProvider.get();
        scheduler.SchedulerConfig config = (scheduler.SchedulerConfig) storeProvider.get();
        // resolved here but not handed to the scheduler
        time.TimeProvider clock = (time.TimeProvider) clockProvider.get();
        return new scheduler.ContextScheduler(context, eventStore, config);
      }
      default:
        // In this branch the same providers are read as executor, event store, work scheduler and
        // guard, unlike mode 0.
        return new SchedulerImpl(
            (Executor) contextProvider.get(),
            (EventStore) eventStoreProvider.get(),
            (WorkScheduler) storeProvider.get(),
            (synchronization.SynchronizationGuard) clockProvider.get());
      }
  }
}
