/*
 * Plays and pauses a VAST player as its view enters and leaves view, and tells its viewability
 * tracker and listener.
 */
package com.socdm.adgeneration.video.view;

import com.socdm.d.adgeneration.utils.Viewability;

public final class VastPlayerViewabilityListener implements Viewability.ViewabilityListener {
    public final VastPlayer player;

    public VastPlayerViewabilityListener(VastPlayer vastPlayer) {
        this.player = vastPlayer;
    }

    @Override
    public void onChange(boolean visible) {
        // Becoming visible needs both a video view in a playback state and a tracker; without
        // either, nothing happens.
        if (visible) {
            if (VastPlayer.getVideoView(this.player).isInPlaybackState() && VastPlayer.getViewabilityTracker(this.player) != null) {
                VastPlayer.setInView(this.player, true);
                this.player.play();
                VastPlayer.getViewabilityTracker(this.player).inView();
                VastPlayer.getListener(this.player).onInView();
            }
        } else {
            // Leaving view needs only a tracker, so the player is paused and marked out of view
            // whatever its playback state.
            if (VastPlayer.getViewabilityTracker(this.player) != null) {
                VastPlayer.setInView(this.player, false);
                this.player.pause();
                VastPlayer.getViewabilityTracker(this.player).outView();
                VastPlayer.getListener(this.player).onOutView();
            }
        }
    }
}
