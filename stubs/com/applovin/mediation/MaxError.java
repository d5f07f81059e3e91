// Stand-in for AppLovin MAX's error (ad SDK, not served).
package com.applovin.mediation;

/**
 * A class here, but in AppLovin MAX, MaxError is an interface.
 */
public final class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) { this.code = code; this.message = message; }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
