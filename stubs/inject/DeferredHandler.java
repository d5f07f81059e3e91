// Stand-in for the component framework's handler of a deferred provider once it is available.
package inject;

public interface DeferredHandler {
    void handle(Provider provider);
}
