/*
 * Immutable error that carries only a message string, set at construction.
 */
package app.consent;

public final class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }

}
