/*
 * Builder subclass that adds nothing to GeneratedMessageLite.Builder beyond forwarding the default
 * message.
 */
package ads.request;

public final class MessageBuilder extends y4.GeneratedMessageLite.Builder {
    public MessageBuilder(y4.GeneratedMessageLite defaultMessage) {
        super(defaultMessage);
    }
}
