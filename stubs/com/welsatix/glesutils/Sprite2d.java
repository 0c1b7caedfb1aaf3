package com.welsatix.glesutils;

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

/** Stand-in for the sticker engine's textured quad (GL is a renderer): it keeps nothing to draw. */
public class Sprite2d {
    public Sprite2d(Object drawable) {
    }

    public float[] getModelViewMatrix() { float[] m = new float[16]; android.opengl.Matrix.setIdentityM(m, 0); return m;}
    public void setAnchorPosition(float a0, float a1) {}
    public void setIsPerspective(boolean a0) {}
    public void setPosition(float a0, float a1) {}
    public void setRotation(float a0, float a1, float a2) {}
    public void setScale(float a0, float a1) {}
    public void setScreenSize(int a0, int a1) {}
}
