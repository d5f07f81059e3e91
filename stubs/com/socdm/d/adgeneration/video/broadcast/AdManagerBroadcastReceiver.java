// Stand-in for the ADG SDK player broadcasts (com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver): local broadcasts to the manager with an id.
package com.socdm.d.adgeneration.video.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.socdm.adgeneration.video.view.VideoView;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.config.AdConfiguration;

public final class AdManagerBroadcastReceiver {
    public static final String ACTION_MEDIA_EVENT = "com.socdm.d.adgeneration.video.action.mediaEvent";

    public static void broadcastAction(Context context, long id, String action) {
        send(context, new Intent(action).putExtra("id", id));
    }

    public static void broadcastAction(Context context, long id, String action, AdConfiguration configuration) {
        send(context, new Intent(action).putExtra("id", id).putExtra("configuration", configuration));
    }

    public static void broadcastAction(Context context, long id, String action, AdConfiguration configuration, VideoView videoView) {
        send(context, new Intent(action).putExtra("id", id).putExtra("configuration", configuration)
                .putExtra("position", videoView == null ? 0 : videoView.getCurrentPosition()));
    }

    public static void broadcastAction(Context context, long id, AdConfiguration configuration, MeasurementConsts.mediaEvents event) {
        send(context, new Intent(ACTION_MEDIA_EVENT).putExtra("id", id).putExtra("configuration", configuration)
                .putExtra("event", event.name()));
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
