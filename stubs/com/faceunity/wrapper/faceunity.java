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

    /** The rotation of the frames tracked, in quarter turns: none here. */
    public static int fuGetCurrentRotationMode() {
        return 0;
    }

    /** Tracks the faces in an image; none is found, as no image is analysed here. */
    public static int fuTrackFace(byte[] image, int format, int width, int height) {
        return 0;
    }

    /** Ends the engine's work. */
    public static void fuDone() {}

    /** Drops the engine's GL resources. */
    public static void fuOnDeviceLost() {}
}
