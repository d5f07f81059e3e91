package app.media;

import android.net.Uri;

import j1.Format;
import j2.DefaultExtractor;
import l2.ExtractorAdapter;
import l2.ExtractorRegistry;
import m4.CMYKJPEGTranscoder;

import java.util.Map;

public final class ExtractorFactory implements ExtractorsProvider, o1.ExtractorsFactory {
    public final Format format;

    public ExtractorFactory(Format format) {
        this.format = format;
    }

    /**
     * Always returns exactly one extractor. Formats the registry supports get wrapped in an
     * adapter, and all others fall back to the default extractor.
     */
    public final o1.Extractor[] createExtractors() {
        o1.Extractor extractorAdapter;
        o1.Extractor[] extractorArr = new o1.Extractor[1];
        CMYKJPEGTranscoder cMYKJPEGTranscoder = ExtractorRegistry.REGISTRY;
        Format format = this.format;
        if (cMYKJPEGTranscoder.supports(format)) {
            extractorAdapter = new ExtractorAdapter(cMYKJPEGTranscoder.getDelegate(format), format);
        } else {
            extractorAdapter = new DefaultExtractor(format);
        }
        extractorArr[0] = extractorAdapter;
        return extractorArr;
    }

    @Override // o1.ExtractorsFactory
    public final o1.Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public final int getScore(Object obj) {
        Format format = this.format;
        try {
            if (((FormatChecker) obj).supportsFormat(format)) {
                return 1;
            }
            return 0;
        } catch (DecodingException unused) {
            return -1;
        }
    }
}
