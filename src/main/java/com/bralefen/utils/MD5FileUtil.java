/*
 * Computes MD5 digests and renders them as lower-case hex. getFileMD5String streams the file in 8
 * KB chunks, while getMD5String hashes the whole text at once; both go through md5 and toHex. A
 * missing MD5 provider surfaces as IllegalStateException rather than a checked exception.
 */
package com.bralefen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, of a file's bytes or of a text's UTF-8 bytes.
 */
public class MD5FileUtil {

    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; the loop stops on any non-positive count.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        return toHex(digest.digest());
    }

    public static String getMD5String(String text) {
        return toHex(md5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x prints a negative byte as its unsigned value in two digits: (byte) -1 gives ff
            // and 10 gives 0a, so 16 digest bytes make 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
