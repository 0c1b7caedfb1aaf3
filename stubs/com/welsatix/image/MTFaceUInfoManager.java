package com.welsatix.image;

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

/** Stand-in for the face-sticker engine's config reader (a renderer's resource format): no sticker config is read, so every texture value is 0 and no image is listed. */
public class MTFaceUInfoManager {
    public MTFaceUInfoManager() {
    }

    public List<String> getPropertyImageUrlList(int a0, int a1) { return new java.util.ArrayList<>();}
    public float getTextureH(int a0, int a1) { return 0f;}
    public float getTextureLandAnchorOffsetX(int a0, int a1) { return 0f;}
    public float getTextureLandAnchorOffsetY(int a0, int a1) { return 0f;}
    public float getTextureLandNewMidX(int a0, int a1) { return 0f;}
    public float getTextureLandNewMidY(int a0, int a1) { return 0f;}
    public float getTextureLandScaleRatio(int a0, int a1) { return 0f;}
    public int getTextureMidType(int a0, int a1) { return 0;}
    public float getTextureMidX(int a0, int a1) { return 0f;}
    public float getTextureMidY(int a0, int a1) { return 0f;}
    public float getTextureNewMidX(int a0, int a1) { return 0f;}
    public float getTextureNewMidY(int a0, int a1) { return 0f;}
    public float getTextureRadius(int a0, int a1) { return 0f;}
    public float getTextureRadiusType(int a0, int a1) { return 0f;}
    public float getTextureScaleRatio(int a0, int a1) { return 0f;}
    public int getTextureScaleType(int a0, int a1) { return 0;}
    public float getTextureW(int a0, int a1) { return 0f;}
    public float getTextureX(int a0, int a1) { return 0f;}
    public float getTextureY(int a0, int a1) { return 0f;}
    public int initWithLocalConfig(String a0) { return 0;}
    public void release() {}
}
