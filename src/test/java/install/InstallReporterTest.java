/*
 * Tests InstallReporter through an anonymous subclass that supplies fixed install info, adds a
 * flagged value to each request and counts unsupported callbacks. One test starts a local JDK
 * HttpServer, points the installs endpoint at it and checks the form-encoded body the reporter
 * posts. The other test turns g9.webkit off and expects report to refuse. The After hook sets the
 * flag back to true so the change does not carry into later tests.
 */
package install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.el;
import com.fyber.fairbid.g9;
import com.fyber.fairbid.i2;
import com.fyber.fairbid.y5_2;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.EndpointRegistry;

@RunWith(RobolectricTestRunner.class)
public class InstallReporterTest {
    private int unsupported;

    private final InstallReporter reporter = new InstallReporter() {
        public void prepare() { }

        public y5_2 buildInstallInfo() {
            y5_2 info = new y5_2();
            info.values.put("app", "demo");
            return info;
        }

        // Copies request.f into the body under the key flagged, so the posted pairs show its value
        // as text.
        public el enrichRequest(el request) {
            request.e.put("flagged", String.valueOf(request.f));
            return request;
        }

        public i2 createExecutor() {
            return null;
        }

        public void onUnsupported() {
            unsupported++;
        }
    };

    @After
    public void restore() {
        g9.webkit = true;
    }

    @Test
    public void reportPostsTheParametersOnAThread() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back when the endpoint URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/installs", exchange -> {
            // The queue holds one body, and the poll below waits up to 10 seconds for it because
            // the post is made off the test thread.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            EndpointRegistry.instance.endpoints.put("installs",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/installs");
            // The pair with an empty key must be dropped, since the expected body has no entry
            // with the value dropped.
            reporter.addParameter("campaign", "spring").addParameter("", "dropped")
                    .addParameters(Collections.singletonMap("source", "ad"));
            assertTrue(reporter.report(RuntimeEnvironment.getApplication()));
            // The pairs are sorted so the check does not depend on the order in which the reporter
            // writes parameters.
            String[] pairs = bodies.poll(10, TimeUnit.SECONDS).split("&");
            Arrays.sort(pairs);
            assertEquals("[app=demo, campaign=spring, flagged=true, source=ad]", Arrays.toString(pairs));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deviceWithoutWebkitIsUnsupported() {
        g9.webkit = false;
        assertFalse(reporter.report(RuntimeEnvironment.getApplication()));
        // onUnsupported runs exactly once for the refused report.
        assertEquals(1, unsupported);
    }
}
