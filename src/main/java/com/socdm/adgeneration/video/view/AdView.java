/*
 * Builds the inline video ad: a container holding the VastPlayer, with its own click listener,
 * plus image buttons that each get an AdClickListener with a mode. The view is the player's
 * listener, so onCompletion reveals the replay button and, unless keepsViewsOnReplay is set, hides
 * the player container. resume and pause forward to the player, and static accessors expose the
 * parts.
 */
package com.socdm.adgeneration.video.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.vast.VastAd;

/**
 * The inline video ad: the player with its click area, a click-through button, a replay button
 * shown at the end and the sound on/off buttons, each wired to an AdClickListener mode.
 */
public class AdView extends FrameLayout implements VastPlayer.VastPlayerListener {
    private final ADGPlayerAdManager controller;
    private final VastPlayer vastPlayer;
    private final boolean keepsViewsOnReplay;
    private final FrameLayout playerContainer;
    private final ImageView replayButton;
    private final ImageView soundOnButton;
    private final ImageView soundOffButton;

    public AdView(Context context, ADGPlayerAdManager controller, VastAd vastAd, boolean muted, boolean keepsViewsOnReplay) {
        super(context);
        this.controller = controller;
        this.keepsViewsOnReplay = keepsViewsOnReplay;
        playerContainer = new FrameLayout(context);
        vastPlayer = new VastPlayer(context, vastAd);
        // Set before any playback so the player's completion reaches onCompletion here.
        vastPlayer.listener = this;
        playerContainer.addView(vastPlayer);
        // The container's click uses the AdClickListener constructor that takes no mode.
        playerContainer.setOnClickListener(new AdClickListener(this));
        addView(playerContainer);
        // The info button (mode 1) is added but not kept in a field.
        button(android.R.drawable.ic_menu_info_details, Gravity.TOP | Gravity.END, 1);
        replayButton = button(android.R.drawable.ic_media_previous, Gravity.CENTER, 2);
        // The replay button stays invisible until onCompletion shows it.
        replayButton.setVisibility(INVISIBLE);
        // soundOnButton uses mode 4 and soundOffButton mode 3. Both share the bottom-end corner,
        // and since FrameLayout draws later children on top, soundOffButton lies over
        // soundOnButton.
        soundOnButton = button(android.R.drawable.ic_lock_silent_mode, Gravity.BOTTOM | Gravity.END, 4);
        soundOffButton = button(android.R.drawable.ic_lock_silent_mode_off, Gravity.BOTTOM | Gravity.END, 3);
        (muted ? soundOffButton : soundOnButton).setVisibility(INVISIBLE);
        // One sound button stays visible: muted hides soundOffButton and leaves soundOnButton,
        // unmuted does the reverse. Muting the player here matches that state.
        if (muted) vastPlayer.mute();
    }

    /**
     * Adds the button at the given gravity with wrap-content size. The order of calls sets which
     * button is drawn on top.
     */
    private ImageView button(int icon, int gravity, int mode) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setOnClickListener(new AdClickListener(this, mode));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public VastPlayer getVastPlayer() { return vastPlayer; }

    public void resume() { vastPlayer.play(); }

    public void pause() { vastPlayer.pause(); }

    @Override
    public void onInView() {
    }

    @Override
    public void onOutView() {
    }

    @Override
    public void onCompletion() {
        replayButton.setVisibility(VISIBLE);
        // With keepsViewsOnReplay the player container stays visible behind the replay button.
        if (!keepsViewsOnReplay) playerContainer.setVisibility(INVISIBLE);
    }

    public static ADGPlayerAdManager getAdController(AdView a) { return a.controller; }

    public static VastPlayer getVastPlayer(AdView a) { return a.vastPlayer; }

    /** A replay counts the quartiles again. */
    public static void notifyReplay(AdView a) { a.vastPlayer.quartilesSent = 0; }

    public static boolean keepsViewsOnReplay(AdView a) { return a.keepsViewsOnReplay; }

    public static View getReplayButton(AdView a) { return a.replayButton; }

    public static View getPlayerContainer(AdView a) { return a.playerContainer; }

    public static ImageView getSoundOnButton(AdView a) { return a.soundOnButton; }

    public static ImageView getSoundOffButton(AdView a) { return a.soundOffButton; }
}
