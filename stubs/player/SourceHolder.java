// Stand-in for the media player's playlist entry: its uid, first window and active periods.
package player;

import java.util.ArrayList;
import java.util.List;

public final class SourceHolder {
    public final Object uid;
    public final List activePeriodIds = new ArrayList();
    public int firstWindowIndex;

    public SourceHolder(Object uid) {
        this.uid = uid;
    }
}
