// Stand-in for the media player's playback device details.
package player;

public final class DeviceDetails {
}
