/*
 * Keeps one process-wide ApiPolicy that starts as NOOP with all three switches off. setApiPolicy
 * replaces it whole and getApiPolicy reads it. Policies are immutable and are made through
 * ApiPolicy.Builder, whose switches start false and can only be turned on.
 */
package com.amazon.geo.mapsv2;

/**
 * Process-wide policy for calls to parts of the API that are not implemented: detect them, and log
 * and/or throw.
 */
public final class AmazonMapsStrictMode {
    /**
     * Volatile, so a policy set on one thread is seen by readers on other threads without locking.
     */
    private static volatile ApiPolicy sPolicy = ApiPolicy.NOOP;

    private AmazonMapsStrictMode() {
    }

    public static ApiPolicy getApiPolicy() {
        return sPolicy;
    }

    public static void setApiPolicy(ApiPolicy policy) {
        sPolicy = policy;
    }

    public static final class ApiPolicy {
        public static final ApiPolicy NOOP = new ApiPolicy(false, false, false);

        /**
         * Final and package-private, so a policy never changes after construction.
         */
        final boolean detectUnimplemented, penaltyThrow, penaltyLog;

        private ApiPolicy(boolean detectUnimplemented, boolean penaltyThrow, boolean penaltyLog) {
            this.detectUnimplemented = detectUnimplemented;
            this.penaltyThrow = penaltyThrow;
            this.penaltyLog = penaltyLog;
        }

        public static final class Builder {
            private boolean detect, doThrow, log;

            public Builder detectUnimplemented() {
                detect = true;
                return this;
            }

            public Builder penaltyThrow() {
                doThrow = true;
                return this;
            }

            public Builder penaltyLog() {
                log = true;
                return this;
            }

            /**
             * Each build returns a new ApiPolicy. Reusing the builder keeps switches turned on
             * earlier, so later policies include them.
             */
            public ApiPolicy build() {
                return new ApiPolicy(detect, doThrow, log);
            }
        }
    }
}
