// Stand-in for the media player's timeline: its periods by uid, each with its position in the window.
package player;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timeline {
    public static final class Period {
        public long positionInWindowUs;
    }

    public final Map<Object, Long> positionsInWindowUs;

    public Timeline(Map<Object, Long> positionsInWindowUs) {
        this.positionsInWindowUs = new LinkedHashMap<>(positionsInWindowUs);
    }

    public boolean isEmpty() {
        return positionsInWindowUs.isEmpty();
    }

    public Period getPeriodByUid(Object uid, Period period) {
        period.positionInWindowUs = positionsInWindowUs.get(uid);
        return period;
    }
}
