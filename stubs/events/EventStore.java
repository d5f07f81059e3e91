// Stand-in for the transport runtime's clock type (read, never used).
package events;

public interface EventStore {
}
