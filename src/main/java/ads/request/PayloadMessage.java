/*
 * Defines a protobuf-lite message with version_ and content_ fields. A default instance is created
 * and registered when the class loads. The method m returns that default, a new instance, a
 * SharedBuilder built with argument 7, and one shared parser object that is created on first
 * request with double-checked locking.
 */
package ads.request;

public final class PayloadMessage extends y4.GeneratedMessageLite {
    public static final PayloadMessage defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        PayloadMessage payloadMessage = new PayloadMessage();
        defaultInstance = payloadMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(PayloadMessage.class, payloadMessage);
    }

    public PayloadMessage() {
        y4.j registry = y4.k_2.d_3;
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on the code returned by n.a_2.b; any result outside 0 to 6 throws
        // UnsupportedOperationException.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // The field names are read positionally with the info string, so changing their
                // order changes which field is which.
                Object[] objects = {"version_", "content_"};
                PayloadMessage defaultInstance = PayloadMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new PayloadMessage();
            case 4:
                // This uses SharedBuilder with argument 7, not a dedicated builder class.
                return new SharedBuilder(7);
            case 5:
                return defaultInstance;
            case 6: {
                // The first read needs no lock; the second read inside the class lock keeps racing
                // threads from creating and publishing two parser objects.
                y4.b0_2 parser = PayloadMessage.parser;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = PayloadMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            PayloadMessage.parser = parser;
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
