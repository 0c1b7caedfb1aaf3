package com.elnoro.compressvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the app's video compression module (a video encoder, which can't run here): the
 * video is copied into the output folder unchanged; the copy's path, or null when it fails.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    public static String compressVideo(Context context, String path, String outDir) {
        File out = new File(outDir, "compressed_" + new File(path).getName());
        try (InputStream in = new FileInputStream(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
