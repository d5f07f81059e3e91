package app.scheduling;

import config.ConfigHolder;

import scheduler.StorageProvider;

import time.TimeSource;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.RuntimeComponent;

/**
 * Holds the executor, config, storage, clock and auth policy passed in; the logger is named after
 * RuntimeComponent rather than this class.
 */
public final class DefaultScheduler implements SchedulerBinding {

  public static final Logger logger = Logger.getLogger(RuntimeComponent.class.getName());

  public final Executor executor;

  public final StorageProvider storage;

  public final ConfigHolder config;

  public final TimeSource clock;

  public final auth.AuthPolicy policy;

  public DefaultScheduler(
      Executor executor,
      ConfigHolder config,
      StorageProvider storage,
      TimeSource clock,
      auth.AuthPolicy policy) {
    this.executor = executor;
    this.config = config;
    this.storage = storage;
    this.clock = clock;
    this.policy = policy;
  }

  
}
