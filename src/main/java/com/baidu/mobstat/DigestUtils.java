/*
 * Computes MD5 and SHA-256 digests of byte arrays or file contents and returns them as lower-case
 * hex strings. The nested helper classes get a MessageDigest by algorithm name and pass it to
 * digestBytes or digestFile, which feed in the data and hand the raw digest to toHex. A missing
 * algorithm or a read failure yields an empty string instead of an exception.
 */
package com.baidu.mobstat;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

    public static class Md5Utils {

        public static String md5Bytes(byte[] bytes) {
            try {
                return DigestUtils.digestBytes(MessageDigest.getInstance("md5"), bytes);
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static class Sha256Utils {

        public static String sha256File(File file) {
            try {
                return DigestUtils.digestFile(MessageDigest.getInstance("SHA-256"), file);
            } catch (NoSuchAlgorithmException e) {
                return "";
            }
        }

        public static String sha256Bytes(byte[] bytes) {
            try {
                return DigestUtils.digestBytes(MessageDigest.getInstance("SHA-256"), bytes);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /* Lower-case hex encoding of the given bytes. */
    private static String toHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that the shift copies in for negative bytes: 0xAF is
            // -81, shifted gives -6, masked gives 10, which becomes 'a'.
            int high = (bytes[i] >> 4) & 15;
            int low = bytes[i] & 15;
            if (high >= 10) {
                // 97 is 'a' and 48 is '0', so each byte becomes two characters and a 16-byte MD5
                // digest becomes 32.
                high = (high + 97) - 10;
            } else {
                high += 48;
            }
            stringBuilder.append((char) high);
            if (low >= 10) {
                low = (low + 97) - 10;
            } else {
                low += 48;
            }
            stringBuilder.append((char) low);
        }
        return stringBuilder.toString();
    }

    /* Returns "" for non-files and on read errors. */
    private static String digestFile(MessageDigest messageDigest, File f) {
        if (f.isFile()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                byte[] buf = new byte[4048];
                while (true) {
                    int len = fileInputStream.read(buf);
                    if (len == -1) {
                        break;
                    }
                    // Only the len bytes actually read are hashed, so a short final read adds no
                    // leftover buffer content.
                    messageDigest.update(buf, 0, len);
                }
            } catch (Exception e) {
                // Read failures close the stream, ignore any close error and return an empty
                // string.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                    }
                }
                return "";
            } catch (Throwable th) {
                // Non-Exception throwables still close the stream but are rethrown.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e3) {
                    }
                }
                throw th;
            }
            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
            // digest() also resets the MessageDigest.
            return toHex(messageDigest.digest());
        }
        // Directories and missing paths also give an empty string.
        return "";
    }

    private static String digestBytes(MessageDigest messageDigest, byte[] source) {
        messageDigest.update(source);
        return toHex(messageDigest.digest());
    }
}
