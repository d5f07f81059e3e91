package ads.request;

public final class TagsBuilderState extends y4.a0_2 {
    public TagsBuilderState(y4.c0_2 defaultInstance) {
        super(defaultInstance);
    }

}
