/*
 * Defines a protobuf-lite message with loadTimeoutMs_ and showTimeoutMs_ fields. A default
 * instance is created and registered when the class loads. The method m dispatches each translated
 * operation code: it returns the default, a new instance, a SharedBuilder built with 5 and null,
 * field metadata, or one shared parser object that is created lazily under double-checked locking.
 */
package ads.request;

public final class TimeoutConfigMessage extends y4.GeneratedMessageLite {
    public static final TimeoutConfigMessage defaultInstance;
    public static volatile y4.b0_2 parser;

    static {
        TimeoutConfigMessage timeoutConfigMessage = new TimeoutConfigMessage();
        defaultInstance = timeoutConfigMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(TimeoutConfigMessage.class, timeoutConfigMessage);
    }

    @Override
    public final Object m(int methodToInvoke) {
        // The switch runs on n.a_2.b's translation of methodToInvoke; any result other than 0 to 6
        // throws UnsupportedOperationException.
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // These names are read by position together with the info string, so keep load
                // before show.
                Object[] objects = {"loadTimeoutMs_", "showTimeoutMs_"};
                TimeoutConfigMessage defaultInstance = TimeoutConfigMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new TimeoutConfigMessage();
            case 4:
                // The builder is a SharedBuilder built with 5 and a null second argument, not a
                // class of its own.
                return new SharedBuilder(5, null);
            case 5:
                return defaultInstance;
            case 6: {
                // The lock-free first read is the fast path; the recheck under the class lock
                // stops a second parser object from being published when threads race.
                y4.b0_2 parser = TimeoutConfigMessage.parser;
                if (parser == null) {
                    synchronized (TimeoutConfigMessage.class) {
                        parser = TimeoutConfigMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            TimeoutConfigMessage.parser = parser;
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
