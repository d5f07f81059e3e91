// Stand-in for the media player's playlist timeline: the child timelines one after another.
package player;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConcatenatedHolder extends DownloadTaskHolder {
    public final DownloadTaskHolder[] children;

    public ConcatenatedHolder(DownloadTaskHolder... children) {
        super(merged(children));
        this.children = children;
    }

    private static Map<Object, Long> merged(DownloadTaskHolder[] children) {
        Map<Object, Long> all = new LinkedHashMap<>();
        for (DownloadTaskHolder child : children) {
            all.putAll(child.positionsInWindowUs);
        }
        return all;
    }
}
