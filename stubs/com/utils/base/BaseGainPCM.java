package com.utils.base;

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

import com.interf.pcm_cap_interf;

/** Stand-in for the media core's PCM gain stage (a native device): nothing is captured. */
public class BaseGainPCM {
    public int begin(int a0, pcm_cap_interf a1) { return 0;}
    public void release() {}
}
