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

/** Stand-in for the beauty SDK's GL helper FaceShapeFatShader (GL is a renderer): it draws nothing. */
public class FaceShapeFatShader {
    public FaceShapeFatShader(int style) {
    }

    public int init(int a0, int a1) { return 0;}
    public void release() {}
    public int reloadLiquifyShader(String a0) { return 0;}
    public void setShaderListener(Object a0) {}
    public int draw(int texId, PointF[] face, int width, int height) { return 0;}
}
