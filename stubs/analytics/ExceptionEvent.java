// Stand-in for a media player analytics event carrying an exception.
package analytics;

public final class ExceptionEvent {
    public final EventTime eventTime;
    public final Exception exception;
    public final int kind;

    public ExceptionEvent(EventTime eventTime, Exception exception, int kind) {
        this.eventTime = eventTime;
        this.exception = exception;
        this.kind = kind;
    }
}
