/*
 * Listens to activity lifecycle events for an ADGPlayerAdManager and reacts only to the activity
 * returned by b. Resume and pause events are passed on to the object from f. A destroy event
 * unregisters this watcher from the application. The create, start, stop and save-state callbacks
 * do nothing.
 */
package app.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;

public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final ADGPlayerAdManager manager;

    public ActivityLifecycleWatcher(ADGPlayerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Resume needs all three checks: a matching activity, a non-null f, and a ready manager.
        // Pause, below, skips the readiness check.
        if (activity.equals(ADGPlayerAdManager.b(this.manager)) && ADGPlayerAdManager.f(this.manager) != null && this.manager.isReady()) {
            // When e is non-null and not equal to d, m is called with e and then n is called. This
            // happens before resume.
            if (ADGPlayerAdManager.e(this.manager) != null && !ADGPlayerAdManager.e(this.manager).equals(ADGPlayerAdManager.d(this.manager))) {
                ADGPlayerAdManager.m(this.manager, ADGPlayerAdManager.e(this.manager));
                ADGPlayerAdManager.n(this.manager);
            }
            ADGPlayerAdManager.f(this.manager).resume();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity.equals(ADGPlayerAdManager.b(this.manager)) && ADGPlayerAdManager.f(this.manager) != null) {
            ADGPlayerAdManager.f(this.manager).pause();
        }
    }

    @Override
    public final void onActivityCreated(Activity act, Bundle bun) {
    }

    @Override
    public final void onActivityStarted(Activity act) {
    }

    @Override
    public final void onActivityStopped(Activity act) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity act, Bundle bun) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity.equals(ADGPlayerAdManager.b(this.manager))) {
            // Removes this watcher once its activity is gone, so it stops getting events from
            // later activities.
            ADGPlayerAdManager.b(this.manager).getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
