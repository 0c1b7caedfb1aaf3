package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;

import java.io.File;

/** Where the chat keeps files on the device. */
public class StorageUtil {

    /** The folder saved pictures and videos go to (the camera album), ending with a separator. */
    public static String getSystemImagePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
