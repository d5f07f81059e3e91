// Stand-in for the media player's playback info: timeline, playing period and positions.
package player;

import java.util.Objects;

public final class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long startPositionUs;
    public long positionUs;

    /** A period of the timeline; an ad when it names an ad group. */
    public static final class PeriodId {
        public final Object periodUid;
        public final int adGroupIndex;

        public PeriodId(Object periodUid, int adGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PeriodId && ((PeriodId) o).adGroupIndex == adGroupIndex
                    && Objects.equals(((PeriodId) o).periodUid, periodUid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(periodUid, adGroupIndex);
        }
    }

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long startPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.positionUs = positionUs;
    }
}
