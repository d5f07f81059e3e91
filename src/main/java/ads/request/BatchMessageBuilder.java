/*
 * Builder for BatchMessage that passes the given default to GeneratedMessageLite.Builder.
 */
package ads.request;

public final class BatchMessageBuilder extends y4.GeneratedMessageLite.Builder {
    public BatchMessageBuilder(y4.GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
