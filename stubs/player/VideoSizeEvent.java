// Stand-in for a media player listener event carrying a video size.
package player;

import com.google.android.exoplayer2.video.VideoSize;

public final class VideoSizeEvent {
    public final VideoSize videoSize;
    public final int kind;

    public VideoSizeEvent(VideoSize videoSize, int kind) {
        this.videoSize = videoSize;
        this.kind = kind;
    }
}
