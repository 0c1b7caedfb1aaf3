package com.netease.nim.uikit.common.util.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File operations on message attachments. */
public class AttachmentStore {

    /** Copies the file at from to to; the number of bytes copied, or -1 when it could not be copied. */
    public static long copy(String from, String to) {
        if (from == null || to == null) return -1;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            return total;
        } catch (IOException e) {
            return -1;
        }
    }
}
