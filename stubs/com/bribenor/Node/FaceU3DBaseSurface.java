/*
 * Declares the callbacks a 3D face-sticker surface calls; the constructor and init ignore every
 * argument and do nothing, and init always returns 0.
 */
package com.bribenor.Node;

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

import com.bribenor.BaseRender.DisplayMode;
import com.bribenor.BaseSurface;

/** Stand-in for the render framework's 3D face-sticker surface (a 3D engine renderer): it draws nothing. */
public class FaceU3DBaseSurface extends com.bribenor.SourceBaseSurface {
    public interface FaceU3DBaseSurfaceInterface {
        void openFaceDetection();

        void openExpressionDetection();

        void onError(int error, String message);

        Object getEGLContext();

        byte[] getFaceInfo(long timestampNS);

        byte[] getExpressionInfo(long timestampNS);
    }
    public FaceU3DBaseSurface() {
    }

    public int init(Context a0, String a1, int a2, int a3, FaceU3DBaseSurfaceInterface a4) { return 0;}
}
