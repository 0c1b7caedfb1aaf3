package com.seldavel;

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

/** Stand-in for the native capture clock (a device). */
public class CapSyncTime {
    public long get_cap_time() { return 0L;}
    public void release() {}
    public void reset() {}
    public void set_cap_time(long a0, int a1, int a2) {}
}
