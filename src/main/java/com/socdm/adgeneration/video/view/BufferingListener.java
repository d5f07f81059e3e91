/*
 * Relays MediaPlayer buffering progress to the video view.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final VideoView videoView;

    public BufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        LogUtils.d(this.toString() + ": onBufferingUpdateListener");

        // The percentage is stored on the view first and forwarded to the view's listener only if
        // one is set, so buffering state is kept even with no listener.
        VideoView.setBufferPercentage(percent, this.videoView);

        VideoView.VideoViewListener listener = VideoView.getListener(videoView);
        if (listener != null) listener.onBuffering(percent);
    }
}
