// Stand-in for the Kotlin runtime's null checks (Intrinsics) as the shrunk code calls them.
package z3;

public final class p0 {
    public static void f(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Kotlin's message also names the method; this names only the parameter.
     */
    public static void g(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }
}
