// Stand-in for the media player's playlist timeline: the child timelines one after another.
package player;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] children;

    public PlaylistTimeline(Timeline... children) {
        super(merged(children));
        this.children = children;
    }

    private static Map<Object, Long> merged(Timeline[] children) {
        Map<Object, Long> all = new LinkedHashMap<>();
        for (Timeline child : children) {
            all.putAll(child.positionsInWindowUs);
        }
        return all;
    }
}
