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

/** Stand-in for the beauty SDK's texture helpers (GL is a renderer). */
public class ShaderUtils {
    public static int s_genTexId(int a0, int[] a1) { return 0;}
    public static int s_setTexParam(int a0) { return 0;}
}
