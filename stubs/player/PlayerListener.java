// Stand-in for the media player's player listener (the events the code sends).
package player;

import com.google.android.exoplayer2.metadata.Metadata;
import java.util.List;
import text.CueSet;

public interface PlayerListener {
    default void onMediaMetadataChanged(MediaInfo mediaInfo) {
    }

    default void onCues(List cues) {
    }

    default void onCues(CueSet cues) {
    }

    default void onMetadata(Metadata metadata) {
    }

    default void onDeviceInfoChanged(DeviceDetails deviceInfo) {
    }
}
