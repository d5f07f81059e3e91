/*
 * Builds a small FLV file in memory, runs FlvExtractor over it to the end of input, and checks
 * what each track and the seek map receive. The flv helper writes the header, an optional
 * onMetaData script tag carrying the duration and keyframe positions and times, then audio and
 * video config tags and one sample of each. extract sniffs the input, rewinds the peek position,
 * initialises the extractor with an output that records tracks by id, and then loops on read. With
 * metadata the file is seekable over 2 s. Without it the seek map is unseekable and timestamps
 * shift so that the first sample, the audio at 20 ms, lands at zero.
 */
package media.flv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlvExtractorTest {

    /** Records what the extractor outputs to one track. */
    static final class Track implements TrackOutput {
        /**
         * timeUs keeps only the last sample's time, and -1 means no sample has arrived yet.
         */
        Format format;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        long timeUs = -1;

        @Override public void format(Format f) { format = f; }
        /**
         * Throws so the test fails if the extractor sends sample bytes through this overload.
         */
        @Override public int sampleData(DataReader in, int length, boolean allowEnd, int part) { throw new UnsupportedOperationException(); }
        /**
         * Copies length bytes from the current position and then advances past them, so the next
         * call starts on fresh data.
         */
        @Override public void sampleData(ParsableByteArray d, int length, int part) { data.write(d.getData(), d.getPosition(), length); d.skipBytes(length); }
        @Override public void sampleMetadata(long t, int flags, int size, int offset, CryptoData c) { timeUs = t; }
    }

    /**
     * Keyed by the id passed to track(). The asserts read 8 for the audio and 9 for the video, the
     * same numbers the flv helper writes as tag types.
     */
    final Map<Integer, Track> tracks = new HashMap<>();
    SeekMap seekMap;

    @Test
    public void readsTracksSamplesAndKeyframeSeekMap() throws IOException {
        extract(true);
        Format video = tracks.get(9).format;
        assertEquals("video/avc", video.sampleMimeType);
        assertEquals("avc1.42C01E", video.codecs);
        assertEquals(64, video.width);
        assertEquals(64, video.height);
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21}, tracks.get(9).data.toByteArray());
        // The keyframe was written at 40 ms, so with metadata present it arrives as 40,000 µs.
        assertEquals(40_000, tracks.get(9).timeUs);
        Format audio = tracks.get(8).format;
        assertEquals("audio/mp4a-latm", audio.sampleMimeType);
        assertEquals(44100, audio.sampleRate);
        assertEquals(2, audio.channelCount);
        assertArrayEquals(new byte[] {0x21, 0x22}, tracks.get(8).data.toByteArray());
        assertEquals(20_000, tracks.get(8).timeUs);
        assertTrue(seekMap.isSeekable());
        assertEquals(2_000_000, seekMap.getDurationUs());
        // A seek to 1.5 s picks the keyframe at 1.0 s, whose file position in the metadata is 500.
        assertEquals(500, seekMap.getSeekPoints(1_500_000).first.position);
    }

    @Test
    public void withoutMetadataIsUnseekableAndStartsAtZero() throws IOException {
        extract(false);
        assertFalse(seekMap.isSeekable());
        assertEquals(0, tracks.get(8).timeUs);
        assertEquals(20_000, tracks.get(9).timeUs);
    }

    private void extract(boolean withMetadata) throws IOException {
        byte[] flv = flv(withMetadata);
        ByteArrayInputStream stream = new ByteArrayInputStream(flv);
        ExtractorInput input = new DefaultExtractorInput(
                (b, off, len) -> { int n = stream.read(b, off, len); return n < 0 ? C.RESULT_END_OF_INPUT : n; }, 0, flv.length);
        FlvExtractor extractor = new FlvExtractor();
        assertTrue(extractor.sniff(input));
        // sniff only peeks, so the peek position is rewound before read starts from byte 0.
        input.resetPeekPosition();
        extractor.init(new ExtractorOutput() {
            @Override public TrackOutput track(int id, int type) { Track t = new Track(); tracks.put(id, t); return t; }
            @Override public void endTracks() { }
            @Override public void seekMap(SeekMap map) { seekMap = map; }
        });
        // Each read call advances through the file, and the loop stops once the extractor reports
        // end of input.
        while (extractor.read(input, new PositionHolder()) != C.RESULT_END_OF_INPUT) { }
    }

    /** Header, [onMetaData], AAC config, AVC config, AAC frame at 20 ms, AVC keyframe at 40 ms. */
    private static byte[] flv(boolean withMetadata) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("FLV");
        out.write(new byte[] {1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
        if (withMetadata) {
            ByteArrayOutputStream meta = new ByteArrayOutputStream();
            DataOutputStream m = new DataOutputStream(meta);
            m.writeByte(2);
            amfString(m, "onMetaData");
            m.writeByte(8);
            // The count written here matches the two named entries that follow, duration and
            // keyframes.
            m.writeInt(2);
            amfString(m, "duration");
            m.writeByte(0);
            // A duration of 2.0 seconds, which the seek map reports as 2,000,000 µs.
            m.writeDouble(2.0);
            amfString(m, "keyframes");
            m.writeByte(3);
            amfString(m, "filepositions");
            m.write(new byte[] {10, 0, 0, 0, 2, 0});
            // The file positions 13 and 500 pair, entry by entry, with the times 0 and 1.0 written
            // below.
            m.writeDouble(13);
            m.writeByte(0);
            m.writeDouble(500);
            amfString(m, "times");
            m.write(new byte[] {10, 0, 0, 0, 2, 0});
            m.writeDouble(0);
            m.writeByte(0);
            m.writeDouble(1.0);
            amfString(m, "");
            m.writeByte(9);
            tag(out, 18, 0, meta.toByteArray());
        }
        tag(out, 8, 0, new byte[] {(byte) 0xAF, 0, 0x12, 0x10});
        tag(out, 9, 0, new byte[] {0x17, 0, 0, 0, 0, 1, 0x42, (byte) 0xC0, 0x1E, (byte) 0xFF, (byte) 0xE1,
                0, 7, 0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x10, (byte) 0x99, 1, 0, 4, 0x68, (byte) 0xCE, 0x38, (byte) 0x80});
        tag(out, 8, 20, new byte[] {(byte) 0xAF, 1, 0x21, 0x22});
        tag(out, 9, 40, new byte[] {0x17, 1, 0, 0, 0, 0, 0, 0, 4, 0x65, (byte) 0x88, (byte) 0x84, 0x21});
        return bytes.toByteArray();
    }

    private static void amfString(DataOutputStream out, String s) throws IOException {
        // Writes a 16-bit length and then each character as a single byte, so names must be ASCII
        // and shorter than 65,536.
        out.writeShort(s.length());
        out.writeBytes(s);
    }

    private static void tag(DataOutputStream out, int type, int timeMs, byte[] payload) throws IOException {
        // Packs the tag type into the top byte and the payload length into the low 24 bits, so a
        // payload must stay under 16,777,216 bytes.
        out.writeInt(type << 24 | payload.length);
        // Shifting left by 8 puts the millisecond time in the top three bytes and leaves the
        // fourth byte zero, so times must fit in 24 bits.
        out.writeInt(timeMs << 8);
        // Three zero bytes complete the 11-byte tag header: 4 + 4 + 3.
        out.write(new byte[3]);
        out.write(payload);
        // The trailing size is the header plus the payload, for example 11 + 4 = 15 for the audio
        // tag at 20 ms.
        out.writeInt(11 + payload.length);
    }
}
