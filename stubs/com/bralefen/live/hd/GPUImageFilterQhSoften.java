package com.bralefen.live.hd;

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

/** Stand-in for the Qihoo skin-softening GPU filter (a renderer): it keeps its framebuffer and draws nothing. */
public class GPUImageFilterQhSoften {
    public GPUImageFilterQhSoften(String modelPath) {
    }

    public int get_frame_buffer() { return 0;}
    public void onDestroy() {}
    public int onDraw(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, FloatBuffer a8, FloatBuffer a9, float[] a10, float[] a11, int a12, float a13, float a14, float a15, float a16, float a17, float a18, float a19, float a20, float a21, float a22) { return 0;}
    public void set_frame_buffer(int a0) {}
    public void set_use_oes(int a0) {}
}
