/*
 * Defines a protobuf-lite message with width_ and height_ fields. A default instance is created
 * and registered when the class loads. The method m returns the default, new instances and a
 * SizeBuilder seeded with the default, and creates one parser object on first request that all
 * threads then share.
 */
package ads.request;

public final class SizeMessage extends y4.GeneratedMessageLite {
    public static final SizeMessage defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        SizeMessage sizeMessage = new SizeMessage();
        defaultInstance = sizeMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(SizeMessage.class, sizeMessage);
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on n.a_2.b's result; results outside 0 to 6 throw.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // The order of these names must match the info string, since RawMessageInfo reads
                // the two together by position.
                Object[] objects = {"width_", "height_"};
                SizeMessage defaultInstance = SizeMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new SizeMessage();
            case 4:
                // The builder starts from the registered default, so width and height begin at
                // their default values.
                return new SizeBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The value is read once without a lock and checked again under the class lock, so
                // only one parser object is ever stored.
                y4.b0_2 parser = SizeMessage.parser;
                if (parser == null) {
                    synchronized (SizeMessage.class) {
                        parser = SizeMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            SizeMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
