package com.alberen.base;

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
import com.alberen.derive.SurfaceTextureRender.TextureInterface;
import com.alberen.utils.EffectParams;
import com.alberen.utils.FaceDetectCb;
import com.alberen.utils.RenderDetailCb;
import com.alberen.utils.RenderErrCb;

/** Stand-in for the beauty SDK's effect graph (ByteDance effects, face shaping, fill light: a renderer): it takes its settings and draws nothing. */
public class RenderEffectGraph {
    public RenderEffectGraph() {
    }

    public boolean IsDrawReady() { return false;}
    public void cancelBeautyEffect() {}
    public void changeCamera() {}
    public int create_effect_graph(FaceDetectCb a0) { return 0;}
    public int draw() { return 0;}
    public SurfaceTexture getSurfaceTexture() { return null;}
    public int open(int a0, String a1) { return 0;}
    public void release() {}
    public int reloadLiquifyShader(String a0) { return 0;}
    public void setBeautyFlags(int a0) {}
    public void setBeautyModelPath(String a0) {}
    public void setBytedComposerPath(String a0) {}
    public void setBytedImageRotate(int a0) {}
    public void setBytedLicencePath(String a0) {}
    public void setCameraPostion(boolean a0) {}
    public void setComposerNodes(String[] a0) {}
    public void setEffectParams(EffectParams a0) {}
    public void setErrCb(RenderErrCb a0) {}
    public void setFillLight(boolean a0) {}
    public void setFillLightLevel(float a0) {}
    public void setFilterResPath(String a0) {}
    public void setInitComposerNodes(String[] a0) {}
    public void setRenderCb(RenderDetailCb a0) {}
    public void setTextureInterface(TextureInterface a0) {}
    public void setUseGaussianBlur(boolean a0, GaussianBlurCallback a1) {}
    public int set_param(int a0, int a1, int a2, int a3, int a4, int a5) { return 0;}
    public void updateComposerNodes(String a0, String a1, float a2) {}
    public void updateFilterIntensity(int a0, float a1) {}
    public void updateInitComposerNodes(String a0, String a1, float a2) {}
    public void setContext(Context context) {}
}
