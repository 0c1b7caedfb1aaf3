package com.libyuv;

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

/** Stand-in for the native libyuv converter (a native library): no conversion is done. */
public class LibYUV2 {
    public int a(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight, int orientation) { return 0;}
    public void b() {}
}
