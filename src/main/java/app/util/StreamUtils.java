/*
 * Stream helpers: close without throwing, and copy all of an InputStream into an OutputStream
 * through a 4096-byte buffer, returning the byte count. Neither stream is closed or flushed by the
 * copy methods.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Null is ignored and IOException swallowed; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {

        try {
            if (closeable != null) {
                closeable.close();
            }

        } catch (IOException ioe) {
            // ignore
        }

    }

    public static int copyInt (final InputStream in, final OutputStream out)
            throws IOException {

        final long size = copy(in, out);

        // More than Integer.MAX_VALUE bytes returns -1, though all bytes were still written.
        if (size > Integer.MAX_VALUE) {
            return -1;
        }

        return (int) size;
    }

    public static long copy(final InputStream in, final OutputStream out)
            throws IOException {

        final byte[] buffer = new byte[4096];
        return copyWithBuffer(in, out, buffer);
    }

    public static long copyWithBuffer (
            final InputStream in,
            final OutputStream out,
            final byte[] buffer) throws IOException {

        long count = 0L;
        int readBytes;

        // Reads until read returns -1, writing only the bytes each read filled. Example: 10000
        // bytes may arrive as 4096, 4096 and 1808, giving count 10000.
        while ( -1 != (readBytes = in.read(buffer))) {
            out.write(buffer, 0, readBytes);
            count += readBytes;
        }

        return count;
    }

}
