/*
 * Routes clicks on an ad's views to one of five actions chosen by an integer mode: forwarding a
 * click or a click-through to the ad controller, replaying the VAST video, or muting or unmuting
 * it. Each action reaches the AdView's parts through static accessors on AdView, so the listener
 * holds only the view and the mode. The overloaded constructors pick the mode from a parameter's
 * type and drop the argument itself.
 */
package com.socdm.adgeneration.video.view;

import android.view.View;
import android.widget.ImageView;

import com.socdm.d.adgeneration.utils.LogUtils;

public final class AdClickListener implements View.OnClickListener {
    public final AdView adView;
    /**
     * Public and not final, so reassigning it changes what later clicks do; values outside 0 to 3
     * take the unmute branch.
     */
    public int mode = 0;

    public AdClickListener(AdView adView, int mode) {
        this.mode = mode;
        this.adView = adView;
    }

    public AdClickListener(AdView adView) {
        this(adView, 0);
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 1 do nothing until the controller reports ready, so early clicks are dropped
        // rather than queued.
        switch (this.mode) {
            case 0: {
                LogUtils.d(this.toString()+": onClick");
                if(AdView.getAdController(this.adView).isReady()) {
                    AdView.getAdController(this.adView).onClick();
                }
                break;
            }
            case 1: {
                LogUtils.d(this.toString()+": onClick");
                if(AdView.getAdController(this.adView).isReady()) {
                    AdView.getAdController(this.adView).onClickThrough();
                }
                break;
            }
            case 2: {
                VastPlayer vastPlayer = AdView.getVastPlayer(AdClickListener.this.adView);

                // Replays only when a player exists and is in a playback state; a click before
                // that is ignored.
                if (vastPlayer != null && vastPlayer.isInPlaybackState()) {
                    AdView.getVastPlayer(AdClickListener.this.adView).replay();
                    AdView.notifyReplay(AdClickListener.this.adView);

                    // Unless the view is set to keep its views, the replay button is hidden and
                    // the player container is shown again.
                    if (!AdView.keepsViewsOnReplay(AdClickListener.this.adView)) {
                        AdView.getReplayButton(AdClickListener.this.adView).setVisibility(View.INVISIBLE);
                        AdView.getPlayerContainer(AdClickListener.this.adView).setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 3: {
                // Mute shows the sound-on button and hides sound-off, each only if present, before
                // muting the player.
                if (AdView.getVastPlayer(AdClickListener.this.adView) != null) {
                    ImageView soundOnButton = AdView.getSoundOnButton(AdClickListener.this.adView);
                    if (soundOnButton != null) soundOnButton.setVisibility(View.VISIBLE);

                    ImageView soundOffButton = AdView.getSoundOffButton(AdClickListener.this.adView);
                    if (soundOffButton != null) soundOffButton.setVisibility(View.INVISIBLE);

                    AdView.getVastPlayer(AdClickListener.this.adView).mute();
                }
                break;
            }
            // Unmute mirrors mode 3; it is reached by mode 4 from the VastTracker constructor and
            // by any unknown mode.
            default: {
                if (AdView.getVastPlayer(AdClickListener.this.adView) != null) {
                    ImageView soundOnButton = AdView.getSoundOnButton(AdClickListener.this.adView);
                    if (soundOnButton != null) soundOnButton.setVisibility(View.INVISIBLE);

                    ImageView soundOffButton = AdView.getSoundOffButton(AdClickListener.this.adView);
                    if (soundOffButton != null) soundOffButton.setVisibility(View.VISIBLE);

                    AdView.getVastPlayer(AdClickListener.this.adView).unmute();
                }
                break;
            }
        }
    }

    /**
     * Only the static type of the second argument matters: Object gives mode 1, and the value is
     * never stored.
     */
    public AdClickListener(AdView adView, Object obj) {
        this(adView, 1);
    }

    /**
     * Selects the replay mode 2; the argument is discarded.
     */
    public AdClickListener(AdView adView, androidx.versionedparcelable.a_2 a_2) {
        this(adView, 2);
    }

    public AdClickListener(AdView adView, VastTracker vastTracker) {
        this(adView, 4);
    }

    public AdClickListener(AdView adView, VastAction vast) {
        this(adView, 3);
    }
}
