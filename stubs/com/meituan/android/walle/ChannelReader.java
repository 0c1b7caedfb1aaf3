package com.meituan.android.walle;

import java.io.File;

/**
 * Stand-in for Walle's channel reader (not served): a package built here has no channel block
 * in its signature, so no raw channel JSON is found.
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String getRaw(File apkFile) {
        return null;
    }
}
