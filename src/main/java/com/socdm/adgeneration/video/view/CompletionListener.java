/*
 * Moves a video view into its completed state, state 5, when playback ends.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // The check against 5 turns repeat completion callbacks into no-ops. Both the current and
        // target states become 5, but the view's completion handling and the listener call run
        // only when a listener is set.
        if (VideoView.getCurrentState(this.videoView) != 5) {
            VideoView.setCurrentState(5, videoView);
            VideoView.setTargetState(5, this.videoView);

            if (VideoView.getListener(videoView) != null) {
                VideoView.handleCompletion(this.videoView);
                VideoView.getListener(videoView).onCompletion();
            }

        }
    }
}
