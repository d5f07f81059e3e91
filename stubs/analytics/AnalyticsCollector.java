// Stand-in for the media player analytics collector: stamps events and keeps those sent.
package analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsCollector {
    /** Each event sent: its time, flag and payload. */
    public final List<Object[]> sent = new ArrayList<>();

    public EventTime currentEventTime() {
        return new EventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
        sent.add(new Object[] {eventTime, eventFlag, event});
    }
}
