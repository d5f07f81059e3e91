/*
 * Exercises TaggedCallback, one class whose behaviour is picked by the integer tag passed with its
 * target. With a transport backend it uploads a request over HTTP, and with a map it groups cursor
 * rows. With an event store, scheduler or initializer it runs store jobs, and it also forwards
 * player, content-commit, media-buffer and completion callbacks to their targets. Each test builds
 * one tagged callback over a real or Robolectric-backed input, runs it once, and checks either the
 * returned value or the side effect on the target. The HTTP test runs a local JDK HttpServer on a
 * free port, and the store test uses an in-memory SQLite database, so the tests share no outside
 * state.
 */
package androidx.core.view.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import app.ads.AdRequestState;
import cct.SendRequest;
import cct.SendResponse;
import cct.TransportBackend;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import encoders.EncoderException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import metrics.ClientMetrics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import persistence.SQLiteEventStore;
import persistence.MetadataEntry;
import player.PlayerListener;
import player.ComponentListener;
import player.MediaInfo;
import player.PlayerImpl;
import runtime.TransportContext;
import scheduling.SchedulerImpl;
import scheduling.StoreInitializer;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * The encoder writes the body's string form unchanged, so after gunzip the server handler sees
     * exactly the request text the test passed in.
     */
    private static final TransportBackend JSON_BACKEND = new TransportBackend((body, writer) -> {
        writer.write(String.valueOf(body));
        writer.flush();
    }, 5000);

    @Test
    public void uploadReturnsStatusRedirectAndWaitTime() throws Exception {
        // Port 0 asks the OS for any free port, which is read back on the next line to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> received = new ArrayList<>();
        server.createContext("/ok", exchange -> {
            // The handler gunzips the request body, so the upload has to compress it. It also
            // appends the API key header, so one list entry proves that both the body and the key
            // arrived.
            received.add(gunzip(exchange.getRequestBody()) + " key=" + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            // The reply is gzip-encoded and says so in its header, so the callback must decompress
            // it before it can read nextRequestWaitMillis. A length of 0 tells the JDK server to
            // stream the body chunked.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write("{\"nextRequestWaitMillis\":1234}".getBytes(StandardCharsets.UTF_8));
            }
        });
        // The redirect and busy contexts answer with headers only, which checks that the status
        // and the Location header are read without any body to parse.
        server.createContext("/moved", exchange -> reply(exchange, 302, base + "/ok"));
        server.createContext("/busy", exchange -> reply(exchange, 503, null));
        server.start();
        try {
            SendResponse ok = upload(JSON_BACKEND, new SendRequest(new URL(base + "/ok"), "k1", "{\"events\":[]}"));
            assertEquals(200, ok.code);
            assertEquals(1234, ok.nextRequestMillis);
            assertNull(ok.redirectUrl);
            // At this point only the first request has reached /ok, so there is exactly one entry,
            // carrying key k1.
            assertEquals(Arrays.asList("{\"events\":[]} key=k1"), received);

            // A null API key is accepted, and the 302's Location header becomes redirectUrl.
            SendResponse moved = upload(JSON_BACKEND, new SendRequest(new URL(base + "/moved"), null, "x"));
            assertEquals(302, moved.code);
            assertEquals(new URL(base + "/ok"), moved.redirectUrl);
            assertEquals(503, upload(JSON_BACKEND, new SendRequest(new URL(base + "/busy"), null, "x")).code);
            // An encoder that throws EncoderException is reported as code 400 before anything is
            // sent, which the unchanged count of 1 two lines below confirms.
            TransportBackend failing = new TransportBackend((body, writer) -> {
                throw new EncoderException("no encoding for " + body);
            }, 5000);
            assertEquals(400, upload(failing, new SendRequest(new URL(base + "/ok"), null, "x")).code);
            assertEquals(1, received.size());
        } finally {
            server.stop(0);
        }
        // Binding a ServerSocket and closing it at once yields a port nothing listens on, so the
        // connection is refused. The callback turns that I/O failure into code 500 instead of
        // throwing.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, upload(JSON_BACKEND, new SendRequest(new URL("http://127.0.0.1:" + closedPort + "/"), null, "x")).code);
    }

    /**
     * Tag 16 selects the upload behaviour. apply returns Object, hence the cast.
     */
    private static SendResponse upload(TransportBackend backend, SendRequest request) {
        return (SendResponse) new TaggedCallback(backend, 16).apply(request);
    }

    /**
     * Sends headers with length -1, meaning no body, then closes the exchange so that the client
     * sees the response end.
     */
    private static void reply(HttpExchange exchange, int code, String location) throws IOException {
        if (location != null) {
            exchange.getResponseHeaders().add("Location", location);
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    /**
     * Reads the whole gzip stream into memory. A body that is not gzip throws IOException inside
     * the handler instead of yielding wrong text.
     */
    private static String gunzip(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GZIPInputStream(in).transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void metadataRowsAreGroupedByEventId() {
        // A row for event 2 sits between the two rows for event 1, which shows that grouping does
        // not depend on row order. Event 1 ends up with {a=x, c=z} and event 2 with {b=y}.
        MatrixCursor cursor = new MatrixCursor(new String[] {"event_id", "name", "value"});
        cursor.addRow(new Object[] {1L, "a", "x"});
        cursor.addRow(new Object[] {2L, "b", "y"});
        cursor.addRow(new Object[] {1L, "c", "z"});
        Map<Long, Set<MetadataEntry>> byEvent = new HashMap<>();

        // Tag 0 with a map consumes the cursor, fills the map in place and returns null.
        assertNull(new TaggedCallback(byEvent, 0).apply(cursor));

        assertEquals(Set.of(new MetadataEntry("a", "x"), new MetadataEntry("c", "z")), byEvent.get(1L));
        assertEquals(Set.of(new MetadataEntry("b", "y")), byEvent.get(2L));
    }

    @Test
    public void storeBlocksCleanUpCountScheduleAndReset() {
        // A null path gives an in-memory database that disappears with the test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The clock is fixed at 1,000,000 ms and the config holds 600,000. Since 1,000,000 −
        // 600,000 = 400,000, only the row at 399,999 is counted as cleaned up, and the row at
        // 400,000 stays; hence the 1 asserted below.
        SQLiteEventStore store = new SQLiteEventStore(db, () -> 1_000_000L, new SQLiteEventStore.Config(600_000L));
        insert(db, "events", "timestamp_ms", 399_999L);
        insert(db, "events", "timestamp_ms", 400_000L);
        // The two maps rows share reason 1 and sum to 2 + 3 = 5, giving "maps={1=5}". The single
        // ads row keeps its count of 1 under reason 4.
        insert(db, "log_event_dropped", "log_source", "maps", "reason", 1, "events_dropped_count", 2);
        insert(db, "log_event_dropped", "log_source", "maps", "reason", 1, "events_dropped_count", 3);
        insert(db, "log_event_dropped", "log_source", "ads", "reason", 4, "events_dropped_count", 1);
        insert(db, "transport_contexts", "backend_name", "cct", "priority", 0);

        // Tag 17 on the store returns the number of events it removed.
        assertEquals(1, new TaggedCallback(store, 17).execute());
        ClientMetrics metrics = (ClientMetrics) new TaggedCallback(store, 19).execute();
        // The two entries are compared as a set because the test does not fix the order of log
        // sources in the metrics.
        assertEquals(Set.of("maps={1=5}", "ads={4=1}"), Set.of(metrics.logSourceMetrics.get(0).toString(),
                metrics.logSourceMetrics.get(1).toString()));
        List<String> scheduled = new ArrayList<>();
        // The lambda records each scheduled context as backend/attempt/force. The single
        // transport_contexts row yields the one entry "cct/1/false".
        new TaggedCallback(new SchedulerImpl(store, (context, attempt, force) ->
                scheduled.add(context.backendName + "/" + attempt + "/" + force)), 0).execute();
        assertEquals(Arrays.asList("cct/1/false"), scheduled);
        // Tag 18 through StoreInitializer clears the dropped-event counts, so tag 19 afterwards
        // reports no log sources.
        new TaggedCallback(new StoreInitializer(store), 18).execute();
        assertTrue(((ClientMetrics) new TaggedCallback(store, 19).execute()).logSourceMetrics.isEmpty());
    }

    /**
     * Arguments alternate between column name and value, and every value is stored as its string
     * form. An odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static void insert(SQLiteDatabase db, String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        db.insertOrThrow(table, null, values);
    }

    @Test
    public void playerEventsReachTheListener() {
        List<Object> events = new ArrayList<>();
        // Both kinds of event go into one list, so the final assertion checks the order and the
        // identity of what each tag delivered.
        PlayerListener listener = new PlayerListener() {
            @Override
            public void onMediaMetadataChanged(MediaInfo mediaInfo) {
                events.add(mediaInfo);
            }

            @Override
            public void onCues(List cues) {
                events.add(cues);
            }
        };
        MediaInfo direct = new MediaInfo();
        PlayerImpl player = new PlayerImpl();
        player.mediaInfo = new MediaInfo();
        List<Object> cues = new ArrayList<>();

        // Tag 24 delivers its own MediaInfo and tag 25 its cue list. Tag 27, through
        // ComponentListener, delivers the player's current mediaInfo.
        new TaggedCallback(direct, 24).invoke(listener);
        new TaggedCallback(cues, 25).invoke(listener);
        new TaggedCallback(new ComponentListener(player), 27).invoke(listener);

        assertEquals(Arrays.asList(direct, cues, player.mediaInfo), events);
    }

    @Test
    public void committedContentGoesToTheViewsReceiver() {
        View view = new View(org.robolectric.RuntimeEnvironment.getApplication());
        List<ContentInfoCompat> received = new ArrayList<>();
        // The listener accepts image MIME types and returns null, meaning it consumed the whole
        // payload.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        Uri content = Uri.parse("content://images/1");
        Uri link = Uri.parse("https://example.org/1");
        InputContentInfoCompat info = new InputContentInfoCompat(content, new ClipDescription("img", new String[] {"image/png"}), link);

        // Tag 0 on a view wraps the committed input content in a ContentInfoCompat and sends it to
        // the view's receiver. A true result means the content was handled.
        assertTrue(new TaggedCallback(view, 0).onCommitContent(info, 0, null));

        assertEquals(content, received.get(0).getClip().getItemAt(0).getUri());
        assertEquals(link, received.get(0).getLinkUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.get(0).getSource());
        // A view with no receive-content listener gives false.
        assertFalse(new TaggedCallback(new View(org.robolectric.RuntimeEnvironment.getApplication()), 0).onCommitContent(info, 0, null));
    }

    @Test
    public void mediaCallbacksReachTheirTargets() {
        // 2,000,000 µs is 2 s, and 2 × 44,100 = 88,200 at a rate of 44,100.
        assertEquals(88_200L, new TaggedCallback(new com.applovin.exoplayer2.e.p_2(44_100), 0).timeUsToTargetTime(2_000_000L));
        com.applovin.exoplayer2.i.c_2 decoder = new com.applovin.exoplayer2.i.c_2();
        com.applovin.exoplayer2.i.d_2 simpleDecoder = new com.applovin.exoplayer2.i.d_2();
        com.applovin.exoplayer2.i.k_2 buffer = new com.applovin.exoplayer2.i.k_2();
        // Tags 2 and 3 hand the same buffer back to each decoder's queue of available output
        // buffers.
        new TaggedCallback(decoder, 2).releaseOutputBuffer(buffer);
        new TaggedCallback(simpleDecoder, 3).releaseOutputBuffer(buffer);
        assertSame(buffer, decoder.availableOutputBuffers.peek());
        assertSame(buffer, simpleDecoder.availableOutputBuffers.peek());
        com.applovin.exoplayer2.m.m_2 releaseHelper = new com.applovin.exoplayer2.m.m_2();
        // The callback copies the display's refresh rate into the helper, which the next line
        // compares with zero tolerance.
        new TaggedCallback(releaseHelper, 0).onDefaultDisplayChanged(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay());
        assertEquals(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay().getRefreshRate(), releaseHelper.refreshRate, 0f);
    }

    @Test
    public void futureResultsAndParamsReachTheirTargets() {
        com.fyber.fairbid.c7_2 fetch = new com.fyber.fairbid.c7_2();
        com.fyber.fairbid.b3_2 result = new com.fyber.fairbid.b3_2("network");
        // Tag 5 stores the completed result. Below, tag 0 with a null result stores the throwable,
        // and tag 0 on the holder stores the success value.
        new TaggedCallback(fetch, 5).onComplete(result, null);
        com.fyber.fairbid.th waterfall = new com.fyber.fairbid.th();
        IllegalStateException failure = new IllegalStateException("no fill");
        new TaggedCallback(waterfall, 0).onComplete(null, failure);
        callbacks.ParamsHolder holder = new callbacks.ParamsHolder();
        new TaggedCallback(holder, 0).onSuccess("params");

        assertSame(result, fetch.result);
        assertSame(failure, waterfall.error);
        assertEquals("params", holder.params);
    }
}
