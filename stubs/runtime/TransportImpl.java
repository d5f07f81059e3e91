// Stand-in for the transport runtime's transport: the context its events are sent in.
package runtime;

public final class TransportImpl {
    public final TransportContext context;

    public TransportImpl(TransportContext context) {
        this.context = context;
    }
}
