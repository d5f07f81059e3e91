/*
 * Starts the local server on a free port and writes its address into the service_host preference
 * before any activity exists, so URLs built through ServiceHosts go to it. It then takes the
 * launcher activity from the package manager, drives it through its lifecycle, and lets queued
 * main-looper work run. Finally it records the resulting window as an image and as an indented
 * view list.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import net.branolia.HoldAloftSearch.ServiceHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The start command's host (README): launches the manifest's launcher activity under Robolectric,
 * with the web services pointed at the local stand-in server, runs its main looper for a few seconds, then writes target/start/screen.png (a drawing of the
 * window) and target/start/views.txt (the visible views).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The web services the app calls are answered by the local stand-in server.
        int port = localserver.LocalServer.start(0);
        // commit rather than apply, so the value is stored before the activity can read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServiceHosts.KEY, "http://127.0.0.1:" + port).commit();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The activity class comes from the manifest's launch intent, so it is never named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Advances the paused main-looper clock and runs tasks that fall due within it. The length
        // comes from the system property start.seconds, default 5; e.g. -Dstart.seconds=10 lets
        // posts delayed up to 10 s fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 5)));

        File out = new File("target/start");
        out.mkdirs();
        View root = activity.getWindow().getDecorView().getRootView();
        // A root that was never laid out has size 0, which createBitmap rejects, so each side is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
            dump(root, "", views);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry name falls back to its number.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        // Lines read like: TextView #title "Hello", with children indented two more spaces per
        // level.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
