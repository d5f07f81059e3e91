// Stand-in for the media player's listener-set event.
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
