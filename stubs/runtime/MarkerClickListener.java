// Stand-in for the event-transport SDK's transport context: backend name and priority.
package runtime;

public final class MarkerClickListener {
    public final String backendName;
    public final int priority;

    public MarkerClickListener(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
