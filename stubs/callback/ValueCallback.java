// Stand-in for a consumer of a value.
package callback;

public interface ValueCallback {
    void accept(Object value);
}
