/*
 * Checks the MD5 and SHA-256 hex helpers against known digests of "abc" and their empty-string
 * results for null input or a directory. It also checks the stream copy and quiet-close helpers
 * with normal, null and failing streams.
 */
package com.baidu.mobstat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class DigestUtilsTest {

    private static final String ABC_SHA256 = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";

    @Test
    public void digestsBytesAndFiles() throws IOException {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.Md5Utils.md5Bytes(abc));
        assertEquals(ABC_SHA256, DigestUtils.Sha256Utils.sha256Bytes(abc));
        // Null input gives an empty string, not an exception.
        assertEquals("", DigestUtils.Md5Utils.md5Bytes(null));

        File file = File.createTempFile("digest", ".txt");
        Files.write(file.toPath(), abc);
        assertEquals(ABC_SHA256, DigestUtils.Sha256Utils.sha256File(file));
        // A directory cannot be read as a file, so the file digest returns empty.
        assertEquals("", DigestUtils.Sha256Utils.sha256File(file.getParentFile()));
        file.delete();
    }

    @Test
    public void copiesStreamsAndClosesQuietly() {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            // Byte values wrap every 256, so any dropped or reordered chunk would show in the
            // array comparison.
            data[i] = (byte) i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(StreamUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
        // copy reports false for a null stream or one that throws, instead of passing the
        // exception on.
        assertFalse(StreamUtils.copy(null, out));
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        assertFalse(StreamUtils.copy(failing, out));

        boolean[] closed = {false};
        // closeQuietly still calls close and swallows its IOException; a null argument is accepted
        // too.
        StreamUtils.closeQuietly((Closeable) () -> {
            closed[0] = true;
            throw new IOException("ignored");
        });
        assertTrue(closed[0]);
        StreamUtils.closeQuietly(null);
    }
}
