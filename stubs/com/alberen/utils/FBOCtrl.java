package com.alberen.utils;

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

/** Stand-in for the beauty SDK's GL helper FBOCtrl (GL is a renderer): it draws nothing. */
public class FBOCtrl {
    public FBOCtrl(int style) {
    }

    public void attach(int a0) {}
    public void detach() {}
    public int get_frame_buffer(int a0) { return 0;}
    public int get_tex_id(int a0) { return 0;}
    public int init(int a0, int a1, int a2) { return 0;}
    public void release() {}
}
