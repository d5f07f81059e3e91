// Stand-in for the event-transport SDK's encoding failure.
package encoders;

public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }
}
