// Stand-in for the transport runtime's event store type (passed through, never called).
package time;

public interface TimeSource {
}
