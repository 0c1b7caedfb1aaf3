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

/** Stand-in for the beauty SDK's GL helper CopyShader (GL is a renderer): it draws nothing. */
public class CopyShader {
    public CopyShader(int style) {
    }

    public int draw(int a0) { return 0;}
    public int init(int a0, int a1) { return 0;}
    public void release() {}
    public void setTextureMat(float[] a0) {}
    public void setVertexMat(float[] a0) {}
}
