// Stand-in for the ADG SDK fullscreen video activity (com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity): its views and the accessors its parts call.
package com.socdm.d.adgeneration.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.video.BroadcastMediaListener;
import app.video.ControlClickListener;
import app.video.DialogBuilderUtils;
import app.video.FullscreenLayout;
import app.video.UnmuteAction;
import app.video.MuteAction;

import com.socdm.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.vast.VastAd;

public class ADGPlayerFullscreenActivity extends Activity implements VastPlayer.VastPlayerListener {
    public VastPlayer player;
    public View endCardImage, endCardButton, soundOnButton, soundOffButton, replayButton;
    public AdConfiguration configuration;
    public long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getLongExtra("id", 0L);
        configuration = new AdConfiguration();
        FullscreenLayout root = new FullscreenLayout(this, this);
        player = new VastPlayer(this, new VastAd(getIntent().getStringExtra("url")));
        player.listener = this;
        player.setVastMediaEventListenerForManger(new BroadcastMediaListener(this));
        root.addView(player);
        LinearLayout endCard = new LinearLayout(this);
        endCardImage = new ImageView(this);
        endCardButton = new ImageView(this);
        endCard.addView(endCardButton);
        endCard.addView(endCardImage);
        root.addView(endCard);
        soundOnButton = new ImageView(this);
        soundOffButton = new ImageView(this);
        replayButton = new ImageView(this);
        replayButton.setVisibility(View.INVISIBLE);
        for (View button : new View[]{soundOnButton, soundOffButton, replayButton}) root.addView(button);
        endCardButton.setOnClickListener(new ControlClickListener(this));
        soundOffButton.setOnClickListener(new ControlClickListener(this, (MuteAction) null));
        soundOnButton.setOnClickListener(new ControlClickListener(this, (UnmuteAction) null));
        replayButton.setOnClickListener(new ControlClickListener(this, (DialogBuilderUtils) null));
        setContentView(root);
    }

    @Override
    public void onInView() {
    }

    @Override
    public void onOutView() {
    }

    @Override
    public void onCompletion() { replayButton.setVisibility(View.VISIBLE); }

    public static ADGPlayerFullscreenActivity a(ADGPlayerFullscreenActivity x) { return x; }

    public static VastPlayer b(ADGPlayerFullscreenActivity x) { return x.player; }

    public static View c(ADGPlayerFullscreenActivity x) { return x.endCardImage; }

    public static View d(ADGPlayerFullscreenActivity x) { return x.endCardButton; }

    public static View e(ADGPlayerFullscreenActivity x) { return x.soundOnButton; }

    public static View f(ADGPlayerFullscreenActivity x) { return x.soundOffButton; }

    public static View g(ADGPlayerFullscreenActivity x) { return x.replayButton; }

    public static AdConfiguration h(ADGPlayerFullscreenActivity x) { return x.configuration; }

    public static long i(ADGPlayerFullscreenActivity x) { return x.id; }
}
