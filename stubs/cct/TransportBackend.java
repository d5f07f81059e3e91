// Stand-in for the event-transport SDK's CCT backend settings: read timeout and body encoder.
package cct;

import encoders.EncoderException;
import java.io.IOException;
import java.io.Writer;

public final class TransportBackend {
    /** Writes a request body; it must flush the writer. */
    public interface Encoder {
        void encode(Object body, Writer writer) throws EncoderException, IOException;
    }

    public final Encoder encoder;
    public final int readTimeout;

    public TransportBackend(Encoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
