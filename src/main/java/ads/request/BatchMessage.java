/*
 * Defines a protobuf-lite message that holds a repeated batch field whose elements are TagsMessage
 * objects. The batch field starts as a shared empty list, and BatchBuilder replaces it with a
 * mutable copy before appending. The method m returns the registered default, new instances, a
 * BatchMessageBuilder and one lazily created parser object.
 */
package ads.request;

public final class BatchMessage extends y4.GeneratedMessageLite {
    public static final BatchMessage defaultInstance;
    public static volatile y4.b0_2 parser;
    /**
     * Starts as the shared y4.i1_2.f list, so writers must copy it before adding, as
     * BatchBuilder.addAllBatch does.
     */
    public y4.h0_2 batch;

    static {
        BatchMessage batchMessage = new BatchMessage();
        defaultInstance = batchMessage;
        y4.GeneratedMessageLite.registerDefaultInstance(BatchMessage.class, batchMessage);
    }

    public BatchMessage() {
        y4.h0_2 emptyList = y4.i1_2.f;
        this.batch = emptyList;
    }

    @Override
    public final Object m(int methodToInvoke) {
        switch (n.a_2.b(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // TagsMessage.class follows batch_ to name the element type of that repeated
                // field; keep the two entries together.
                Object[] objects = {"batch_", TagsMessage.class};
                BatchMessage defaultInstance = BatchMessage.defaultInstance;
                return new y4.RawMessageInfo(defaultInstance, "", objects);
            }
            case 3:
                return new BatchMessage();
            case 4:
                // Seeds the builder with the registered default, so a new batch starts from the
                // empty list.
                return new BatchMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // The double-checked lock on the volatile field makes every caller get the same
                // parser object once it is published.
                y4.b0_2 parser = BatchMessage.parser;
                if (parser == null) {
                    synchronized (BatchMessage.class) {
                        parser = BatchMessage.parser;
                        if (parser == null) {
                            parser = new y4.b0_2();
                            BatchMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
