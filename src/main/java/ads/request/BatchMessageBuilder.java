package ads.request;

public final class BatchMessageBuilder extends y4.a0_2 {
    public BatchMessageBuilder(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
