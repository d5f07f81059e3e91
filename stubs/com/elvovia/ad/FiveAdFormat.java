// Stand-in for the ad SDK's ad formats.
package com.elvovia.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT, VIDEO_REWARD
}
