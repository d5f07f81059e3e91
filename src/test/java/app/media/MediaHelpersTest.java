/*
 * Tests small media helpers: the extractor factory that picks a subtitle or default extractor for
 * a format and scores decoders, the decoder-init exception's message and diagnostic fields,
 * writing the codec log session id, equality of track identity keys, and builder pass-throughs for
 * media capabilities and window insets. Robolectric supplies the platform classes these helpers
 * build.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.media.ApplicationMediaCapabilities;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.view.WindowInsets;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.text.SubtitleExtractor;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {

    private static Format format(String mimeType) {
        return new Format.Builder().setSampleMimeType(mimeType).build();
    }

    /**
     * Software-only AAC decoder description shared by the scoring and log-session tests.
     */
    private static final MediaCodecInfo AAC_DECODER = MediaCodecInfo.newInstance(
            "c2.aac.decoder", "audio/mp4a-latm", "audio/mp4a-latm", null, false, true, false, false, false);

    /**
     * A text/vtt format yields exactly one SubtitleExtractor, while text/x-none falls back to
     * DefaultExtractor.
     */
    @Test
    public void subtitleExtractorIsChosenByDecoderSupport() {
        ExtractorsFactory factory = new ExtractorFactory(format("text/vtt"));
        Extractor[] extractors = factory.createExtractors(Uri.EMPTY, Collections.emptyMap());
        assertEquals(1, extractors.length);
        assertTrue(extractors[0] instanceof SubtitleExtractor);
        assertTrue(new ExtractorFactory(format("text/x-none")).createExtractors()[0] instanceof DefaultExtractor);
    }

    /**
     * The AAC decoder scores 1 for the matching audio format and 0 for video/avc.
     */
    @Test
    public void decoderScoreFollowsFormatSupport() {
        assertEquals(1, new ExtractorFactory(format("audio/mp4a-latm")).getScore(AAC_DECODER));
        assertEquals(0, new ExtractorFactory(format("video/avc")).getScore(AAC_DECODER));
    }

    @Test
    public void decoderInitExceptionCarriesDiagnostic() {
        Format format = format("video/avc");
        DecodingException cause = new DecodingException("query", null);
        // The message puts the code in brackets before the format; the diagnostic string appends
        // neg_5 for -5 and plain 7 for a positive code to the renderer class name.
        DecoderInitException e = new DecoderInitException(-5, format, cause, true);
        assertEquals("Decoder init failed: [-5], " + format, e.getMessage());
        assertEquals("com.google.android.exoplayer2.mediacodec.MediaCodecRenderer_neg_5", e.diagnosticInfo);
        assertEquals("video/avc", e.mimeType);
        assertEquals(cause, e.getCause());
        assertTrue(new DecoderInitException(7, format, cause, false).diagnosticInfo.endsWith("Renderer_7"));
    }

    /**
     * An id equal to LOG_SESSION_ID_NONE leaves log-session-id unset in the media format; any
     * other id is written under that key.
     */
    @Test
    public void logSessionIdIsSetUnlessNone() {
        MediaCodecAdapter.Configuration cfg = MediaCodecAdapter.Configuration.createForAudioDecoding(
                AAC_DECODER, new MediaFormat(), format("audio/mp4a-latm"), null);
        LogSessionHelper.applyLogSessionId(cfg, new PlayerId(LogSessionId.LOG_SESSION_ID_NONE));
        assertFalse(cfg.mediaFormat.containsKey("log-session-id"));
        LogSessionHelper.applyLogSessionId(cfg, new PlayerId(new LogSessionId("session-1")));
        assertEquals("session-1", cfg.mediaFormat.getString("log-session-id"));
    }

    /**
     * Equality and hashCode use the mime type and both flags, so changing any one of the three
     * makes the keys differ.
     */
    @Test
    public void codecKeysCompareAllThreeFields() {
        TrackIdentity key = new TrackIdentity("video/avc", true, false);
        assertEquals(key, new TrackIdentity("video/avc", true, false));
        assertEquals(key.hashCode(), new TrackIdentity("video/avc", true, false).hashCode());
        assertNotEquals(key, new TrackIdentity("video/hevc", true, false));
        assertNotEquals(key, new TrackIdentity("video/avc", false, false));
        assertNotEquals(key, new TrackIdentity("video/avc", true, true));
    }

    /**
     * The helpers return builders so calls chain: HEVC and HDR10 support show up in the built
     * capabilities, and the insets set on the builder read back unchanged.
     */
    @Test
    public void passThroughsReachThePlatform() {
        ApplicationMediaCapabilities caps = CompatHelper.addHdr10Type(
                CompatHelper.addHevcVideoMimeType(CompatHelper.newMediaCapabilitiesBuilder())).build();
        assertTrue(caps.isVideoMimeTypeSupported("video/hevc"));
        assertTrue(caps.isHdrTypeSupported("android.media.feature.hdr.hdr10"));
        WindowInsets.Builder builder = WindowInsetsHelper.newWindowInsetsBuilder();
        WindowInsetsHelper.setSystemWindowInsets(builder, Insets.of(1, 2, 3, 4));
        assertEquals(Insets.of(1, 2, 3, 4), builder.build().getSystemWindowInsets());
    }
}
