/*
 * init and read give 0; others do nothing.
 */
package com.norratro;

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

/** Stand-in for the native audio clock (a device). */
public class audTimeCtrl {
    public int init(int a0) { return 0;}
    public long read() { return 0L;}
    public void release() {}
    public void write(long a0) {}
}
