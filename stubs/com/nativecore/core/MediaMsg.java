package com.nativecore.core;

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

/** Stand-in for the native media core's media-info query (a native library): it knows no media. */
public class MediaMsg {
    public String GetOnlyInfo(String a0) { return null;}
}
