/*
 * Checks that a proxy built by Durations.createProxy over a FeatureFlagHandler forwards
 * getSupportedFeatures to the supplied callback. It also checks that the proxy rethrows the
 * callback's own exception rather than a wrapped one, and that createProxy returns null when given
 * no handler.
 */
package core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.chromium.support_lib_boundary.FeatureFlagHolderBoundaryInterface;
import org.junit.Test;

public class FeatureFlagHandlerTest {

    @Test
    public void proxyForwardsToTheDelegateAndUnwrapsItsErrors() {
        FeatureFlagHolderBoundaryInterface proxy = (FeatureFlagHolderBoundaryInterface) Durations.createProxy(
                FeatureFlagHolderBoundaryInterface.class, new FeatureFlagHandler(() -> new String[] {"A", "B"}));
        assertArrayEquals(new String[] {"A", "B"}, proxy.getSupportedFeatures());

        FeatureFlagHolderBoundaryInterface failing = (FeatureFlagHolderBoundaryInterface) Durations.createProxy(
                FeatureFlagHolderBoundaryInterface.class, new FeatureFlagHandler(() -> {
                    throw new IllegalStateException("gone");
                }));
        try {
            // The catch only accepts the original IllegalStateException with its message, so any
            // wrapper exception escapes the catch and fails the test.
            failing.getSupportedFeatures();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("gone", e.getMessage());
        }
        assertNull(Durations.createProxy(FeatureFlagHolderBoundaryInterface.class, null));
    }
}
