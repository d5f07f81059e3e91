/*
 * Defines a protobuf-lite message with one field, adFormat_. Its default instance is created and
 * registered when the class loads. The method m answers each operation request by returning a
 * constant, that default instance, a new instance, a builder, field metadata or one lazily created
 * shared parser object.
 */
package ads.request;

public final class AdFormatMessage extends y4.GeneratedMessageLite {
    public static final AdFormatMessage defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        // The default is registered during class initialisation, so any class that reads
        // defaultInstance first triggers this block and gets this same object.
        AdFormatMessage adFormatMessage = new AdFormatMessage();
        defaultInstance = adFormatMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(AdFormatMessage.class, adFormatMessage);
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on the code that n.a_2.b returns, not on methodToInvoke directly; any
        // result other than 0 to 6 throws.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"adFormat_"};
                AdFormatMessage defaultInstance = AdFormatMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new AdFormatMessage();
            case 4:
                // Builders come from the shared SharedBuilder class, here with the arguments 3 and
                // 0, not from a builder class of its own.
                return new SharedBuilder(3, 0);
            case 5:
                return defaultInstance;
            case 6: {
                // Double-checked creation: the volatile field is read once without a lock and read
                // again under the class lock, so concurrent first callers share one object.
                y4.b0_2 parser = AdFormatMessage.parser;
                if (parser == null) {
                    synchronized (AdFormatMessage.class) {
                        parser = AdFormatMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            AdFormatMessage.parser = parser;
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
