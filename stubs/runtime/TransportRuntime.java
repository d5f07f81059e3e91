// Stand-in for the transport runtime singleton: its uploader sends the events stored for a context.
package runtime;

import android.util.Log;

public final class TransportRuntime {
    public interface Uploader {
        void upload(TransportContext context, int attemptNumber);
    }

    private static final TransportRuntime instance = new TransportRuntime();

    /** Replaceable, so that a backend (or a test) can receive the uploads. */
    public Uploader uploader = (context, attempt) ->
            Log.d("TRuntime.Uploader", "upload " + context.backendName + " attempt " + attempt);

    public static TransportRuntime getInstance() {
        return instance;
    }
}
