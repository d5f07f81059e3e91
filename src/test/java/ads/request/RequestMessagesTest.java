/*
 * Checks the ad request message classes through their dispatch method and their builder helpers.
 * Every default instance must answer the seven dispatch codes as listed and reject any other code.
 * The list and map builders must change only their own copies, leaving the shared default
 * instances empty.
 */
package ads.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class RequestMessagesTest {
    // Dispatch codes as the runtime passes them: the method's ordinal plus one.
    private static final int IS_INITIALIZED = 1, SET_INITIALIZED = 2, MESSAGE_INFO = 3,
            NEW_INSTANCE = 4, NEW_BUILDER = 5, DEFAULT_INSTANCE = 6, PARSER = 7;

    @Test
    public void eachMessageAnswersItsDispatch() {
        // All seven message types must pass the same checks.
        y4.GeneratedMessageLite[] defaults = {AdFormatMessage.defaultInstance, AdRequestMessage.defaultInstance,
                BatchMessage.defaultInstance, PayloadMessage.defaultInstance, PayloadMessageV2.defaultInstance,
                SizeMessage.defaultInstance, TimeoutConfigMessage.defaultInstance};
        for (y4.GeneratedMessageLite message : defaults) {
            // Code 1 must return the Byte 1, not a Boolean or Integer.
            assertEquals((byte) 1, message.m(IS_INITIALIZED));
            assertNull(message.m(SET_INITIALIZED));
            y4.RawMessageInfo info = (y4.RawMessageInfo) message.m(MESSAGE_INFO);
            assertSame(message, info.defaultInstance);
            // Each call must give a new object of the message's own class, never the default
            // instance.
            Object instance = message.m(NEW_INSTANCE);
            assertNotSame(message, instance);
            assertSame(message.getClass(), instance.getClass());
            // The builder from code 5 must refer back to this same default instance.
            assertSame(message, ((y4.GeneratedMessageLite.Builder) message.m(NEW_BUILDER)).d);
            assertSame(message, message.m(DEFAULT_INSTANCE));
            // Two requests must return one and the same parser object.
            assertSame(message.m(PARSER), message.m(PARSER));
            try {
                // 8 is past the last code, so the dispatch must throw
                // UnsupportedOperationException.
                message.m(8);
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        // The SizeMessage field names must appear in this order, width then height.
        assertArrayEquals(new Object[] {"width_", "height_"},
                ((y4.RawMessageInfo) SizeMessage.defaultInstance.m(MESSAGE_INFO)).objects);
    }

    @Test
    public void batchBuilderAddsToACopyOfTheDefaultList() {
        BatchBuilder dsl = new BatchBuilder((BatchMessageBuilder) BatchMessage.defaultInstance.m(NEW_BUILDER));
        TagsMessage first = TagsMessage.defaultInstance;
        TagsMessage second = new TagsMessage();
        // Each call passes the builder's current list, so the second call appends after the first:
        // [first, second].
        dsl.addAllBatch(dsl.getBatchList(), Arrays.asList(first));
        dsl.addAllBatch(dsl.getBatchList(), Collections.singletonList(second));

        assertEquals(Arrays.asList(first, second), dsl.getBatchList());
        // The default's list stays empty, so the builder added to a copy.
        assertTrue(BatchMessage.defaultInstance.batch.isEmpty());
        try {
            // A null collection must throw NullPointerException.
            dsl.addAllBatch(dsl.getBatchList(), null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void tagsBuilderPutsIntoACopyOfTheDefaultMap() {
        TagsBuilder dsl = new TagsBuilder((TagsBuilderState) TagsMessage.defaultInstance.m(NEW_BUILDER));
        dsl.putStringTag(dsl.getStringTags(), "placement", "banner");
        dsl.putStringTag(dsl.getStringTags(), "format", "native");

        assertEquals("banner", dsl.getStringTags().get("placement"));
        // Two distinct keys give size 2, while the default's map stays empty.
        assertEquals(2, dsl.getStringTags().size());
        assertTrue(TagsMessage.defaultInstance.stringTags.isEmpty());
    }
}
