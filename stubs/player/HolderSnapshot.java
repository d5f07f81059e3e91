// Stand-in for the media player's per-source snapshot: the timeline last seen for it.
package player;

public final class HolderSnapshot {
    public Timeline timeline;
}
