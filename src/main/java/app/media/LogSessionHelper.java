/*
 * Copies the player's metrics log session id into a codec configuration's MediaFormat under
 * "log-session-id", so codec metrics can be tied to the same session.
 */
package app.media;

import android.media.metrics.LogSessionId;

import androidx.annotation.DoNotInline;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

public abstract class LogSessionHelper {
    @DoNotInline
    public static void applyLogSessionId(MediaCodecAdapter.Configuration configuration, PlayerId playerId) {
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        // Throws NullPointerException if the player id holds no session.
        LogSessionId logSessionId2 = playerId.getLogSessionId();
        // Skipped for the "none" id, so the format gets the key only for a real session.
        if (!logSessionId2.equals(logSessionId)) {
            configuration.mediaFormat.setString("log-session-id", logSessionId2.getStringId());
        }
    }
}
