package util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream as lower-case hex, the form the map server's check.php answers with.
 */
public final class StreamUtils {
    private StreamUtils() {}

    /** Reads the stream to its end and closes it. */
    public static String md5(InputStream input) throws IOException {
        try (InputStream in = input) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // The loop ends at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking to 0..255 gives each byte exactly two digits: -1 becomes "ff", not a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap only keeps the method's single
            // checked exception.
            throw new IOException(e);
        }
    }
}
