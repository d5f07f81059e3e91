/*
 * Handles taps on the controls of the full-screen player, with one action per code in the field
 * to. 0 sends a clickthrough broadcast, 1 closes the activity, 2 replays, 3 mutes, and any other
 * value unmutes. The overloaded constructors choose the code from the static type of their second
 * argument and ignore the argument's value.
 */
package app.video;

import android.view.View;

import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Public and not final, so the action can change after construction.
     */
    public int to;
    public final ADGPlayerFullscreenActivity activity;

    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity) {
        // A listener built with no marker sends a clickthrough.
        this(adGPlayerFullscreenActivity, 0);
    }

    @Override
    public final void onClick(View v) {
        switch (this.to) {
            case 0:
                AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(this.activity), ADGPlayerFullscreenActivity.i(this.activity), "com.socdm.d.adgeneration.video.action.clickthrough");
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                // Replay happens only in playback state, and only then is g hidden.
                if (ADGPlayerFullscreenActivity.b(this.activity) != null && ADGPlayerFullscreenActivity.b(this.activity).isInPlaybackState()) {
                    ADGPlayerFullscreenActivity.b(this.activity).replay();
                    ADGPlayerFullscreenActivity.g(this.activity).setVisibility(View.INVISIBLE);
                }
                return;
            case 3:
                // e and f swap visibility between mute and unmute.
                if (ADGPlayerFullscreenActivity.e(this.activity) != null) {
                    ADGPlayerFullscreenActivity.e(this.activity).setVisibility(View.VISIBLE);
                }
                if (ADGPlayerFullscreenActivity.f(this.activity) != null) {
                    ADGPlayerFullscreenActivity.f(this.activity).setVisibility(View.INVISIBLE);
                }
                // Unlike the replay case, mute and unmute call b without checking it for null.
                ADGPlayerFullscreenActivity.b(this.activity).mute();
                return;
            // This branch handles code 4 and also any other value not listed above, including
            // negative ones.
            default:
                if (ADGPlayerFullscreenActivity.e(this.activity) != null) {
                    ADGPlayerFullscreenActivity.e(this.activity).setVisibility(View.INVISIBLE);
                }
                if (ADGPlayerFullscreenActivity.f(this.activity) != null) {
                    ADGPlayerFullscreenActivity.f(this.activity).setVisibility(View.VISIBLE);
                }
                ADGPlayerFullscreenActivity.b(this.activity).unmute();
                return;
        }
    }

    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity, int i) {
        this.to = i;
        this.activity = adGPlayerFullscreenActivity;
    }

    /**
     * The marker's type only selects the replay code; the instance is never read.
     */
    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity, DialogBuilderUtils dialogBuilderUtils) {
        this(adGPlayerFullscreenActivity, 2);
    }

    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity, MuteAction marker) {
        this(adGPlayerFullscreenActivity, 3);
    }

    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity, UnmuteAction marker) {
        this(adGPlayerFullscreenActivity, 4);
    }

    /**
     * Java picks the most specific overload, so a MuteAction, UnmuteAction or DialogBuilderUtils
     * argument selects its own constructor. Any other type falls through to this one and closes
     * the activity.
     */
    public ControlClickListener(ADGPlayerFullscreenActivity adGPlayerFullscreenActivity, Object marker) {
        this(adGPlayerFullscreenActivity, 1);
    }
}
