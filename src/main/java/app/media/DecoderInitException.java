package app.media;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

public final class DecoderInitException extends Exception {
    public final String mimeType;
    public final MediaCodecInfo decoderInfo;
    public final String diagnosticInfo;
    public final boolean secureDecoderRequired;

    public DecoderInitException(int i, Format format, DecodingException decodingException, boolean z) {
        // abs() keeps the name free of a minus sign, e.g. -5 gives "..._neg_5". The MIME type goes
        // to mimeType and the built name to diagnosticInfo.
        this("Decoder init failed: [" + i + "], " + format, decodingException, format.sampleMimeType, z, null, "com.google.android.exoplayer2.mediacodec.MediaCodecRenderer_" + (i < 0 ? "neg_" : "") + Math.abs(i));
    }

    public DecoderInitException(String str, Throwable th, String str2, boolean z, MediaCodecInfo formatChecker, String str3) {
        super(str, th);
        this.mimeType = str2;
        this.secureDecoderRequired = z;
        this.decoderInfo = formatChecker;
        this.diagnosticInfo = str3;
    }
}
