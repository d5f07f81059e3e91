package ads.request;

public final class SizeBuilder extends y4.a0_2 {
    public SizeBuilder(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
