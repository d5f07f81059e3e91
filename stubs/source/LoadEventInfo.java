// Stand-in for the media player's load-event details.
package source;

public final class LoadEventInfo {
}
