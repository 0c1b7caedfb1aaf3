package com.qihoo.livecloud.play.jni;

import android.view.Surface;

/** Stand-in for the Qihoo player engine's JNI entry (native libjplayer does not run here). */
public class JPlayer {

    public static int setSurface(String from, long playerId, Surface surface) {
        return 0;
    }
}
