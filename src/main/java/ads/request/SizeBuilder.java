/*
 * Builder for SizeMessage that forwards the default instance to GeneratedMessageLite.Builder.
 */
package ads.request;

public final class SizeBuilder extends y4.GeneratedMessageLite.Builder {
    public SizeBuilder(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
