/*
 * Turns the payloads of FLV audio tags into samples for one ExoPlayer TrackOutput. parseHeader
 * must run on each tag before parsePayload, since it consumes the tag's first byte. On the first
 * tag, parseHeader emits the track Format straight from that byte for MP3 and G.711. For AAC the
 * Format waits for the sequence-header packet, which parsePayload reads. parsePayload then writes
 * the rest of each tag as one sample at the given time.
 */
package media.flv;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import com.google.android.exoplayer2.audio.AacUtil;

import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;

/** Parses audio tags: AAC, MP3 and G.711 (A-law and mu-law). */
public final class AudioTagPayloadReader extends TagPayloadReader {

  // Sound formats.
  private static final int AUDIO_FORMAT_MP3 = 2;
  private static final int AUDIO_FORMAT_ALAW = 7;
  private static final int AUDIO_FORMAT_ULAW = 8;
  private static final int AUDIO_FORMAT_AAC = 10;

  // AAC packet types.
  private static final int AAC_PACKET_TYPE_SEQUENCE_HEADER = 0;
  private static final int AAC_PACKET_TYPE_RAW = 1;

  /**
   * Indexed by the two rate bits of the header byte; only MP3 uses it.
   */
  private static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

  public int audioFormat;
  /**
   * Set after the first header is read. Later tags only have their header byte skipped, and
   * audioFormat keeps the first tag's value.
   */
  public boolean hasParsedHeader;
  /**
   * For AAC this stays false until the sequence header arrives, and raw packets before then
   * produce no sample.
   */
  public boolean hasOutputFormat;

  public AudioTagPayloadReader(TrackOutput trackOutput) {
    super(trackOutput);
  }

  /** Reads the tag's first byte; the format is taken from the first tag only. */
  public void parseHeader(ParsableByteArray data) throws ParserException {
    int header = data.readUnsignedByte();
    if (hasParsedHeader) {
      return;
    }
    // Bits 7-4 hold the sound format, bits 3-2 the rate index and bit 0 mono (0) or stereo (1).
    // For example, 0xAF gives format 10 (AAC) and two channels.
    audioFormat = (header >> 4) & 0x0F;
    int channelCount = (header & 0x01) + 1;
    String mimeType;
    int sampleRate;
    if (audioFormat == AUDIO_FORMAT_MP3) {
      mimeType = "audio/mpeg";
      // For example, rate bits 3 give 44100 Hz.
      sampleRate = SAMPLE_RATES[(header >> 2) & 0x03];
    } else if (audioFormat == AUDIO_FORMAT_ALAW || audioFormat == AUDIO_FORMAT_ULAW) {
      mimeType = audioFormat == AUDIO_FORMAT_ALAW ? "audio/g711-alaw" : "audio/g711-mlaw";
      // G.711 is always 8000 Hz here, whatever the rate bits say.
      sampleRate = 8000;
    } else if (audioFormat == AUDIO_FORMAT_AAC) {
      // The format comes with the AAC sequence header.
      hasParsedHeader = true;
      return;
    } else {
      // Any other format value fails the tag, and hasParsedHeader stays false.
      throw ParserException.createForUnsupportedContainerFeature("Audio format not supported: " + audioFormat);
    }
    trackOutput.format(new Format.Builder().setSampleMimeType(mimeType)
        .setChannelCount(channelCount).setSampleRate(sampleRate).build());
    hasOutputFormat = true;
    hasParsedHeader = true;
  }

  /** Outputs the tag's audio as one sample; returns whether a sample was output. */
  public boolean parsePayload(long timeUs, ParsableByteArray data) throws ParserException {
    if (audioFormat == AUDIO_FORMAT_AAC) {
      // The first payload byte of an AAC tag is its packet type.
      int packetType = data.readUnsignedByte();
      if (packetType == AAC_PACKET_TYPE_SEQUENCE_HEADER && !hasOutputFormat) {
        // The rest of the sequence-header tag is the AudioSpecificConfig. It is parsed for codecs,
        // channels and rate, and also passed on whole as the decoder's initialization data.
        byte[] config = new byte[data.bytesLeft()];
        data.readBytes(config, 0, config.length);
        AacUtil.Config aacConfig = AacUtil.parseAudioSpecificConfig(config);
        trackOutput.format(new Format.Builder().setSampleMimeType("audio/mp4a-latm")
            .setCodecs(aacConfig.codecs).setChannelCount(aacConfig.channelCount)
            .setSampleRate(aacConfig.sampleRateHz)
            .setInitializationData(Collections.singletonList(config)).build());
        hasOutputFormat = true;
        // A sequence header is configuration, not audio, so no sample is output.
        return false;
      }
      // A second sequence header after the format was sent ends up here and is dropped, as is a
      // raw packet that arrives before the format.
      if (packetType != AAC_PACKET_TYPE_RAW || !hasOutputFormat) {
        return false;
      }
    }
    int size = data.bytesLeft();
    trackOutput.sampleData(data, size);
    // Each sample is flagged 1 (key frame), starts at offset 0 and carries no encryption data.
    trackOutput.sampleMetadata(timeUs, 1, size, 0, null);
    return true;
  }
}
