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

import com.bribenor.BaseRender.DisplayMode;

/** Stand-in for the media core's touch tracker used by effect plugins (a device input): it passes no gesture on. */
public class BaseTouch2 {
    public interface TouchCallback {
        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y, float alpha);

        void onTouchUp();
    }
    public void init(TouchCallback a0) {}
    public void onTouchEvent(MotionEvent a0) {}
    public void release() {}
    public void setSurfaceSize(int a0, int a1) {}
    public void setViewLayout(int a0, int a1, int a2, int a3) {}
    public void setViewport(DisplayMode a0, int a1, int a2, int a3, int a4) {}
}
