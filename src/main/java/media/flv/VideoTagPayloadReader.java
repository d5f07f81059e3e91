/*
 * Turns AVC video tag bodies into samples. parseTagHeader reads the codec and frame type, then
 * readVideoSample reads the packet type and the composition time offset. The first sequence-start
 * packet is parsed as a decoder configuration, which gives the track format and the size of the
 * NAL length prefixes. Coded frames are dropped until that configuration has arrived and until the
 * first keyframe. As each NAL unit is copied to the track, its length prefix is replaced with a
 * 4-byte start code. parseTagHeader must run first on each tag, because it stores the frame type
 * that readVideoSample uses.
 */
package media.flv;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.video.AvcConfig;

/** Parses video tags and extracts NAL units. */
public final class VideoTagPayloadReader extends TagPayloadReader {

  private static final int VIDEO_CODEC_AVC = 7;

  // Frame types.
  private static final int VIDEO_FRAME_KEYFRAME = 1;

  // Packet types.
  private static final int VIDEO_PACKET_TYPE_SEQUENCE_START = 0;
  private static final int VIDEO_PACKET_TYPE_CODED_FRAMES = 1;

  /**
   * Written before every NAL unit in place of its length prefix.
   */
  public final ParsableByteArray nalStartCode;
  /**
   * Holds a length prefix right-aligned in 4 bytes so it can be read as one unsigned int.
   */
  public final ParsableByteArray nalLengthBuffer;

  /**
   * Set by parseTagHeader for the current tag and read by readVideoSample.
   */
  public int frameType;
  // State variables.
  public boolean hasSequenceHeader;

  public boolean seenKeyframe;

  /**
   * Byte size of each NAL length prefix, taken from the configuration; only meaningful once
   * hasSequenceHeader is true.
   */
  public int nalUnitLengthFieldLength;

  /**
   * @param trackOutput A {@link TrackOutput} to which parsed media samples should be output.
   */
  public VideoTagPayloadReader(TrackOutput trackOutput) {
    super(trackOutput);
    nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
    nalLengthBuffer = new ParsableByteArray(4);
  }

  public boolean parseTagHeader(ParsableByteArray data) throws ParserException {
    int header = data.readUnsignedByte();
    // The high nibble is the frame type and the low nibble the codec id; any codec other than 7
    // throws.
    int frameType = (header >> 4) & 0x0F;
    int videoCodec = (header & 0x0F);
    if (videoCodec != VIDEO_CODEC_AVC) {
      throw ParserException.createForUnsupportedContainerFeature("Video format not supported: " + videoCodec);
    }
    this.frameType = frameType;
    // Frame type 5 returns false, so FlvExtractor does not call readVideoSample for this tag.
    if(frameType == 5) {
      return false;
    } else {
      return true;
    }
  }

  public boolean readVideoSample(long timeUs, ParsableByteArray data) throws ParserException {

    int frameTypeAndPacketType = data.readUnsignedByte();

    /*
    CTTS field is signed, so sign extension is needed.
     */
    int cts = data.readUnsignedByte();
    int highBits = cts << 24;
    // The 24-bit offset is signed: moving its top byte into bits 24-31 and shifting back by 8
    // copies the sign bit upward. For example, bytes FF FF FE give -2, which moves timeUs back by
    // 2000 us.
    int signExtendedCts = (highBits >> 8) | (data.readUnsignedByte() << 8) | data.readUnsignedByte();

    timeUs += signExtendedCts * 1000L;

    // Only the first sequence header is used; a repeated one reaches the final return false
    // unparsed.
    if (frameTypeAndPacketType == VIDEO_PACKET_TYPE_SEQUENCE_START && !hasSequenceHeader) {
      // Do not output media sample for sequence header data.
      int mediaSequenceHeaderLength = data.bytesLeft();
      // The rest of the body is copied out so that AvcConfig.parse sees only the configuration
      // record.
      ParsableByteArray mediaSequenceHeader = new ParsableByteArray(new byte[mediaSequenceHeaderLength]);
      data.readBytes(mediaSequenceHeader.getData(), 0, mediaSequenceHeaderLength);
      AvcConfig mediaSequenceHeaderLengthSize = AvcConfig.parse(mediaSequenceHeader);
      // The next bytes are  a AVCDecoderConfigurationRecord
      nalUnitLengthFieldLength = mediaSequenceHeaderLengthSize.nalUnitLengthFieldLength;

      Format.Builder format_builder = new Format.Builder();
      format_builder.setSampleMimeType("video/avc");
      format_builder.setCodecs(mediaSequenceHeaderLengthSize.codecs);
      format_builder.setWidth(mediaSequenceHeaderLengthSize.width);
      format_builder.setHeight(mediaSequenceHeaderLengthSize.height);
      format_builder.setPixelWidthHeightRatio(mediaSequenceHeaderLengthSize.pixelWidthHeightRatio);
      format_builder.setInitializationData(mediaSequenceHeaderLengthSize.initializationData);
      // The format is published once, and no sample is written for this packet.
      trackOutput.format(format_builder.build());
      hasSequenceHeader = true;
      return false;
    } else if (frameTypeAndPacketType == VIDEO_PACKET_TYPE_CODED_FRAMES && hasSequenceHeader) {

      boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;

      // Coded frames before the first keyframe are dropped.
      if(!seenKeyframe && !isKeyframe) {
        return false;
      }

      byte[] nalLengthByte = nalLengthBuffer.getData();

      // Bytes 0-2 are zeroed so that prefixes shorter than 4 bytes read with leading zeros.
      nalLengthByte[0] = 0;
      nalLengthByte[1] = 0;
      nalLengthByte[2] = 0;

      /*
      nal_unit() {
      NalUnitLength 4 bytes
      NALUnit NalUnitLength bytes
      ...
      }
      */
      int nalUnitLengthFieldLengthDiff = 4 - nalUnitLengthFieldLength;
      int bytesWritten = 0;
      while (data.bytesLeft() > 0) {
        // The prefix is placed at offset 4 - length; for example, a 2-byte prefix 01 2C fills the
        // buffer as 00 00 01 2C and reads as 300.
        data.readBytes(nalLengthByte, nalUnitLengthFieldLengthDiff, nalUnitLengthFieldLength);
        nalLengthBuffer.setPosition(0);
        int nalUnitLength = nalLengthBuffer.readUnsignedIntToInt();
        nalStartCode.setPosition(0);
        // Each NAL unit gains 4 bytes here, so bytesWritten counts start codes plus payloads and
        // becomes the sample size.
        trackOutput.sampleData(nalStartCode, 4);
        bytesWritten += 4;
        trackOutput.sampleData(data, nalUnitLength);
        bytesWritten += nalUnitLength;
      }
      // Flag 1 marks a keyframe. Offset 0 means the sample ends at the last byte written, and
      // there is no encryption data.
      trackOutput.sampleMetadata(timeUs, isKeyframe ? 1 : 0, bytesWritten, 0, null);
      // Returns true and also records the keyframe, so that later non-keyframes are kept.
      return seenKeyframe = true;
    }
    return false;
  }
}
