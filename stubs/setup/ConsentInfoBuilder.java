// Stand-in for the consent service's request-parameters builder: the values the parameters copy.
package setup;

public final class ConsentInfoBuilder {
    public boolean formAvailable;
    public Object message;
    public Object debugInfo;
}
