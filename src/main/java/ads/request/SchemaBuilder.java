/*
 * Builder subclass that adds no behaviour beyond forwarding the default instance to its
 * superclass.
 */
package ads.request;

public final class SchemaBuilder extends y4.GeneratedMessageLite.Builder {
    public SchemaBuilder(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
