// Stand-in for the ad SDK's fullscreen ad controller: it closes its fullscreen dialog once.
package com.elvovia.ad;

import android.util.Log;

import com.elvovia.ad.internal.view.FullscreenDialogHelper;

public class FullscreenAdController implements FullscreenDialogHelper.AdHost {
    public AttachCallback primaryCallback;
    public AttachCallback secondaryCallback;
    public final AdContext adContext;
    public final Player player = new Player();
    public final Environment environment = new Environment();
    /** The fullscreen display this controller closes. */
    public FullscreenDialogHelper fullscreen;
    public boolean attached;
    public boolean closed;

    public FullscreenAdController(FiveAdFormat format) {
        adContext = new AdContext(new AdInfo(format));
    }

    public void onDialogAttached() {
        attached = true;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (fullscreen != null) {
            fullscreen.dialog.dismiss();
        }
    }

    public static final class AdContext {
        public final AdInfo adInfo;

        public AdContext(AdInfo adInfo) {
            this.adInfo = adInfo;
        }
    }

    public static final class AdInfo {
        public final FiveAdFormat format;

        public AdInfo(FiveAdFormat format) {
            this.format = format;
        }
    }

    public static final class Player {
        public boolean closable;

        public boolean isClosable() {
            return closable;
        }
    }

    public static final class Environment {
        public final ErrorLogger errorLogger = new ErrorLogger();
    }

    public static final class ErrorLogger {
        public void log(Throwable error) {
            Log.w("FullscreenAdController", error);
        }
    }
}
