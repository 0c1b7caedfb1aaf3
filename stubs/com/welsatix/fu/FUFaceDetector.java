package com.welsatix.fu;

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

/** Stand-in for the FaceUnity face tracker (a native detector): it tracks no face. */
public class FUFaceDetector {
    public void getFaceInfo(FUFaceInfo faceInfo) {}
    public void release() {}
    public int trackFace(byte[] imageData, int width, int height, int orientation, boolean mirrored) { return 0;}

    /** No tracker model is loaded here, so init reports failure. */
    public int init(Context context, int width, int height, boolean building, boolean front, String modelPath, byte[] authKey) {
        return -1;
    }
}
