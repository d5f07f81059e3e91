package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import decoder.SearchViewHolder;

import input.MetadataBuffer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import parsing.ByteReader;

/**
 * Decodes an emsg payload as two strings, then duration and id as longs, with all remaining bytes
 * kept as message data.
 */
public final class EventMessageDecoder extends SearchViewHolder {

  @Override
  public final Metadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    byte[] data = buffer.array();
    // Only bytes up to the limit are read. array() throws for a buffer without an accessible
    // backing array.
    int size = buffer.limit();
    ByteReader emsgData = new ByteReader(data, size);
    // A missing scheme or value string throws NullPointerException rather than producing an event.
    String schemeIdUri = Objects.requireNonNull(emsgData.readString());
    String value = Objects.requireNonNull(emsgData.readString());
    long durationMs = emsgData.readLong();
    long id = emsgData.readLong();
    // If nothing follows the id, messageData is an empty array.
    byte[] messageData = Arrays.copyOfRange(emsgData.data, emsgData.position, emsgData.limit);
    return  new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData));
  }
}
