// Stand-in for the media player's internal listener: the player it belongs to.
package player;

public class ComponentListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
