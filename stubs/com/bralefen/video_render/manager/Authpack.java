package com.bralefen.video_render.manager;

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

/** Stand-in for the FaceUnity licence pack (the vendor's licence key): no key is held, so the tracker is never licensed. */
public class Authpack {
    public static byte[] getKey(String a0) { return null;}
}
