// Stand-in for the transport runtime's forced sender: the transport whose events it pushes out.
package sender;

import runtime.TransportImpl;

public final class ForcedSender {
    public final TransportImpl transport;

    public ForcedSender(TransportImpl transport) {
        this.transport = transport;
    }
}
