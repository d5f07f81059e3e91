// Stand-in for an SDK's initial-state token.
package defaults;

public final class Defaults {
    public static final Object INITIAL = new Object();
}
