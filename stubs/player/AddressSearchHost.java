// Stand-in for the media player's internal listener: the player it belongs to.
package player;

public class AddressSearchHost {
    public final PlayerImpl state;

    public AddressSearchHost(PlayerImpl state) {
        this.state = state;
    }
}
