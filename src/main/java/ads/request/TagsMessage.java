/*
 * A GeneratedMessageLite message with one field, stringTags, which starts as y4.w0_2.EMPTY. The
 * static block creates the shared default instance and registers it under TagsMessage.class before
 * m can hand it out. m answers each request code with one piece: a byte, null, field info, a new
 * instance, a builder state, the default instance or the shared parser.
 */
package ads.request;

public final class TagsMessage extends y4.GeneratedMessageLite {
    public static final TagsMessage defaultInstance;
    public static volatile y4.b0_2 parser;
    public y4.w0_2 stringTags = y4.w0_2.EMPTY;

    static {
        TagsMessage tagsMessage = new TagsMessage();
        defaultInstance = tagsMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(TagsMessage.class, tagsMessage);
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on the value n.a_2.b returns for methodToInvoke, not on methodToInvoke
        // itself.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"stringTags_", StringFieldInfo.stringFieldInfo};
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new TagsMessage();
            case 4:
                return new TagsBuilderState(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // Double-checked locking: the volatile field lets later calls skip the lock once a
                // parser exists. The second read inside the lock stops two threads from each
                // creating and publishing their own parser.
                y4.b0_2 parser = TagsMessage.parser;
                if (parser == null) {
                    synchronized (TagsMessage.class) {
                        parser = TagsMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            TagsMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            // Any code outside 0 to 6 throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
