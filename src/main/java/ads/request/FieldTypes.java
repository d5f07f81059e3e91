/*
 * Builder subclass that only forwards the given default instance to GeneratedMessageLite.Builder.
 */
package ads.request;

public final class FieldTypes extends y4.GeneratedMessageLite.Builder {
    public FieldTypes(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
