/*
 * Stream helpers: one closes a resource and discards any failure, the other copies all remaining
 * bytes from one stream to another in 4048-byte chunks. Neither method closes the streams passed
 * to copy.
 */
package com.baidu.mobstat;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns true only on reaching end of input; null arguments or any IOException give false,
     * possibly after partial output.
     */
    public static boolean copy(InputStream inputStream, OutputStream oStream) {
        if (inputStream == null || oStream == null) {
            return false;
        }
        byte[] buffer = new byte[4048];
        while (true) {
            try {
                int readCount = inputStream.read(buffer);
                if (readCount == -1) {
                    return true;
                }
                oStream.write(buffer, 0, readCount);
            } catch (IOException e) {
                return false;
            }
        }
    }
}
