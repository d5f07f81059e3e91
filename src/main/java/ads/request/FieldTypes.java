package ads.request;

public final class FieldTypes extends y4.a0_2 {
    public FieldTypes(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
