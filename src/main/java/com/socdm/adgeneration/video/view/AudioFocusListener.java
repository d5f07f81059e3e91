/*
 * Silences a video view with setVolume(0, 0) when audio focus is taken away.
 */
package com.socdm.adgeneration.video.view;

import android.media.AudioManager;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VideoView videoView;


    public AudioFocusListener(VideoView videoView) {
        this.videoView = videoView;
    }

    public void onAudioFocusChange(int focusChange) {

        // Permanent loss, transient loss and loss that permits ducking all get full silence rather
        // than a lowered volume. Regaining focus only logs, so the volume stays at zero until
        // something else raises it. Unknown codes are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                LogUtils.d("AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                LogUtils.d("AUDIOFOCUS_LOSS");
                videoView.setVolume(0, 0);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT");
                videoView.setVolume(0, 0);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                videoView.setVolume(0, 0);
                break;
            default:
                break;
        }
    }
}
