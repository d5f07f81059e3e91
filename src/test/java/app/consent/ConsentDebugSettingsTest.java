/*
 * Checks that ConsentDebugSettings marks the device as a debug device only once the device's own
 * hash is among the test device hashes. It also checks that ConsentInfoResponse copies the form
 * flag, the message and the very same debug info object from a ConsentInfoBuilder.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzcn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import setup.ConsentInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class ConsentDebugSettingsTest {

    @Test
    public void listedTestDeviceIsADebugDeviceAndParametersCopyTheBuilder() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ConsentDebugSettings settings = new ConsentDebugSettings(activity);
        // An unrelated hash leaves the device non-debug. The value zzcn.zza returns for this
        // activity is added next, and that makes it a debug device.
        settings.testDeviceHashes.add("0123456789ABCDEF0123456789ABCDEF");
        assertFalse(settings.createInfo().isDebugDevice);
        settings.testDeviceHashes.add(zzcn.zza(activity));
        ConsentDebugInfo info = settings.createInfo();
        assertTrue(info.isDebugDevice);

        ConsentInfoBuilder builder = new ConsentInfoBuilder();
        builder.formAvailable = true;
        builder.message = "tag";
        builder.debugInfo = info;
        ConsentInfoResponse parameters = new ConsentInfoResponse(builder);
        assertTrue(parameters.isFormAvailable);
        assertEquals("tag", parameters.message);
        assertSame(info, parameters.debugInfo);
    }
}
