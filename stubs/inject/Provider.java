// Stand-in for the component framework's provider interface.
package inject;

public interface Provider {
    Object get();
}
