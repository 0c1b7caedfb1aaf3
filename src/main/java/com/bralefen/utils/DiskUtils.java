/*
 * Resolves the folders the app stores its files in and makes sure they exist. Most getters append
 * a fixed subfolder name to the root path from FileUtilsLite.getRootPath, call
 * FileUtilsLite.createDir on it and return it with a trailing slash, so a caller can append a file
 * name directly. getCacheDir instead chooses between the internal and external cache folders, and
 * the qrcode and danmaku getters build on its result. The class holds no state, so each call
 * recomputes its path and repeats the directory creation.
 */
package com.bralefen.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.bralefen.env.AppEnvLite;

import java.io.File;

public class DiskUtils {

    /**
     * Free bytes are available blocks times block size, integer-divided down to megabytes, so any
     * remainder is dropped before the comparison with 10. With 4096-byte blocks, 2560 free blocks
     * give exactly 10 MB and return true, while 2559 blocks give 10,481,664 bytes, which truncates
     * to 9 MB and returns false.
     */
    public static boolean hasEnoughStorage() {
        StatFs stat = new StatFs(FileUtilsLite.getRootPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long requiredMB = 10;
        return availableBlocks * blockSize / 1024 / 1024 >= requiredMB;
    }

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount also returns false.
     */
    public static boolean checkSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getBaseDir() {
        return FileUtilsLite.getRootPath();
    }

    /**
     * This is always the internal cache folder, whereas getCacheDir prefers external storage when
     * it is mounted.
     */
    public static String getPrivateCacheDir() {
        return AppEnvLite.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * The subfolder is joined by plain concatenation, so the root path must already end with a
     * separator for log/ to land inside it; the same holds for every getter built this way.
     */
    public static String getLogDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("log/");
        String logdir = buffer.toString();
        FileUtilsLite.createDir(logdir);
        return buffer.toString();
    }

    public static String getErrDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("err/");
        String errdir = buffer.toString();
        FileUtilsLite.createDir(errdir);
        return buffer.toString();
    }

    public static String getTempSDPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("temp/");
        String tmp = buffer.toString();
        FileUtilsLite.createDir(tmp);
        return buffer.toString();
    }

    public static String getThumbSDPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("thumb/");
        String tmp = buffer.toString();
        FileUtilsLite.createDir(tmp);
        return buffer.toString();
    }

    public static String getAudioSDPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("audio/");
        String tmp = buffer.toString();
        FileUtilsLite.createDir(tmp);
        return buffer.toString();
    }

    public static String getVideoSDPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("video/");
        String tmp = buffer.toString();
        FileUtilsLite.createDir(tmp);
        return buffer.toString();
    }

    public static String getRecSDPath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("rec_file/");
        String tmp = buffer.toString();
        FileUtilsLite.createDir(tmp);
        return buffer.toString();
    }

    /**
     * The internal cache folder is kept when external storage is not mounted. When it is mounted,
     * the result is reset to empty and replaced by the external cache folder. If that lookup
     * throws, for example because getExternalCacheDir returned null, the result stays empty and
     * triggers the fallback below. The path comes from getAbsolutePath, so it has no trailing
     * separator.
     */
    public static String getCacheDir() {
        String result = AppEnvLite.getContext().getCacheDir().getAbsolutePath();
        if (checkSDCard()) {
            result = "";
            try {
                result = AppEnvLite.getContext().getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
            }
            // fall back to a cache folder under the base dir when no external cache dir is available
            if (TextUtils.isEmpty(result)) {
                File file = new File(getBaseDir(), "cache");
                FileUtilsLite.createDir(file.getAbsolutePath());
                result = file.getAbsolutePath();
            }
        }
        return result;
    }

    public static String getQRCode() {
        String path = getCacheDir();
        // A separator is added here because getCacheDir returns none. mkdir creates only this last
        // level, and its result is not checked.
        path = path + File.separator + "qrcode";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        return path;
    }

    public static String getDanmakuCacheDir() {
        String path = getCacheDir();
        path = path + File.separator + "danmaku";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        return path;
    }

    public static String getHttpDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("http/");
        String httpdir = buffer.toString();
        FileUtilsLite.createDir(httpdir);
        return buffer.toString();
    }

    public static String getChatLog() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("chatlog/");
        String chatlog = buffer.toString();
        FileUtilsLite.createDir(chatlog);
        return buffer.toString();
    }


    public static String getCrashDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("crash/");
        String crashdir = buffer.toString();
        FileUtilsLite.createDir(crashdir);
        return buffer.toString();
    }

    public static String getMusicDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("music/");
        String dir = buffer.toString();
        FileUtilsLite.createDir(dir);
        return buffer.toString();
    }

    public static String getAnimDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("anim/");
        String dir = buffer.toString();
        FileUtilsLite.createDir(dir);
        // This runs after createDir so that the folder exists before createNoMediaFile is called
        // on it; getMVDir repeats the same order.
        FileUtilsLite.createNoMediaFile(dir);
        return buffer.toString();
    }

    public static String getMVDir() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseDir());
        buffer.append("mv/");
        String dir = buffer.toString();
        FileUtilsLite.createDir(dir);
        FileUtilsLite.createNoMediaFile(dir);
        return buffer.toString();
    }

    /**
     * pathid is appended straight after mv/, so "clip.mp4" gives the root path followed by
     * mv/clip.mp4. Each call also recreates the folder.
     */
    public static String getMVPath(String pathid) {
        return getMVDir() + pathid;
    }
}
