// Stand-in for the transport runtime's job scheduler: holds its context, event store and config.
package scheduler;

import android.content.Context;

import time.TimeSource;

public final class ContextScheduler implements StorageProvider {
    public final Context context;
    public final TimeSource eventStore;
    public final PreferenceStore config;

    public ContextScheduler(Context context, TimeSource eventStore, PreferenceStore config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
