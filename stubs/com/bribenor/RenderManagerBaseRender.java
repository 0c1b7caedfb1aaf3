/*
 * Keeps only the error and face-detection callbacks from its constructor and never calls either;
 * the other constructor arguments, onBufferAvailable and every setter ignore their inputs and do
 * nothing.
 */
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

import com.alberen.base.RenderManager.GaussianBlurCallback;
import com.alberen.utils.EffectParams;
import com.bribenor.BaseRender.DisplayMode;

/** Stand-in for the render framework's beauty render (the ByteDance / Qihoo beauty engines are renderers): it draws its source unchanged and takes its settings without effect. */
public class RenderManagerBaseRender extends BaseRender implements com.zalnenix.MPUtils.OnBufferAvailableListener {
    private final com.alberen.utils.RenderErrCb mErrCb;
    private final com.alberen.utils.FaceDetectCb mFaceCb;

    public RenderManagerBaseRender(com.alberen.utils.RenderErrCb errCb, Context context, int width, int height, int degree,
                                   com.alberen.utils.FaceDetectCb faceCb, int faceScale, String faceplugPath,
                                   com.alberen.utils.FabbyDetectCb fabbyCb) {
        mErrCb = errCb;
        mFaceCb = faceCb;
    }

    /** Camera buffers are offered to the beauty engine; it takes none here. */
    @Override
    public void onBufferAvailable(com.zalnenix.MPUtils.DetectingBufferInterface bufferManager) {
    }

    public void change_param(int a0, int a1, int a2) {}
    public void open(int a0, String a1) {}
    public void openByteMakeup(String a0, String a1, String a2) {}
    public void openRIMakeup(String a0) {}
    public void reloadLiquifyShader(String a0) {}
    public void setComposerNodes(String[] a0) {}
    public void setEffectParams(EffectParams a0) {}
    public void setFillLight(boolean a0) {}
    public void setFillLightLevel(float a0) {}
    public void setFilterResourcePath(String a0) {}
    public void setInitComposerNodes(String[] a0) {}
    public void setUseGaussianBlur(boolean a0, GaussianBlurCallback a1) {}
    public void updateComposerNodes(String a0, String a1, Float a2) {}
    public void updateFilterIntensity(int a0, float a1) {}
    public void updateInitComposerNodes(String a0, String a1, Float a2) {}
}
