// Stand-in for the media player's group of subtitle cues.
package text;

public final class CueSet {
}
