/*
 * Builds and attaches a new ad view for an ADGPlayerAdManager when run. It fails with NO_AD if the
 * manager is not ready. Any previous view from f is first detached and cleared through o, so only
 * the new one stays attached. The new view is added to the container and listens to media events
 * through a MediaEventForwarder that points back to this attacher.
 */
package app.video;

import android.view.ViewGroup;

import com.google.android.gms.common.util.CollectionUtils;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.utils.Views;
import com.socdm.adgeneration.video.view.AdView;

public final class AdViewAttacher implements Runnable {
    public final ADGPlayerAdManager manager;
    public final ADGPlayerAdManager fallbackManager;
    public final ViewGroup container;

    public AdViewAttacher(ADGPlayerAdManager manager, ADGPlayerAdManager fallbackManager, ViewGroup container) {
        this.manager = manager;
        this.fallbackManager = fallbackManager;
        this.container = container;
    }

    @Override
    public final void run() {
        if (this.manager.isReady()) {
            if (ADGPlayerAdManager.f(this.manager) != null) {
                Views.removeFromParent(ADGPlayerAdManager.f(this.manager));
                ADGPlayerAdManager.o(this.manager, null);
            }
            ADGPlayerAdManager adGPlayerAdManager = this.manager;
            // The fallback manager is passed to the new view. The other arguments are read from
            // the main manager.
            ADGPlayerAdManager.o(adGPlayerAdManager, new AdView(ADGPlayerAdManager.a(adGPlayerAdManager), this.fallbackManager, ADGPlayerAdManager.i(adGPlayerAdManager), ADGPlayerAdManager.j(adGPlayerAdManager), ADGPlayerAdManager.l(adGPlayerAdManager)));
            // The -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.container.addView(ADGPlayerAdManager.f(this.manager), new ViewGroup.LayoutParams(-1, -2));
            ADGPlayerAdManager.p(this.manager);
            // Unregistering before registering keeps the callback object from k registered only
            // once, even when run is called repeatedly.
            ADGPlayerAdManager.b(this.manager).getApplication().unregisterActivityLifecycleCallbacks(ADGPlayerAdManager.k(this.manager));
            ADGPlayerAdManager.b(this.manager).getApplication().registerActivityLifecycleCallbacks(ADGPlayerAdManager.k(this.manager));
            ADGPlayerAdManager.f(this.manager).getVastPlayer().setVastMediaEventListenerForManger(new MediaEventForwarder(this));
            // q is called only when the ad has at least one verification entry.
            if (ADGPlayerAdManager.f(this.manager).getVastPlayer() != null && 
                ADGPlayerAdManager.f(this.manager).getVastPlayer().getVastAd() != null &&
                    !CollectionUtils.isEmpty(ADGPlayerAdManager.f(this.manager).getVastPlayer().getVastAd().getVerifications())) {
                ADGPlayerAdManager.q(this.manager);
            }
        } else {
            this.manager.onFailedToPlayAd(ADGPlayerError.NO_AD);
        }
    }
}
