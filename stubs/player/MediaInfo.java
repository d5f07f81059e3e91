// Stand-in for the media player's media metadata.
package player;

public final class MediaInfo {
}
