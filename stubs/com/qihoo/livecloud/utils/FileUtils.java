package com.qihoo.livecloud.utils;

import java.io.File;

/** Stand-in for the Qihoo SDK's file helper: the one call the player code makes. */
public class FileUtils {

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
