package com.qihoo.livecloud.play.jni;

import android.view.Surface;

/** Stand-in for the Qihoo player engine's JNI entry (native libjplayer does not run here). */
public class JPlayer {

    /**
     * Writes a cover picture of the video at videoPath to jpgPath; without the native decoder the
     * cover is an empty file. A missing video is an error.
     */
    public static int genthumb(String videoPath, String jpgPath, int time, int width, int height) {
        if (videoPath == null || !new java.io.File(videoPath).exists()) {
            return -1;
        }
        try {
            return new java.io.File(jpgPath).createNewFile() ? 0 : -1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    public static int setSurface(String from, long playerId, Surface surface) {
        return 0;
    }
}
