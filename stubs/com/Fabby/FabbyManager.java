package com.Fabby;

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

/** Stand-in for the Fabby background-segmentation SDK (a native detector): it finds no mask. */
public class FabbyManager {
    public static class FabbyMask {}
    private final com.alberen.utils.FabbyDetectCb mCb;

    public FabbyManager(com.alberen.utils.FabbyDetectCb cb) {
        mCb = cb;
    }

    public FabbyManager.FabbyMask detect() { return null;}
    public int detect(IntBuffer a0, int a1, int a2) { return 0;}
    public int init() { return 0;}
    public int push_yuv(byte[] a0, int a1, int a2, int a3, long a4, float[] a5) { return 0;}
    public void release() {}
    public int set_param(String a0, int a1, int a2) { return 0;}
}
