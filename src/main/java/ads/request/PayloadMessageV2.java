/*
 * Defines a second protobuf-lite message with the same version_ and content_ field names as
 * PayloadMessage, but with its own registered default, its own parser object and a SharedBuilder
 * built with argument 8. The method m dispatches each translated operation code to the matching
 * result, and any other code throws.
 */
package ads.request;

public final class PayloadMessageV2 extends y4.GeneratedMessageLite {
    public static final PayloadMessageV2 defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        PayloadMessageV2 payloadMessageV2 = new PayloadMessageV2();
        defaultInstance = payloadMessageV2;
        y4.GeneratedMessageLite.registerDefaultInstance(PayloadMessageV2.class, payloadMessageV2);
    }

    public PayloadMessageV2() {
        y4.j registry = y4.k_2.d_3;
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The dispatch depends on n.a_2.b's translation of methodToInvoke, which is shared with
        // the other message classes here.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // These names match PayloadMessage's, but this metadata is tied to this class's
                // own default instance.
                Object[] objects = {"version_", "content_"};
                PayloadMessageV2 defaultInstance = PayloadMessageV2.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new PayloadMessageV2();
            case 4:
                // Argument 8 keeps this class's builder separate from PayloadMessage's, which uses
                // 7.
                return new SharedBuilder(8);
            case 5:
                return defaultInstance;
            case 6: {
                // The volatile field plus a locked recheck give lazy, once-only creation that is
                // visible to all threads.
                y4.b0_2 parser = PayloadMessageV2.parser;
                if (parser == null) {
                    synchronized (PayloadMessageV2.class) {
                        parser = PayloadMessageV2.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            PayloadMessageV2.parser = parser;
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
