// Stand-in for the media player's video renderer event dispatcher: the listener it reports to.
package video;

public final class VideoEventDispatcher {
    public final Object listener;

    public VideoEventDispatcher(Object listener) {
        this.listener = listener;
    }
}
