/*
 * Turns MediaPlayer errors into the video view's error state unless the view handles them itself.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView videoView;

    public ErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // A true result from handleError is returned as is, leaving the states and listener alone.
        // Otherwise both states become -1 and the listener is told. Returning false then lets
        // MediaPlayer go on to its completion listener, per the Android contract.
        boolean hasException = VideoView.handleError(videoView, mediaPlayer, what, extra);
        if (hasException) {
            return true;
        } else {
            VideoView.setCurrentState(-1, videoView);
            VideoView.setTargetState(-1, videoView);

            VideoView.VideoViewListener videoViewListener = VideoView.getListener(videoView);
            if(videoViewListener != null) videoViewListener.onError();

            return false;
        }
    }
}
