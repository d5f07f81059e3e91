/*
 * Finishes preparing a video view. It marks the view prepared (state 2), tells the listener,
 * records the video size, and restores a saved seek position while leaving the player paused.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.ADGPlayerError;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtils.d(this.toString() + ": onPreparedListener");

        VideoView.setCurrentState(2, this.videoView);

        // The listener is told before the size is read and outside the try, so an exception it
        // throws is not caught here.
        VideoView.VideoViewListener listener = VideoView.getListener(videoView);
        if (listener != null) listener.onPrepared();

        try {
            VideoView.setVideoWidth(mediaPlayer.getVideoWidth(), this.videoView);
            VideoView.setVideoHeight(mediaPlayer.getVideoHeight(), this.videoView);

            // Starting and at once pausing leaves the player paused at its start. A seek follows
            // only for a non-zero saved position such as 4000 ms; 0 keeps the start.
            mediaPlayer.start();
            mediaPlayer.pause();
            int msec = VideoView.getSeekPosition(this.videoView);
            if (msec != 0) {
                videoView.seekTo(msec);
            }

            // Layout is requested only when both dimensions are non-zero.
            if ((VideoView.getVideoWidth(this.videoView) != 0) && VideoView.getVideoHeight(this.videoView)!= 0) {
                videoView.requestLayout();
            }

        } catch (IllegalStateException e) {
            // Any IllegalStateException from these player calls is logged and reported as an
            // error, and the current state stays at 2.
            LogUtils.e(ADGPlayerError.UNSPECIFIED.toString(), e);

            VideoView.VideoViewListener videoViewListener = VideoView.getListener(videoView);
            if (videoViewListener != null) videoViewListener.onError();
        }
    }
}
