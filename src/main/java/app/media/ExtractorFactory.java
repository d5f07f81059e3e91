/*
 * Builds extractors for one fixed Format and rates codecs against it. createExtractors returns a
 * one-element array holding a new extractor on each call: a SubtitleExtractor when the default
 * subtitle decoder factory supports the format, otherwise a DefaultExtractor. getScore rates a
 * codec by whether it can handle the same format.
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleExtractor;

import java.util.Map;

public final class ExtractorFactory implements ExtractorsProvider, ExtractorsFactory {
    public final Format format;

    public ExtractorFactory(Format format) {
        this.format = format;
    }

    public final Extractor[] createExtractors() {
        Extractor extractorAdapter;
        Extractor[] extractorArr = new Extractor[1];
        SubtitleDecoderFactory decoderFactory = SubtitleDecoderFactory.DEFAULT;
        Format format = this.format;
        // The subtitle path takes priority, and its decoder is made per call.
        if (decoderFactory.supportsFormat(format)) {
            extractorAdapter = new SubtitleExtractor(decoderFactory.createDecoder(format), format);
        } else {
            extractorAdapter = new DefaultExtractor(format);
        }
        extractorArr[0] = extractorAdapter;
        return extractorArr;
    }

    @Override // ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Expects a MediaCodecInfo, and any other object throws ClassCastException. Returns 1 when the
     * codec supports the format and 0 when it does not.
     */
    @Override
    public final int getScore(Object obj) {
        Format format = this.format;
        try {
            if (((MediaCodecInfo) obj).isFormatSupported(format)) {
                return 1;
            }
            return 0;
        } catch (MediaCodecUtil.DecoderQueryException unused) {
            return -1;
        }
    }
}
