package media.flv;

import media.Format;
import media.FormatBuilder;
import media.MediaParserException;

import source.UnsupportedFormatException;

import extractor.CameraMoveCallback;

import util.MarkerClickListener;
import util.ParsableBytes;

import video.AvcConfiguration;

/** Parses video tags and extracts NAL units. */
public final class VideoTagPayloadReader extends TagPayloadReader {

  private static final int VIDEO_CODEC_AVC = 7;

  // Frame types.
  private static final int VIDEO_FRAME_KEYFRAME = 1;

  // Packet types.
  private static final int VIDEO_PACKET_TYPE_SEQUENCE_START = 0;
  private static final int VIDEO_PACKET_TYPE_CODED_FRAMES = 1;

  public final ParsableBytes nalStartCode;
  public final ParsableBytes nalLengthBuffer;

  public int frameType;
  // State variables.
  public boolean hasSequenceHeader;

  public boolean seenKeyframe;

  public int nalUnitLengthFieldLength;

  /**
   * @param trackOutput A {@link CameraMoveCallback} to which parsed media samples should be output.
   */
  public VideoTagPayloadReader(CameraMoveCallback trackOutput) {
    super(trackOutput);
    nalStartCode = new ParsableBytes(MarkerClickListener.startCode);
    nalLengthBuffer = new ParsableBytes(4);
  }

  public boolean parseTagHeader(ParsableBytes data) throws UnsupportedFormatException {
    int header = data.readUnsignedByte();
    int frameType = (header >> 4) & 0x0F;
    int videoCodec = (header & 0x0F);
    if (videoCodec != VIDEO_CODEC_AVC) {
      throw new UnsupportedFormatException("Video format not supported: " + videoCodec);
    }
    this.frameType = frameType;
    if(frameType == 5) {
      return false;
    } else {
      return true;
    }
  }

  public boolean readVideoSample(long timeUs, ParsableBytes data) throws MediaParserException {

    int frameTypeAndPacketType = data.readUnsignedByte();

    /*
    CTTS field is signed, so sign extension is needed.
     */
    int cts = data.readUnsignedByte();
    int highBits = cts << 24;
    int signExtendedCts = (highBits >> 8) | (data.readUnsignedByte() << 8) | data.readUnsignedByte();

    timeUs += signExtendedCts * 1000L;

    if (frameTypeAndPacketType == VIDEO_PACKET_TYPE_SEQUENCE_START && !hasSequenceHeader) {
      // Do not output media sample for sequence header data.
      int mediaSequenceHeaderLength = data.bytesLeft();
      ParsableBytes mediaSequenceHeader = new ParsableBytes(new byte[mediaSequenceHeaderLength]);
      data.readBytes(0, mediaSequenceHeaderLength, mediaSequenceHeader.data);
      AvcConfiguration mediaSequenceHeaderLengthSize = AvcConfiguration.parse(mediaSequenceHeader);
      // The next bytes are  a AVCDecoderConfigurationRecord
      nalUnitLengthFieldLength = mediaSequenceHeaderLengthSize.nalUnitLengthFieldLength;

      FormatBuilder format_builder = new FormatBuilder();
      format_builder.sampleMimeType = "video/avc";
      format_builder.codecs = mediaSequenceHeaderLengthSize.codecs;
      format_builder.width = mediaSequenceHeaderLengthSize.width;
      format_builder.height = mediaSequenceHeaderLengthSize.height;
      format_builder.pixelWidthHeightRatio = mediaSequenceHeaderLengthSize.pixelWidthHeightRatio;
      format_builder.initializationData = mediaSequenceHeaderLengthSize.initializationData;
      trackOutput.format(new Format(format_builder));
      hasSequenceHeader = true;
      return false;
    } else if (frameTypeAndPacketType == VIDEO_PACKET_TYPE_CODED_FRAMES && hasSequenceHeader) {

      boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;

      if(!seenKeyframe && !isKeyframe) {
        return false;
      }

      byte[] nalLengthByte = nalLengthBuffer.data;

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
        data.readBytes(nalUnitLengthFieldLengthDiff, nalUnitLengthFieldLength, nalLengthByte);
        nalLengthBuffer.setPosition(0);
        int nalUnitLength = nalLengthBuffer.readUnsignedIntToInt();
        nalStartCode.setPosition(0);
        trackOutput.sampleData(4, nalStartCode);
        bytesWritten += 4;
        trackOutput.sampleData(nalUnitLength, data);
        bytesWritten += nalUnitLength;
      }
      trackOutput.sampleMetadata(timeUs, isKeyframe ? 1 : 0, bytesWritten, 0, null);
      return seenKeyframe = true;
    }
    return false;
  }
}
