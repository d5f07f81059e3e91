/*
 * Immutable snapshot of a ConsentInfoBuilder's form flag, message and debug info, taken at
 * construction.
 */
package app.consent;

import setup.ConsentInfoBuilder;

public final class ConsentInfoResponse {
    public final boolean isFormAvailable;
    public final ConsentDebugInfo debugInfo;
    public final String message;

    public ConsentInfoResponse(ConsentInfoBuilder builder) {
        this.isFormAvailable = builder.formAvailable;
        // These casts throw ClassCastException if the builder holds values of another type.
        this.message = (String)builder.message;
        this.debugInfo = (ConsentDebugInfo)builder.debugInfo;
    }
}
