package com.norratro;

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

import com.interf.audio_cap_interf;
import com.interf.pcm_cap_interf;

/** Stand-in for the native audio-capture controller (a device): nothing is captured. */
public class norraTroCtrl {
    public void audCapSetTone(float a0) {}
    public void audSetEffect(int a0, float a1) {}
    public int open() { return 0;}
    public void release() {}
    public int set_pcm_listen(pcm_cap_interf a0) { return 0;}
    public void set_ui_listen(audio_cap_interf a0) {}
    /** No capture device is opened, so init fails. */
    public int init(int item, boolean card, int mode1, int mode2, int rate, int channel, int sampleSize, int outType) { return -1;}
}
