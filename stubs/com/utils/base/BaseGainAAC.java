package com.utils.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

/** Stand-in for the media core's AAC gain stage (a native device): nothing is encoded. */
public class BaseGainAAC {
    public interface gain_aac_cb {
        int onErr(int status, int subStatus);

        int onCapAAC(ByteBuffer data, int size, long pts, int flag);

        int onExtraReady(ByteBuffer data, int size);
    }
    public int begin(int a0, gain_aac_cb a1) { return 0;}
    public void release() {}
}
