/*
 * faceDetectYUV returns null, not an empty array, and qhFaceDetectInit returns -1.
 */
package com.qihoo.faceapi;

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

import com.qihoo.faceapi.util.QhFaceInfo;

/** Stand-in for the Qihoo face-detection API (a native detector): it finds no faces. */
public class QhFaceApi {
    public static QhFaceInfo[] faceDetectYUV(byte[] a0, int a1, int a2, int a3) { return null;}
    public static void qhFaceDetectDestroy() {}
    public static int qhFaceDetectInit(String a0, int a1) { return -1;}
    public static void setLogable(boolean a0) {}
}
