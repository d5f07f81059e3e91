package app.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

public final class DecoderInitException extends Exception {
    public final String mimeType;
    public final MediaCodecInfo decoderInfo;
    public final String diagnosticInfo;
    public final boolean secureDecoderRequired;

    public DecoderInitException(int errorCode, Format format, DecodingException decodingException, boolean secureDecoderRequired) {
        // abs() keeps the name free of a minus sign, e.g. -5 gives "..._neg_5". The MIME type goes
        // to mimeType and the built name to diagnosticInfo.
        this("Decoder init failed: [" + errorCode + "], " + format, decodingException, format.sampleMimeType, secureDecoderRequired, null, "com.google.android.exoplayer2.mediacodec.MediaCodecRenderer_" + (errorCode < 0 ? "neg_" : "") + Math.abs(errorCode));
    }

    public DecoderInitException(String message, Throwable cause, String mimeType, boolean secureDecoderRequired, MediaCodecInfo decoderInfo, String diagnosticInfo) {
        super(message, cause);
        this.mimeType = mimeType;
        this.secureDecoderRequired = secureDecoderRequired;
        this.decoderInfo = decoderInfo;
        this.diagnosticInfo = diagnosticInfo;
    }
}
