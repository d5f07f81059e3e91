package ads.request;

public final class RequestBuilder extends y4.a0_2 {
    public RequestBuilder(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
