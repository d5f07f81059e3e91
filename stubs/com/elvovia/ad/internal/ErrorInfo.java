// Stand-in for the ad SDK's error value: a code and its cause, written to the log.
package com.elvovia.ad.internal;

import android.util.Log;

public final class ErrorInfo {
    public final ErrorCode code;
    public final Throwable cause;

    public ErrorInfo(ErrorCode code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public ErrorInfo(ErrorCode code) {
        this(code, null);
    }

    public void log() {
        Log.w("ErrorInfo", code.name(), cause);
    }
}
