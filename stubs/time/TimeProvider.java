// Stand-in for the event-transport SDK's clock.
package time;

public interface TimeProvider {
    long getTime();
}
