/*
 * Checked exception holding a message and an underlying cause.
 */
package app.media;

public final class DecodingException extends Exception {
    public DecodingException(String str, Throwable th) {
        super(str, th);
    }
}
