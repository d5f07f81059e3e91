/*
 * Stores the video size on the view whenever the player reports a change, and asks for a relayout.
 */
package com.socdm.adgeneration.video.view;

import android.media.MediaPlayer;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoView videoView;


    public VideoSizeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogUtils.d(this.toString() + ": OnVideoSizeChangedListener");

        // Width and height are read back from the player rather than taken from the callback
        // arguments.
        VideoView.setVideoWidth(mp.getVideoWidth(), this.videoView);
        VideoView.setVideoHeight(mp.getVideoHeight(), this.videoView);

        // A size such as 1280x720 triggers layout; if either dimension is 0, the zeros are stored
        // but no layout is requested.
        if ((VideoView.getVideoWidth(this.videoView) != 0) && (VideoView.getVideoHeight(this.videoView)!= 0)) {
            videoView.requestLayout();
        }

    }
}
