/*
 * Tests how AdRequestState, built from a request object, assembles a marketplace JSON entry from
 * request parameters, active experiments, stored signals and the global config. The experiment
 * list and the config fields are static and shared between tests, so the @After method clears them
 * to keep one test's setup from leaking into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.global.s_2;
import com.fyber.inneractive.sdk.dv.g_2;
import com.fyber.inneractive.sdk.ignite.c_2;
import com.fyber.inneractive.sdk.serverapi.a_2;
import com.fyber.inneractive.sdk.serverapi.b_2;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketplaceEntryTest {
    @After
    public void clearGlobals() {
        s_2.active.clear();
        IAConfigManager.M.F.signals.clear();
        IAConfigManager.M.E = null;
    }

    @Test
    public void entryIsBuiltFromTheRequestParameters() throws Exception {
        b_2 request = new b_2("req-1", "placement-9", "mkt", "cr", "token");
        request.params.put("KEY_TIME_OF_DAY", "14");
        // Of these device values only is_muted reaches device_params, turned from "1" into true.
        // The headset and battery values are not copied, so that section has exactly one field.
        request.params.put("KEY_IS_MUTED", "1");
        request.params.put("KEY_HEADSET", "true");
        request.params.put("KEY_BATTERY_LEVEL", "high");
        request.params.put("KEY_LAST_DOMAIN_SHOWED", "example.org");
        s_2.active.add("exp-7");
        g_2 signal = new g_2(Uri.parse("https://signals.invalid/s?sig=abc"));
        // The signal is stored under the spot key. The entry carries only the query part "sig=abc"
        // of its URI, and the same signal object is also kept in the state's map under "spot".
        IAConfigManager.M.F.signals.put(a_2.a("spot"), signal);
        c_2 ignite = new c_2();
        ignite.c = "net.example.store";
        ignite.d = "3.1";
        IAConfigManager.M.E = ignite;
        AdRequestState state = new AdRequestState(request);
        state.key = "spot";

        JSONObject entry = state.buildMarketplaceEntry();

        assertEquals(14, entry.getJSONObject("client_params").getInt("time_of_day"));
        JSONObject device = entry.getJSONObject("device_params");
        assertEquals(true, device.get("is_muted"));
        assertEquals(1, device.length());
        assertEquals("example.org", entry.getJSONObject("content_params").getString("last_domain_showed"));
        assertEquals("exp-7", entry.getJSONObject("sdk_experiments").getJSONArray("experiments").getString(0));
        assertEquals("sig=abc", entry.getString("gdem_signal"));
        assertSame(signal, ((HashMap) state.state).get("spot"));
        // The version string is filled in by the builder itself, not taken from the request.
        assertEquals("2.2.0", entry.getString("version"));
        assertEquals("net.example.store", entry.getJSONObject("ignite_params").getString("package_name"));
        assertEquals("req-1", state.getRequestId());
    }

    @Test
    public void optionalSectionsAreLeftOutWhenEmpty() {
        // An empty config leaves ignite_params out. client_params stays present but empty, while
        // the experiment and signal sections are left out.
        IAConfigManager.M.E = new c_2();
        AdRequestState state = new AdRequestState(new b_2("r", "p", "m", "c", "t"));
        state.key = "none";

        JSONObject entry = state.buildMarketplaceEntry();

        assertEquals(0, entry.optJSONObject("client_params").length());
        assertFalse(entry.has("sdk_experiments"));
        assertFalse(entry.has("gdem_signal"));
        assertFalse(entry.has("ignite_params"));
    }
}
