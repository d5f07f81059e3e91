// Stand-in for the WebView support-library boundary interface that reports supported features.
package org.chromium.support_lib_boundary;

public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
