// Stand-in for the transport runtime singleton: its uploader is replaceable and by default only logs the upload.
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
