/*
 * Supplies camera video and host-in audio as a render item, driving the MyCameraManager singleton.
 * start lazily gets the manager and waits for the display rotation to fit the landscape or
 * portrait mode. While it does not fit, start reposts itself on the main thread. It then pushes
 * the camera config, facing and preview texture and tells mCallback the video size. setActivity
 * must come before start, and setSurface too, or start does nothing. Processed preview frames and
 * PCM from the host-in engine go to mCallback. Most effect, beauty and playback members of the
 * interfaces are empty or return neutral values.
 */
package com.bralefen.video_render;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.camera.CameraConfig;
import com.bralefen.camera.CameraHelper;
import com.bralefen.camera.MyCameraManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.plugin.UseFaceUListener;
import com.bribenor.BaseRender;
import com.bribenor.FaceUBaseSurface;
import com.qihoo.livecloud.hostin.sdk.event.QHHostinAudioFrameCallback;
import com.qihoo.livecloud.hostin.sdk.event.QHLiveCloudHostInEngine;
import com.alberen.utils.EffectParams;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CameraLinkRender implements IVideoDoRenderItem, IBaseCameraControl, MyCameraManager.PreviewSizeChangeListener, MyCameraManager.OnPreviewCallBack, QHHostinAudioFrameCallback {
    private static final String TAG = "CameraLinkRender";
    private WeakReference<Activity> mActivity;
    private IVideoRenderItemCallback mCallback;
    private CameraConfig mCameraConfig;
    private Runnable mDelayStartTask;
    /**
     * Bound to the main looper, so delayed start retries run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsLandMode;
    /**
     * Counts delayed start attempts since the last successful start or stop; it caps the retry
     * loop in start.
     */
    private int mRetryTimes = 0;
    private SurfaceTexture mSurfaceTexture;
    private MyCameraManager myCameraManager;
    /**
     * Desired facing, applied to the manager on each start; switchCamera and setRenderInfo change
     * it.
     */
    private boolean isDefaultFront = true;

    /**
     * Closes the camera first, then detaches the preview callback, then releases and drops the
     * manager, so the next start fetches a new instance.
     */
    public void closeCameraAndReleaseManager() {
        closeCamera();
        releaseSurface();
        releaseCameraManager();
    }

    public void releaseCameraManager() {
        if (this.myCameraManager != null) {
            this.myCameraManager.release();
            this.myCameraManager = null;
        }
    }

    /**
     * Only detaches this object as preview callback; the stored SurfaceTexture itself is left
     * alone.
     */
    public void releaseSurface() {
        if (this.myCameraManager != null) {
            this.myCameraManager.setOnPreviewCallBack(null);
        }
    }

    @Override
    public void stopCamera() {
        stop(5);
    }

    @Override
    public int getID() {
        // The object's hash code serves as the id, so it stays fixed for this instance but is not
        // guaranteed unique.
        return hashCode();
    }

    @Override
    public void setLandMode(boolean islandmode) {
        // Capture size stays 1280x720 in both modes; only the video size flips, 640x360 for
        // landscape and 360x640 for portrait.
        this.mIsLandMode = islandmode;
        if (this.mIsLandMode) {
            setCameraCondfig(1280, 720, 640, 360);
        } else {
            setCameraCondfig(1280, 720, 360, 640);
        }
    }

    @Override
    public void setSurface(SurfaceTexture surface, int width, int height) {
        // The texture is kept for the next start; width and height are ignored.
        this.mSurfaceTexture = surface;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        // Only the facing is taken from info, and it takes effect at the next start.
        this.isDefaultFront = info.frontCamera;
    }

    @Override
    public void start(int from) {
        // mActivity must already be set by setActivity, since it is dereferenced here.
        if (this.myCameraManager == null) {
            this.myCameraManager = MyCameraManager.getInstance(this.mActivity.get());
            this.myCameraManager.setOnPreviewSizeChange(this);
        }
        // Without a texture from setSurface, start returns without touching the camera.
        if (this.myCameraManager != null && this.mSurfaceTexture != null) {
            try {
                int rotation = this.mActivity.get().getWindowManager().getDefaultDisplay().getRotation();
                // Retry later (up to 6 times) while the display rotation does not yet match the requested mode
                if ((this.mIsLandMode == (rotation % 2 == 0)) && this.mRetryTimes < 6) {
                    // Example: landscape mode with rotation 0 gives 0 % 2 == 0, true, which equals
                    // mIsLandMode, so another attempt is scheduled; rotation 1 would end the wait.
                    if (this.mDelayStartTask == null) {
                        this.mDelayStartTask = new Runnable() {
                            @Override
                            public void run() {
                                CameraLinkRender.this.start(0);
                            }
                        };
                    }
                    this.mRetryTimes++;
                    // The Runnable is reused, so at most 6 x 500 ms = 3 s pass before start goes
                    // ahead even with the rotation still mismatched.
                    this.mHandler.postDelayed(this.mDelayStartTask, 500);
                    return;
                }
                LivingLog.d(TAG, "start land=" + this.mIsLandMode + "  rotation=" + rotation);
                // Resetting here lets a later start get a fresh set of 6 retries.
                this.mRetryTimes = 0;
                this.mDelayStartTask = null;
                this.myCameraManager.setActivityRotate(rotation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A config from setLandMode is pushed only when one exists; otherwise the manager
            // keeps its own.
            if (this.mCameraConfig != null) {
                this.myCameraManager.setCameraConfig(this.mCameraConfig);
            }
            this.myCameraManager.setDefaultCamraFront(this.isDefaultFront);
            this.myCameraManager.setPreviewTexture(this.mSurfaceTexture);
            // Registering here routes processed frames to onTargetFrame.
            this.myCameraManager.setOnPreviewCallBack(this);
            // The field is replaced by the manager's config, and its video size is what mCallback
            // receives.
            this.mCameraConfig = this.myCameraManager.getVideoConfig();
            if (this.mCallback != null) {
                this.mCallback.onSizeChanged(this.mCameraConfig.videoWidth, this.mCameraConfig.videoHeight);
            }
        }
    }

    /**
     * Empty; the camera is opened through start, and the facing comes from isDefaultFront, not
     * this argument.
     */
    @Override
    public void openCamera(boolean defaultFront) {
    }

    @Override
    public void closeCamera() {
        if (this.myCameraManager != null) {
            this.myCameraManager.closeCamera();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop(int from) {
        // Resets the retry count and cancels any pending delayed start before closing, so a queued
        // retry cannot reopen the camera.
        this.mRetryTimes = 0;
        if (this.mDelayStartTask != null) {
            this.mHandler.removeCallbacks(this.mDelayStartTask);
            this.mDelayStartTask = null;
        }
        closeCameraAndReleaseManager();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setMute(boolean b) {
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void changeLiveMode(int mode) {
    }

    @Override
    public void reversePlay(boolean reverse) {
    }

    /**
     * Playback members like this one keep no state and return 0, null or false.
     */
    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public void setEndPos(long endPos) {
    }

    @Override
    public void setLoopInfo(long start, long end) {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void onChange(int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
    }

    @Override
    public boolean onOriginalFrame(byte[] buffer, int sourceWidth, int sourceHeight) {
        // Raw frames are not used; only the processed frame is forwarded.
        return false;
    }

    @Override
    public void onTargetFrame(byte[] buffer, int texture, int imageIndex) {
        // Forwards each processed preview frame to the item callback when one is set.
        if (this.mCallback != null) {
            this.mCallback.onTargetFrame(buffer, texture, imageIndex);
        }
    }

    @Override
    public void enableRIFacesDetection(boolean enable) {
    }

    @Override
    public void enableMPFacesDetection(boolean enable) {
    }

    @Override
    public void enableMPHandsDetection(boolean enable) {
    }

    @Override
    public void enableEcoMode(boolean enable) {
    }

    @Override
    public void setEffectSurfaceViewport(BaseRender.DisplayMode mode, int surfaceViewportWidth, int surfaceViewportHeight, int videoWidth, int videoHeight) {
    }

    @Override
    public int getCameraPreviewWidth() {
        return 0;
    }

    @Override
    public int getCameraPreviewHeight() {
        return 0;
    }

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public void setGestureFind(boolean enable) {
    }

    @Override
    public String getGesture(boolean enable) {
        return null;
    }

    @Override
    public void showFabby(String title) {
    }

    @Override
    public void dismissFabby() {
    }

    @Override
    public void useRefine(boolean enable) {
    }

    @Override
    public void updataBlurCallback() {
    }

    @Override
    public void setFilter(int id, String path, float value) {
    }

    @Override
    public void setPluginsDownloadFinished(boolean value) {
    }

    @Override
    public void setEffectViewLayout(int x, int y, int width, int height) {
    }

    @Override
    public void setAwLighting(boolean enable) {
    }

    @Override
    public void setAwLightingLevel(float value) {
    }

    @Override
    public void setFocusTouch(int index, int action, int flag, int surfaceViewportHeight) {
    }

    @Override
    public void open3DFaceU(String path, String params) {
    }

    @Override
    public void openEffect(String path) {
    }

    @Override
    public void setInBackground(boolean value) {
    }

    @Override
    public void setUseFaceUListener(UseFaceUListener listener) {
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        // Muting only closes the camera and keeps the manager; unmuting runs start(0), which may
        // again wait for rotation.
        if (mute) {
            closeCamera();
        } else {
            start(0);
        }
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {
    }

    @Override
    public int getAudioVolumeIndication() {
        // -1 is returned unconditionally, and enableAudioVolumeIndication is empty.
        return -1;
    }

    @Override
    public void switchCamera(IBaseCameraControl.ISwitchCamemaListener listener) {
        // The flag is toggled even with no manager, so the next start opens the other camera.
        this.isDefaultFront = !this.isDefaultFront;
        if (this.myCameraManager != null) {
            this.myCameraManager.switchCamera();
        }
        if (listener != null) {
            // The listener is told synchronously, whether or not a manager existed to switch.
            listener.onSwichFinish();
        }
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void setActivityRotation(int rotation) {
        // Forwarded only while a manager exists; before start, rotation is read from the activity
        // instead.
        if (this.myCameraManager != null) {
            this.myCameraManager.onConfigurationChanged(rotation);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        // A weak reference means this item does not keep the activity alive; the manager is
        // updated right away if it already exists.
        this.mActivity = new WeakReference<>(activity);
        if (this.myCameraManager != null) {
            this.myCameraManager.updateActivity(activity);
        }
    }

    @Override
    public boolean setZoom(int value) {
        // The zoom members below return false or 0 while no manager exists.
        if (this.myCameraManager != null) {
            return this.myCameraManager.setZoom(value);
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        if (this.myCameraManager != null) {
            return this.myCameraManager.getMaxZoom();
        }
        return 0;
    }

    @Override
    public int getZoom() {
        if (this.myCameraManager != null) {
            return this.myCameraManager.getZoom();
        }
        return 0;
    }

    @Override
    public boolean isZoomSupported() {
        if (this.myCameraManager != null) {
            return this.myCameraManager.isZoomSupported();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (this.myCameraManager != null) {
            return this.myCameraManager.isFrontCamera();
        }
        return false;
    }

    @Override
    public boolean hasFrontCamera() {
        // Asks CameraHelper directly, so it works before start or after stop.
        return CameraHelper.hasFrontCamera();
    }

    @Override
    public void setFaceFind(int faceCount, boolean bGesture) {
    }

    @Override
    public void enableFUFacesDetection(boolean enable) {
    }

    @Override
    public boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] faces, boolean bMirror) {
        return false;
    }

    @Override
    public String getFuface() {
        return "";
    }

    @Override
    public boolean isSupportFlash() {
        // Always false; isSupportedFlash further down is the one that queries the manager.
        return false;
    }

    @Override
    public boolean isFlashOn() {
        return false;
    }

    @Override
    public void turnOnFlash() {
        if (this.myCameraManager != null) {
            this.myCameraManager.turnOnFlash();
        }
    }

    @Override
    public void turnOffFlash() {
        if (this.myCameraManager != null) {
            this.myCameraManager.turnOffFlash();
        }
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        this.mCallback = callback;
    }

    public void setCameraCondfig(int w, int h, int viedoW, int videoH) {
        // Creates the config on first use; later calls overwrite the same object, which start may
        // have replaced with the manager's config.
        if (this.mCameraConfig == null) {
            this.mCameraConfig = new CameraConfig();
        }
        this.mCameraConfig.DEFULT_WIDTH = w;
        this.mCameraConfig.DEFULT_HEIGHT = h;
        this.mCameraConfig.DEFULT_VIDEO_WIDTH = viedoW;
        this.mCameraConfig.DEFULT_VIDEO_HEIGHT = videoH;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        // Camera control is this object itself.
        return this;
    }

    public boolean isSupportedFlash() {
        if (this.myCameraManager != null) {
            return this.myCameraManager.isSupportedFlash();
        }
        return false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void startRecordAudio() {
        // Registers this object as the audio frame callback on the host-in engine; with no engine,
        // nothing is recorded.
        QHLiveCloudHostInEngine linkHostInEngine = VideoRenderEngine.INSTANCE.getLinkHostInEngine();
        if (linkHostInEngine != null) {
            linkHostInEngine.setAudioFrameCallback(this);
        }
    }

    @Override
    public void stopRecordAAC() {
        QHLiveCloudHostInEngine linkHostInEngine = VideoRenderEngine.INSTANCE.getLinkHostInEngine();
        if (linkHostInEngine != null) {
            // Clears the engine's audio frame callback.
            linkHostInEngine.setAudioFrameCallback(null);
        }
    }

    public void onAudioFrame(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth) {
        // audioData.length is read for logging on every frame, so a null array throws before it
        // reaches the callback.
        LivingLog.d(TAG, "onAudioFrame audioDatalen=" + audioData.length + " sampleRate=" + sampleRate + " numOfChannels=" + numOfChannels + " bitDepth=" + bitDepth);
        if (this.mCallback != null) {
            this.mCallback.onCapAudioPCM(audioData, sampleRate, numOfChannels, bitDepth);
        }
    }

    @Override
    public void setBeauty(float skinSmooth, float skinWhiten, float skinSaturation, float faceFat, float faceWide, Map<String, Float> thinURList, int mBeautyEffectIndex) {
    }

    @Override
    public void setBeauty(EffectParams effectParams) {
    }

    @Override
    public void setBeautyProtect(boolean isProtectFace) {
    }

    @Override
    public void setLiquifyShader(String filterName) {
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        // No media information is kept, so null is returned.
        return null;
    }
}
