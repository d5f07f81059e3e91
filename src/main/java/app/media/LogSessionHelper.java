package app.media;

import android.media.metrics.LogSessionId;

import androidx.annotation.DoNotInline;

import k1.EventDetails;
import k1.PlaybackEvent;

public abstract class LogSessionHelper {
    @DoNotInline
    public static void applyLogSessionId(ParamsHolder paramsHolder, PlaybackEvent playbackEvent) {
        EventDetails eventDetails = playbackEvent.details;
        // Throws NullPointerException here if details is null, before the session id is read.
        eventDetails.getClass();
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
        LogSessionId logSessionId2 = eventDetails.sessionId;
        // Writes the key only for a real session, so a NONE id never reaches the media format.
        if (!logSessionId2.equals(logSessionId)) {
            paramsHolder.mediaFormat.setString("log-session-id", logSessionId2.getStringId());
        }
    }
}
