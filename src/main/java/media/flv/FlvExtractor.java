/*
 * Demuxes an FLV stream with a four-state machine. It reads the 9-byte file header and skips to
 * the first tag header, then reads each 11-byte tag header. Each tag body goes to the audio, video
 * or script reader, and the 4-byte previous-tag-size footer is skipped before the next header.
 * read loops through the states until a reader consumes a tag body or input ends, so each call
 * consumes at most one tag body. Readers are created from the header flags and write to tracks of
 * the ExtractorOutput set by init, which must come first. The first script metadata or media tag
 * fixes the seek map, and the first written sample fixes the timestamp offset.
 */
package media.flv;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.IndexSeekMap;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** Extracts data from the FLV container format. */
public final class FlvExtractor implements Extractor {

    // Parser states.
    private static final int STATE_READING_FLV_HEADER = 1;
    private static final int STATE_SKIPPING_TO_TAG_HEADER = 2;
    private static final int STATE_READING_TAG_HEADER = 3;
    private static final int STATE_READING_TAG_DATA = 4;

    // Marks an unset time or duration.
    private static final long UNKNOWN_DURATION_US = -9223372036854775807L;

    // Results of a read.
    private static final int RESULT_CONTINUE = 0;
    /**
     * Returned when the file header or a tag header meets a clean end of input; RESULT_CONTINUE
     * means one tag body was consumed.
     */
    private static final int RESULT_END_OF_INPUT = -1;

    // Tag type values.
    private static final int TAG_TYPE_AUDIO = 8;
    /**
     * The audio and video tag values also serve as the track ids passed to output.track.
     */
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int TAG_TYPE_SCRIPT_DATA = 18;

    // Track types.
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;

    // Header sizes.
    private static final int FLV_HEADER_SIZE = 9;
    /**
     * Each tag body is followed by a 4-byte previous-tag-size footer.
     */
    private static final int FLV_TAG_HEADER_SIZE = 11;
    private static final int FLV_TAG_FOOTER_SIZE = 4;

    // The "FLV" signature.
    private static final int FLV_TAG = 4607062;

    // State variables.
    public final ParsableByteArray probeBuffer;
    public final ParsableByteArray flvHeaderBuffer;
    public final ParsableByteArray tagHeaderBuffer;
    /**
     * Grows on demand in prepareTagData and is reused for every tag body, so data taken from it is
     * valid only until the next tag is read.
     */
    public final ParsableByteArray tagDataBuffer;
    /**
     * Created even when the file has no script tag, so readTagData can test its durationUs before
     * any metadata arrives.
     */
    public final ScriptTagPayloadReader scriptReader;
    /**
     * Holds one of the STATE_ constants; read dispatches on it, and each step sets the next one.
     */
    public int parserState;
    /**
     * The number of bytes to skip in STATE_SKIPPING_TO_TAG_HEADER: either the rest of the file
     * header plus the first footer, or one tag footer.
     */
    public int pendingSkipBytes;
    public int tagType;
    public int tagDataSize;
    public long tagTimestampUs;
    /**
     * Set once the first media sample is written; until then timestampOffsetUs is not read.
     */
    public boolean timestampOffsetSet;
    public long timestampOffsetUs;

    /**
     * True once a seek map has been sent, from metadata or from the unseekable fallback; after
     * that, script tags are skipped.
     */
    public boolean metadataSent;
    /**
     * Stays null when the file header does not flag that stream, and tags of that type are then
     * skipped.
     */
    public AudioTagPayloadReader audioReader;
    public VideoTagPayloadReader videoReader;

    public ExtractorOutput output;

    /**
     * Creates a new extractor for FLV bitstreams.
     */
    public FlvExtractor() {
        probeBuffer = new ParsableByteArray(4);
        flvHeaderBuffer = new ParsableByteArray(FLV_HEADER_SIZE);
        tagHeaderBuffer = new ParsableByteArray(FLV_TAG_HEADER_SIZE);
        tagDataBuffer = new ParsableByteArray();
        // Script data yields no samples, so its reader writes to a discarding output. The unknown
        // duration and empty keyframe arrays give defined values before any metadata is parsed.
        scriptReader = new ScriptTagPayloadReader(new DummyTrackOutput());
        scriptReader.durationUs = UNKNOWN_DURATION_US;
        scriptReader.keyframesTimesUs = new long[0];
        scriptReader.keyframesFilePositions = new long[0];
        parserState = STATE_READING_FLV_HEADER;
    }

