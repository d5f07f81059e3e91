package install;

import android.content.Context;

import com.fyber.fairbid.el;
import com.fyber.fairbid.g9;
import com.fyber.fairbid.i2;
import com.fyber.fairbid.lc;
import com.fyber.fairbid.oi;
import com.fyber.fairbid.ti;
import com.fyber.fairbid.y5_2;

import core.EndpointRegistry;
import core.Logger;

import java.util.HashMap;
import java.util.Map;

import text.StreamUtils;

/**
 * This class allows used to trigger an install event reporting.
 */
public abstract class InstallReporter {

    public HashMap<String, String> parameters;

    /**
     * Adds a key-value pair to the install events list of parameters that will be send to the FairBid server
     *
     * @param key   the key for this parameter
     * @param value the value for this parameter
     * @return this instance for chaining
     */
    public InstallReporter addParameter(String key, String value) {
        // Null or empty keys are dropped silently. The map is created on the first accepted key, a
        // repeated key overwrites the old value, and null values are stored.
        if (StreamUtils.isNotEmpty(key)) {
            if (this.parameters == null) {
                this.parameters = new HashMap<>();
            }
            this.parameters.put(key, value);
        }
        return this;
    }

    /**
     * Adds a key-value pair map to the install events list of parameters that will be send to the FairBid server
     *
     * @param parameters the parameters to add. Null or empty guard checked
     * @return this instance for chaining
     */
    public InstallReporter addParameters(Map<String, String> parameters) {
        if (lc.a(parameters)) {
            if (this.parameters == null) {
                // The first call copies the map, so later changes to the caller's map are not
                // seen. Later calls overwrite matching keys.
                this.parameters = new HashMap<>(parameters);
            } else {
                this.parameters.putAll(parameters);
            }
        }
        return this;
    }


    /**
     * Creates and starts a runnable that reports the install.
     * <p>
     * The report operation is asynchronous.
     *
     * @param context the application context
     * @return true in case this is a supported device (not guaranteed to be reported successfully), false otherwise.
     */
    public boolean report(Context context) {
        // On unsupported devices, onUnsupported runs and nothing is sent.
        if (!g9.b()) {
            onUnsupported();
            Logger.log("InstallReporter", "Only devices with webkit installed and running Android API level 14 and above are supported");
            return false;
        }

        // Double-checked creation of the shared g9 under the class lock. oi.b(context) runs before
        // construction and only once.
        if (g9.r == null) {
            synchronized (g9.class) {
                if (g9.r == null) {
                    oi.b(context);
                    g9.r = new g9(context);
                }
            }
        }

        y5_2 installSdkParams = buildInstallInfo();

        prepare();

        String endpoint = StreamUtils.isEmpty(null) ? (String) EndpointRegistry.instance.endpoints.get("installs") : null;

        el request = new el(endpoint, installSdkParams);
        // Stored parameters overwrite any same-named entries already on the request.
        if (lc.a(this.parameters)) {
            if (request.e == null) {
                request.e = new HashMap<>();
            }
            request.e.putAll(this.parameters);
        }
        request.f = true;

        // A subclass may return a different request, and the returned one is what gets sent.
        request = enrichRequest(request);

        ti tiVar = new ti(request, createExecutor());

        // Sending runs on a new thread, so true means the report was started, not that it was
        // delivered.
        new Thread(tiVar).start();
        return true;
    }

    public abstract void prepare();

    public abstract y5_2 buildInstallInfo();

    public abstract el enrichRequest(el request);

    public abstract i2 createExecutor();

    public abstract void onUnsupported();

}
