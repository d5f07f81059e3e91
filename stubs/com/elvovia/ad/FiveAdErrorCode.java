// Stand-in for the ad SDK's load error codes.
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_AD, INVALID_STATE
}
