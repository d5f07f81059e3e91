package setup;

/**
 * Collects the values of a ConsentInfoResponse: whether a form is available, a message and the
 * debug information.
 */
public final class ConsentInfoBuilder {
    /**
     * Defaults are false and null; nothing here requires them to be set.
     */
    public boolean formAvailable;
    public Object message;
    public Object debugInfo;
}
