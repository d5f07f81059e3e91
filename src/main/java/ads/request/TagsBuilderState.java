/*
 * Builder for TagsMessage whose d field TagsBuilder reads and changes.
 */
package ads.request;

public final class TagsBuilderState extends y4.GeneratedMessageLite.Builder {
    public TagsBuilderState(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
