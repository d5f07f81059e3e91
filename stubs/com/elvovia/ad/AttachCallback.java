// Stand-in for the ad SDK's hook told when the fullscreen ad is attached.
package com.elvovia.ad;

public interface AttachCallback {
    void onAttached();
}
