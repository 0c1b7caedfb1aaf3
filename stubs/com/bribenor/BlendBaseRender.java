package com.bribenor;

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

/** Stand-in for the render framework's blend render (GL is a renderer): the blend actions draw nothing. */
public class BlendBaseRender extends BaseRender {
    public BlendBaseRender(int blendMode) {
    }

    public void blendActionMove(float a0, float a1, float a2) {}
    public void blendActionStart(float a0, float a1) {}
    public void blendActionStop() {}
}
