package com.welsatix.utils;

import java.io.File;

/**
 * File helpers of the effect layer.
 */
public class MTFileUtils {
    public static boolean isPathExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }
}
