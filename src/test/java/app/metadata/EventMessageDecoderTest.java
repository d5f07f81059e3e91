/*
 * Feeds EventMessageDecoder a hand-built event message payload and checks each field it decodes.
 */
package app.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventMessageDecoderTest {

    @Test
    public void decodesSchemeValueDurationIdAndData() {
        // Payload layout: scheme id and value as zero-terminated strings, then an 8-byte duration,
        // an 8-byte id, and the rest as message data; the 19 extra bytes are the two longs (16)
        // plus 3 data bytes.
        byte[] scheme = "urn:test\0v1\0".getBytes();
        ByteBuffer payload = ByteBuffer.allocate(scheme.length + 19)
                .put(scheme).putLong(3000).putLong(7).put(new byte[] {1, 2, 3});
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        buffer.ensureSpaceForWrite(payload.capacity());
        buffer.data.put(payload.array());
        // flip limits the buffer to what was written, so the decoder reads only the payload.
        buffer.flip();
        EventMessage message = (EventMessage) new EventMessageDecoder().decode(buffer).get(0);
        assertEquals("urn:test", message.schemeIdUri);
        assertEquals("v1", message.value);
        assertEquals(3000, message.durationMs);
        assertEquals(7, message.id);
        assertArrayEquals(new byte[] {1, 2, 3}, message.messageData);
    }
}
