/*
 * Builder subclass with no state of its own; it passes the default to
 * GeneratedMessageLite.Builder.
 */
package ads.request;

public final class ConfigBuilder extends y4.GeneratedMessageLite.Builder {
    public ConfigBuilder(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
