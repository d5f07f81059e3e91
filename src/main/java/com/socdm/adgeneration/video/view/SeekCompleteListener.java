/*
 * Resumes playback after a seek only when the video view's target state is 3; any other target
 * leaves the player as the seek left it.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoView videoView;

    public SeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (VideoView.getTargetState(this.videoView) == 3) {
            this.videoView.start();

            return;
        }
    }
}
