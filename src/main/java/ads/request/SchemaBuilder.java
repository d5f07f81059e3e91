package ads.request;

public final class SchemaBuilder extends y4.a0_2 {
    public SchemaBuilder(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
