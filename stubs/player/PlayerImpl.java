// Stand-in for the media player's player: its current media metadata.
package player;

public class PlayerImpl {
    public static int code;

    public MediaInfo mediaInfo;
}
