/*
 * Groups unrelated static helpers: bit-flag arithmetic, a checked and a named mapping for states 1
 * to 4, AlertDialog building, StringBuilder appending, and one-element iterators over fixed
 * service implementations. The class keeps no state. Helpers that take a StringBuilder change it
 * in place.
 */
package app.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import app.services.CallbackService;
import app.providers.DefaultServiceProvider;
import app.providers.DefaultCallbackService;
import app.services.ServiceProvider;
import app.util.SizeCalculator;

import com.fyber.fairbid.internal.Logger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import net.branolia.HoldAloftSearch.AdBannerManager;
import net.branolia.HoldAloftSearch.BannerClickListener;
import net.branolia.HoldAloftSearch.HoldAloftSearchActivity;

public abstract class DialogBuilderUtils {
    public static int mergeFlags(int a, int b, int c) {
        // Bit 0x80 is always set. For example, mergeFlags(1, 2, 4) gives 0x87, which is 135.
        return a | b | c | 0x80;
    }

    public static int flag80Of(int state) {
        // Returns either 0x80 or 0, so callers must compare against 0 rather than 1.
        return state & 0x80;
    }

    public static int flag40Of(int state) {
        return state & 0x40;
    }

    // accepts only the states 1 to 4
    public static int normalizeState(int state) {
        // Any other value reaches throw null, which throws a NullPointerException.
        switch (state) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    public static int sumOfFour(int flags, int redirectFlag, int readyFlag, int errorFlag) {
        // The first argument goes through SizeCalculator.computeSize; the other three are added
        // unchanged.
        return SizeCalculator.computeSize(flags) + redirectFlag + readyFlag + errorFlag;
    }

    public static AlertDialog.Builder appendMessage(StringBuilder appender, String content, String suffix, AlertDialog.Builder builder) {
        // The caller's builder keeps the appended text, so calling this again on the same builder
        // repeats the earlier content.
        appender.append(content);
        appender.append(suffix);
        String message = appender.toString();
        return builder.setMessage(message);
    }

    public static AlertDialog.Builder titledDialog(HoldAloftSearchActivity activity, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        return builder.setTitle(title);
    }

    public static String appendChar(String s, char c) {
        return s + c;
    }

    public static Iterator callbackIterator() {
        Iterator iterator;
        try {
            // Yields exactly one DefaultCallbackService. Any failure during construction is
            // rethrown as a ServiceConfigurationError with the original as its cause.
            iterator = Arrays.asList(new CallbackService[]{new DefaultCallbackService()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        return iterator;
    }

    public static void showDialog(AlertDialog.Builder builder, String title, String content, String posBtn, DialogInterface.OnClickListener listener) {
        // Overwrites any title or message already on the builder, and shows the dialog at once.
        builder.setTitle(title).setMessage(content).setPositiveButton(posBtn, listener).show();
    }

    public static void logAppend(StringBuilder appender, String message) {
        // The whole builder content is logged, not just the new message, so each call logs
        // everything appended so far.
        appender.append(message);
        String message2 = appender.toString();
        Logger.debug(message2);
    }

    public static void bindClickListener(AdBannerManager manager, int bannerNumber, ImageView icon) {
        icon.setOnClickListener(
            new BannerClickListener(manager, bannerNumber)
        );
    }

    public static Iterator providerIterator() {
        Iterator iterator;
        try {
            // Same pattern as callbackIterator, but with one DefaultServiceProvider.
            iterator = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        return iterator;
    }

    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
            default:
                // Unlike normalizeState, an unknown state does not throw; it returns the
                // four-letter text "null", not a null reference.
                return "null";
        }
    }
}
