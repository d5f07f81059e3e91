// Stand-in for the event-transport SDK's payload encoding type.
package transport;

public final class EncodingFormat {
}
