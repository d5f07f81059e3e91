// Stand-in for the media player's video renderer event dispatcher: the listener it reports to.
package video;

public final class MarkerClickListener {
    public final Object listener;

    public MarkerClickListener(Object listener) {
        this.listener = listener;
    }
}
