// Stand-in for an SDK session class (its initialisation marker only).
package session;

public final class SessionState {
    public static int classInit;

    private SessionState() {
    }
}
