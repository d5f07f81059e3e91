// Stand-in for a media player analytics event carrying a string (decoder name or release).
package player;

import analytics.EventTime;

public final class StringEvent {
    public final EventTime eventTime;
    public final String value;
    public final int kind;

    public StringEvent(EventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
