// Stand-in for the event-transport SDK's client-metrics store interface.
package persistence;

public interface MetricsStore {
}
