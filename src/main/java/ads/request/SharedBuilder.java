/*
 * Starts a GeneratedMessageLite builder from the default instance of the message chosen by an int
 * mode. defaultInstanceFor holds the mapping from mode to message.
 */
package ads.request;

/** The builder shared by the messages whose builders were merged; the mode names the message. */
public final class SharedBuilder extends y4.GeneratedMessageLite.Builder {
    public SharedBuilder(int mode) {
        super(defaultInstanceFor(mode));
    }

    public SharedBuilder(int mode, Object unused) {
        this(mode);
    }

    private static y4.GeneratedMessageLite defaultInstanceFor(int mode) {
        // Only modes 3, 5, 7 and 8 are known. For example, mode 5 starts from
        // TimeoutConfigMessage's default instance, while mode 4 throws an IllegalArgumentException
        // naming the mode.
        switch (mode) {
            case 3:
                return AdFormatMessage.defaultInstance;
            case 5:
                return TimeoutConfigMessage.defaultInstance;
            case 7:
                return PayloadMessage.defaultInstance;
            case 8:
                return PayloadMessageV2.defaultInstance;
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
