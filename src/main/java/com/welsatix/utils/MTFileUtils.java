package com.welsatix.utils;

import java.io.File;

/**
 * File helpers of the effect layer.
 */
public class MTFileUtils {
    public static boolean isPathExists(String path) {
        return path != null && new File(path).exists();
    }
}
