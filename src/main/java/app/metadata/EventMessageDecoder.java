/*
 * Decodes an emsg payload into a single EventMessage wrapped in Metadata. Fields are read in a
 * fixed order: two null-terminated strings, then duration and id as longs, then every remaining
 * byte up to the limit as message data.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class EventMessageDecoder extends SimpleMetadataDecoder {

  @Override
  public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    byte[] data = buffer.array();
    int size = buffer.limit();
    ParsableByteArray emsgData = new ParsableByteArray(data, size);
    // If readNullTerminatedString returns null, requireNonNull throws a NullPointerException.
    String schemeIdUri = Objects.requireNonNull(emsgData.readNullTerminatedString());
    String value = Objects.requireNonNull(emsgData.readNullTerminatedString());
    long durationMs = emsgData.readLong();
    long id = emsgData.readLong();
    // Example: scheme "a", value "b" and a limit of 23 leave position 20 after the two longs, so
    // messageData holds 3 bytes.
    byte[] messageData = Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return  new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData));
  }
}