    @Override
    public boolean sniff(ExtractorInput sniffer) throws EOFException, InterruptedIOException, IOException {
        // Check that the file begins with FLV.
        ParsableByteArray scratch = probeBuffer;
        ExtractorInput peekInput = sniffer;
        // peekFully leaves the read position unchanged, and with allowEndOfInput false a short
        // stream throws EOFException.
        peekInput.peekFully(scratch.getData(), /* offset= */ 0, 3, false);
        scratch.setPosition(0);
        boolean hasCorrectExtension = scratch.readUnsignedInt24() == FLV_TAG;
        if (!hasCorrectExtension) {
            return false;
        }

        // Read remaining flv header.
        peekInput.peekFully(scratch.getData(), /* offset= */ 0, 2, false);
        scratch.setPosition(0);
        // These bytes are the version and the flags. The 0xFA mask rejects any flag bit other than
        // bit 2 (audio) and bit 0 (video), and the version byte is not checked.
        boolean hasValidFlags = (scratch.readUnsignedShort() & 0xFA) == 0; // Only the audio and video flag bits may be set.
        if (!hasValidFlags) {
            return false;
        }

        // Read data offset.
        peekInput.peekFully(scratch.getData(), 0, 4, false);
        scratch.setPosition(0);
        // The data offset counts from the start of the file, hence the reset before advancing.
        int headerSize = scratch.readInt();
        peekInput.resetPeekPosition();
        peekInput.advancePeekPosition(headerSize, false);

        // Read previous tag size.
        peekInput.peekFully(scratch.getData(), /* offset= */ 0, 4, false);
        scratch.setPosition(0);
        // The first previous-tag-size must be zero, since no tag comes before it.
        return scratch.readInt() == 0;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Only a seek to 0 re-reads the file header and clears the timestamp offset; any other
        // position must be a tag header boundary.
        if (position == 0) {
            parserState = STATE_READING_FLV_HEADER;
            timestampOffsetSet = false;
        } else {
            parserState = STATE_READING_TAG_HEADER;
        }
        pendingSkipBytes = 0;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws ParserException, EOFException, InterruptedIOException, IOException {
        Assertions.checkNotNull(output); // Asserts that the output has been set.

        // The header and skip states go on to the next pass; only a consumed tag body or end of
        // input leaves the loop.
        while (true) {
            switch (parserState) {
                case STATE_READING_FLV_HEADER:
                    if (!readFlvHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_SKIPPING_TO_TAG_HEADER:
                    skipToTagHeader(input);
                    break;
                case STATE_READING_TAG_HEADER:
                    if (!readTagHeader(input)) {
                        return RESULT_END_OF_INPUT;
                    }
                    break;
                case STATE_READING_TAG_DATA:
                    // A skipped tag body does not end the call, so read keeps going until a reader
                    // consumes one.
                    if (readTagData(input)) {
                        return RESULT_CONTINUE;
                    } else {
                        break;
                    }
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    private boolean readFlvHeader(ExtractorInput input) throws EOFException, InterruptedIOException, IOException {
        // With allowEndOfInput true, an end of stream before the header returns false instead of
        // throwing.
        if (!input.readFully(flvHeaderBuffer.getData(), /* offset= */ 0, FLV_HEADER_SIZE, true)) {
            // We've reached the end of the stream.
            return false;
        }

        flvHeaderBuffer.setPosition(0);
        flvHeaderBuffer.skipBytes(4); // Skip signature and version.
        int flags = flvHeaderBuffer.readUnsignedByte();
        // Flag bit 2 marks audio and bit 0 video. Readers survive a re-read of the header after a
        // seek to 0, so their tracks are not created twice.
        boolean hasAudio = (flags & (1 << 2)) != 0;
        boolean hasVideo = (flags & (1 << 0)) != 0;

        if (hasAudio && audioReader == null) {
            audioReader = new AudioTagPayloadReader(output.track(TAG_TYPE_AUDIO,
                    TRACK_TYPE_AUDIO));
        }
        if (hasVideo && videoReader == null) {
            videoReader = new VideoTagPayloadReader(output.track(TAG_TYPE_VIDEO,
                    TRACK_TYPE_VIDEO));
        }

        output.endTracks();
        // Skip rest of the header.
        pendingSkipBytes =
                flvHeaderBuffer.readInt() - FLV_HEADER_SIZE + FLV_TAG_FOOTER_SIZE;
        // The skip covers header bytes past the 9 already read, plus the first 4-byte footer; a
        // data offset of 9 gives 9 - 9 + 4 = 4 bytes.
        parserState = STATE_SKIPPING_TO_TAG_HEADER;
        return true;
    }

    private void skipToTagHeader(ExtractorInput input)
            throws EOFException, InterruptedIOException, IOException {
        // skipFully throws if input ends mid-skip. The count is cleared so that a later pass does
        // not repeat the skip.
        input.skipFully(pendingSkipBytes);
        pendingSkipBytes = 0;
        parserState = STATE_READING_TAG_HEADER;
    }

    private boolean readTagHeader(ExtractorInput input)
            throws EOFException, InterruptedIOException, IOException {
        if (!input.readFully(tagHeaderBuffer.getData(), /* offset= */ 0, FLV_TAG_HEADER_SIZE, true)) {
            return false;
        }

        tagHeaderBuffer.setPosition(0);
        tagType = tagHeaderBuffer.readUnsignedByte();
        // The fields are big-endian: type (1 byte), body size (3), timestamp low bits (3),
        // timestamp bits 24-31 (1) and stream id (3).
        tagDataSize = tagHeaderBuffer.readUnsignedInt24();
        tagTimestampUs = tagHeaderBuffer.readUnsignedInt24();
        // Milliseconds are scaled to microseconds; for example, low bits 0x000028 with a zero
        // extended byte give 40 ms, which is 40000 us.
        tagTimestampUs = ((tagHeaderBuffer.readUnsignedByte() << 24) | tagTimestampUs) * 1000L;
        tagHeaderBuffer.skipBytes(3); // stream_id
        parserState = STATE_READING_TAG_DATA;
        return true;
    }

    private boolean readTagData(ExtractorInput input)
            throws ParserException, EOFException, InterruptedIOException, IOException {
        long timeUs;
        // After the first sample the offset applies. Before it, a stream with unknown duration is
        // placed at 0, and one with a known duration keeps the raw tag time.
        if (timestampOffsetSet) {
            timeUs = timestampOffsetUs + tagTimestampUs;
        } else if (scriptReader.durationUs == UNKNOWN_DURATION_US) {
            timeUs = 0;
        } else {
            timeUs = tagTimestampUs;
        }
        boolean wasConsumed = true;
        boolean wasSampleOutput = false;
        if (tagType == TAG_TYPE_AUDIO && audioReader != null) {
            // A media tag that arrives before usable metadata commits an unseekable seek map,
            // which also stops later script tags from being parsed.
            ensureReadyForMediaOutput();
            ParsableByteArray data = prepareTagData(input);
            audioReader.parseHeader(data);
            wasSampleOutput = audioReader.parsePayload(timeUs, data);
        } else if (tagType == TAG_TYPE_VIDEO && videoReader != null) {
            ensureReadyForMediaOutput();
            ParsableByteArray data = prepareTagData(input);
            // If the header check returns false (frame type 5), readVideoSample is skipped, though
            // the body has already been read.
            if (videoReader.parseTagHeader(data) && videoReader.readVideoSample(timeUs, data)) {
                wasSampleOutput = true;
            }
        } else if (tagType == TAG_TYPE_SCRIPT_DATA && !metadataSent) {
            ParsableByteArray data = prepareTagData(input);
            scriptReader.parseMetadata(timeUs, data);
            long newDurationUs = scriptReader.durationUs;
            if (newDurationUs != UNKNOWN_DURATION_US) {
                output.seekMap(
                        new IndexSeekMap(scriptReader.keyframesFilePositions, scriptReader.keyframesTimesUs, newDurationUs));
                metadataSent = true;
            }
        } else {
            // Unknown tag types, and media tags without a reader, are skipped whole and reported
            // as not consumed.
            input.skipFully(tagDataSize);
            wasConsumed = false;
        }

        if (!timestampOffsetSet && wasSampleOutput) {
            timestampOffsetSet = true;
            // With unknown duration the first sample is moved to time 0. For example, a first tag
            // at 5000000 us sets the offset to -5000000, so a tag at 5040000 us plays at 40000 us.
            timestampOffsetUs = (scriptReader.durationUs == UNKNOWN_DURATION_US) ? -tagTimestampUs : 0;
        }

        // The 4-byte previous-tag-size after this body is skipped before the next header.
        pendingSkipBytes = FLV_TAG_FOOTER_SIZE;
        parserState = STATE_SKIPPING_TO_TAG_HEADER;
        return wasConsumed;
    }

    public ParsableByteArray prepareTagData(ExtractorInput input)
            throws EOFException, InterruptedIOException, IOException {
        // The buffer grows to the larger of double its length and the tag size. It starts empty,
        // so a 300-byte tag gives 300 and a later 500-byte tag gives 600.
        if (tagDataSize > tagDataBuffer.getData().length) {
            tagDataBuffer.reset(new byte[Math.max(tagDataBuffer.getData().length * 2, tagDataSize)], 0);
        } else {
            tagDataBuffer.setPosition(0);
        }
        // The limit keeps readers within this tag's bytes even when the array is larger.
        tagDataBuffer.setLimit(tagDataSize);
        // This readFully does not allow end of input, so a truncated body throws EOFException.
        input.readFully(tagDataBuffer.getData(), 0, tagDataSize);
        return tagDataBuffer;
    }

    private void ensureReadyForMediaOutput() {
        // Runs only for media tags and sends the fallback map at most once.
        if (!metadataSent) {
            output.seekMap(new SeekMap.Unseekable(UNKNOWN_DURATION_US));
            metadataSent = true;
        }
    }
}
