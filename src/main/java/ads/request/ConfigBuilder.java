package ads.request;

public final class ConfigBuilder extends y4.a0_2 {
    public ConfigBuilder(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
