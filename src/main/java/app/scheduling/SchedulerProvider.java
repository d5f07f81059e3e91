package app.scheduling;

import android.content.Context;

import scheduler.SchedulerImpl;
import scheduler.StorageProvider;

import time.TimeSource;

import java.util.concurrent.Executor;

public final class SchedulerProvider implements provider.ValueProvider {
  public final inject.DependencyProvider contextProvider;
  public final inject.DependencyProvider clockProvider;
  public final inject.DependencyProvider storeProvider;
  public final inject.DependencyProvider eventStoreProvider;
  public final int mode;

  /**
   * The mode decides how each provider's value is cast in get, so the providers must match the
   * mode used.
   */
  public SchedulerProvider(
      inject.DependencyProvider contextProvider,
      inject.DependencyProvider clockProvider,
      provider.ValueProvider storeProvider,
      inject.DependencyProvider eventStoreProvider, int mode) {
    this.mode = mode;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.eventStoreProvider = eventStoreProvider;
  }

  @Override
  public Object get() {
    // Mode 0 builds a ContextScheduler from context, clock and preference store; any other mode
    // builds SchedulerImpl.
    switch(this.mode){
      case 0: {
        Context context = (Context) contextProvider.get();
        TimeSource clock = (TimeSource) clockProvider.get();
        scheduler.PreferenceStore store = (scheduler.PreferenceStore) storeProvider.get();
        // resolved here but not handed to the scheduler
        events.EventStore eventStore = (events.EventStore) eventStoreProvider.get();
        return new scheduler.ContextScheduler(context, clock, store);
      }
      default:
        // In this branch the same providers are read as executor, clock, storage provider and auth
        // policy, unlike mode 0.
        return new SchedulerImpl(
            (Executor) contextProvider.get(),
            (TimeSource) clockProvider.get(),
            (StorageProvider) storeProvider.get(),
            (auth.AuthPolicy) eventStoreProvider.get());
      }
  }
}
