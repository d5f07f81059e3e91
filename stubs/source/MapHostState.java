// Stand-in for the media player's media period id: period uid and window sequence number.
package source;

import java.util.Objects;

public final class MapHostState {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MapHostState(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public MapHostState copyWithPeriodUid(Object newPeriodUid) {
        return new MapHostState(newPeriodUid, windowSequenceNumber);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MapHostState)) {
            return false;
        }
        MapHostState id = (MapHostState) other;
        return Objects.equals(periodUid, id.periodUid) && windowSequenceNumber == id.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, windowSequenceNumber);
    }
}
