package com.faceunity.wrapper;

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

/** Stand-in for the FaceUnity native wrapper (a native library). */
public class faceunity {
    public static float fuGetVersion() { return 0f;}
}
