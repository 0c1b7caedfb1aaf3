/*
 * Declares the operations a camera render must provide and holds no behaviour of its own. Callers
 * open or close the camera, give it the activity and its rotation, set the viewport and layout
 * sizes, turn the face, hand and gesture detectors on or off, and push beauty, filter and effect
 * settings to it. Camera state comes back through the getters below and through
 * CameraControlCallback.
 */
package com.bralefen.video_render.base;

import android.app.Activity;
import android.view.MotionEvent;

import com.alberen.utils.EffectParams;
import com.bralefen.video_render.plugin.UseFaceUListener;
import com.bribenor.BaseRender;
import com.bribenor.FaceUBaseSurface;

import java.util.Map;

/**
 * The camera control a render item offers (players offer none): camera, zoom and flash, face,
 * hand and gesture detection, beauty and effects. The camera renders implement it.
 */
public interface IBaseCameraControl {
    /**
     * The callback that switchCamera takes. Its method name is spelled as it stands in the code.
     */
    interface ISwitchCamemaListener {
        void onSwichFinish();
    }

    void openCamera(boolean defaultFront);
    void closeCamera();
    void enableRIFacesDetection(boolean enable);
    void enableMPFacesDetection(boolean enable);
    void enableMPHandsDetection(boolean enable);
    void enableEcoMode(boolean enable);
    /**
     * Takes the display mode together with two sizes: the surface viewport size and the video
     * size.
     */
    void setEffectSurfaceViewport(BaseRender.DisplayMode mode, int surfaceViewportWidth, int surfaceViewportHeight, int videoWidth, int videoHeight);
    int getCameraPreviewWidth();
    int getCameraPreviewHeight();
    void setGestureFind(boolean enable);
    String getGesture(boolean enable);
    void showFabby(String title);
    void dismissFabby();
    void useRefine(boolean enable);
    void updataBlurCallback();
    void setFilter(int id, String path, float value);
    void setPluginsDownloadFinished(boolean value);
    void setEffectViewLayout(int x, int y, int width, int height);
    void setAwLighting(boolean enable);
    void setAwLightingLevel(float value);
    /**
     * Takes the viewport height along with the touch index, action and flag.
     */
    void setFocusTouch(int index, int action, int flag, int surfaceViewportHeight);
    void open3DFaceU(String path, String params);
    void openEffect(String path);
    void setUseFaceUListener(UseFaceUListener listener);
    void switchCamera(IBaseCameraControl.ISwitchCamemaListener listener);
    void onConfigurationChanged();
    void setActivityRotation(int rotation);
    void setActivity(Activity activity);
    /**
     * Returns a boolean, unlike the other setters. isZoomSupported, getMaxZoom and getZoom
     * describe the same zoom state.
     */
    boolean setZoom(int value);
    int getMaxZoom();
    int getZoom();
    boolean isZoomSupported();
    boolean isFrontCamera();
    boolean hasFrontCamera();
    void setFaceFind(int faceCount, boolean bGesture);
    void enableFUFacesDetection(boolean enable);
    /**
     * The caller supplies the faces array, which this method is given to fill.
     */
    boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] faces, boolean bMirror);
    String getFuface();
    boolean isSupportFlash();
    boolean isFlashOn();
    void turnOnFlash();
    void turnOffFlash();
    void onTouchEvent(MotionEvent event);
    /**
     * One of two beauty overloads. This one takes each value separately plus a map of named
     * floats, and the next takes a single EffectParams.
     */
    void setBeauty(float skinSmooth, float skinWhiten, float skinSaturation, float faceFat, float faceWide, Map<String, Float> thinURList, int mBeautyEffectIndex);
    void setBeauty(EffectParams effectParams);
    void setBeautyProtect(boolean isProtectFace);
    void setLiquifyShader(String filterName);
}
