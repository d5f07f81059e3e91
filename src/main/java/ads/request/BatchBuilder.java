/*
 * Wraps a BatchMessageBuilder to read and extend the batch list of the BatchMessage being built.
 * Reads return an unmodifiable view of the current list. Appends first swap a non-modifiable list
 * for a mutable copy stored on the message, then add the values to it.
 */
package ads.request;

import java.util.Collections;
import java.util.List;

public final class BatchBuilder {
    public final BatchMessageBuilder messageBuilder;

    public BatchBuilder(BatchMessageBuilder messageBuilder) {
        this.messageBuilder = messageBuilder;
    }

    public final z4.a_2 getBatchList() {
        // The builder's d field is cast to BatchMessage, so this wrapper only works with builders
        // of that message.
        List list = Collections.unmodifiableList(((BatchMessage) messageBuilder.d).batch);
        z3.p0.f(list, "_builder.getBatchList()");
        return new z4.a_2(list);
    }

    public final void addAllBatch(z4.a_2 batch, Iterable values) {
        z3.p0.g(values, "values");
        y4.GeneratedMessageLite.Builder builder = this.messageBuilder;
        // d() is called before the d field is read and cast, and that order must stay as it is.
        builder.d();
        BatchMessage message = (BatchMessage) builder.d;
        y4.h0_2 originProtocolList = message.batch;
        y4.h0_2 newProtocolList = originProtocolList;
        boolean isProtocolListModifiable = ((y4.c_2) newProtocolList).c;

        // Appending into a list whose flag is false is avoided by storing a mutable copy on the
        // message first.
        if (!isProtocolListModifiable) {
            message.batch = y4.GeneratedMessageLite.mutableCopy(originProtocolList);
        }
        
        // This reads message.batch again rather than originProtocolList, so that after a copy the
        // values go into the list the message now holds.
        y4.b_2.a(values, message.batch);
    }

}
