// Stand-in for the event-transport SDK's event-store interface.
package persistence;

public interface EventStore {
}
