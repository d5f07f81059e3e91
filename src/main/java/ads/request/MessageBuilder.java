package ads.request;

public final class MessageBuilder extends y4.a0_2 {
    public MessageBuilder(y4.c0_2 defaultMessage) {
        super(defaultMessage);
    }
}
