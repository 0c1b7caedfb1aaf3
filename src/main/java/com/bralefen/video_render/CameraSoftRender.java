/*
 * Drives a legacy android.hardware.Camera as a render item. start opens the camera if none is
 * held, sets its display orientation, picks a preview size into mVideoConfig, chooses a focus
 * mode, and starts NV21 preview onto the SurfaceTexture given through setSurface. stop and
 * stopCamera stop the preview and release the camera, so the next start reopens it. The supported
 * preview sizes are cached in m_sizes_for_camera on first use and reused afterward. Many of the
 * other interface methods are empty or return fixed values.
 */
package com.bralefen.video_render;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnvLite;
import com.bralefen.live.camera.CameraHelper;
import com.bralefen.live.camera.VideoConfig;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CameraSoftRender implements IVideoDoRenderItem, Camera.PreviewCallback {
    private static final String TAG = "CameraSoftRender";
    private SurfaceTexture mSurfaceTexture;
    private WeakReference<Context> mContext;
    private CameraHelper mCameraHelper = new CameraHelper();
    private VideoConfig mVideoConfig = new VideoConfig();
    private IVideoRenderItemCallback mCallback;
    /**
     * Camera to open: 0 by default, and -1 makes IniCamera open the default camera instead of a
     * specific id.
     */
    private int m_n_camera_id = 0;
    /**
     * When true, the first start replaces m_n_camera_id with mCameraHelper.getCameraId(1) before
     * opening.
     */
    private boolean m_b_camera_init_front = false;
    private int m_n_rotation_degree = 0;
    /**
     * Read only when the camera is opened, so a rotation set while the camera is open takes effect
     * after the next stop and start.
     */
    private int mActivityRotation = 0;
    private Camera m_camera;
    /**
     * Set only for camera id 1 when its flash modes include auto or torch; read through
     * GetFrontCameraSupportFlash.
     */
    private boolean m_b_frontcamera_support_flash = false;
    /**
     * Set once per process by the static block below; makes setCameraFocusMode prefer
     * FOCUS_MODE_AUTO.
     */
    private static boolean bAutoFocus = false;
    /**
     * Filled on the first StartCameraPreview that gets a size list, and kept across stop and start
     * because UniniCamera does not clear it.
     */
    private List<Camera.Size> m_sizes_for_camera;

    private boolean m_b_surface_available_once = false;

    static {
        if (Build.MODEL.contains("GT-I9505") || Build.MODEL.contains("GT-I9506")
                || Build.MODEL.contains("GT-I9500")
                || Build.MODEL.contains("SGH-I337")
                || Build.MODEL.contains("SGH-M919")
                || Build.MODEL.contains("SCH-I545")
                || Build.MODEL.contains("SPH-L720")
                || Build.MODEL.contains("GT-I9508")
                || Build.MODEL.contains("SHV-E300")
                || Build.MODEL.contains("SCH-R970")
                || Build.MODEL.contains("SM-N900")
                || Build.MODEL.contains("LG-D801")) {
            // SM-N9008 contains SM-N900, so without this check it would match the list above and
            // get auto focus.
            if (!Build.MODEL.contains("SM-N9008"))
                bAutoFocus = true;
        }
    }

    public CameraSoftRender() {}

    /**
     * Opens a camera only when none is held, so repeated starts reuse it. If orientation setup
     * throws, the camera is released and m_camera is left null.
     */
    private void IniCamera() {
        if (m_camera == null) {
            CameraHelper helper = new CameraHelper();
            if (m_n_camera_id != -1) {
                m_camera = helper.openCamera(m_n_camera_id);
            } else {
                m_camera = helper.openDefaultCamera();
            }

            if (m_camera == null) {
                return;
            }

            try {
                m_n_rotation_degree = CameraHelper.getCameraDisplayOrientation(
                        m_n_camera_id, mActivityRotation);
                m_camera.setDisplayOrientation(m_n_rotation_degree);
            } catch (Throwable t) {
                UniniCamera();
            }
        }

        // For camera id 1 the flash probe runs on every call; a null mode list throws inside the
        // loop and ends in the catch with the flag false.
        if (m_n_camera_id == 1) {
            try {
                Camera.Parameters parameters = m_camera.getParameters();
                List<String> flashmodes = parameters.getSupportedFlashModes();
                for (int index = 0; index < flashmodes.size(); index++) {
                    if (flashmodes.get(index).equalsIgnoreCase("auto")
                            || flashmodes.get(index).equalsIgnoreCase("torch")) {
                        m_b_frontcamera_support_flash = true;
                        break;
                    }
                }
            } catch (Throwable t) {
                m_b_frontcamera_support_flash = false;
            }
        }
    }

    /**
     * Returns false when no camera opened, no preview sizes are reported, or preview setup throws;
     * in that last case the camera is also released so the next call reopens it.
     */
    private boolean StartCameraPreview() {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "StartCameraPreview()");
        }
        IniCamera();

        if (m_camera == null) {
            return false;
        }

        // This one parameters object is reused: setCameraFocusMode writes its focus mode into it,
        // so the setParameters below keeps that mode.
        Camera.Parameters parameters = m_camera.getParameters();
        if (m_sizes_for_camera == null || m_sizes_for_camera.size() == 0) {
            List<Camera.Size> sizes_preview = parameters
                    .getSupportedPreviewSizes();
            if (sizes_preview == null) {
                return false;
            }
            m_sizes_for_camera = new ArrayList<Camera.Size>();
            for (Camera.Size size : sizes_preview) {
                m_sizes_for_camera.add(size);
            }

            if (m_sizes_for_camera.size() == 0) {
                return false;
            }

        }

        // This fills mVideoConfig.width and height for the preview size; 0 comes back only for an
        // empty list, which the block above already rejects.
        if (0 == initCameraSizeFitPreviewSize()) {
            return false;
        }

        setCameraFocusMode(m_camera, parameters);

        parameters.setPreviewSize(mVideoConfig.width, mVideoConfig.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        m_camera.setParameters(parameters);
        // A failure while attaching the texture or callback, or starting preview, releases the
        // camera and returns false.
        try {
            m_camera.setPreviewTexture(mSurfaceTexture);
            m_camera.setPreviewCallbackWithBuffer(this);
            m_camera.startPreview();
        } catch (Throwable e) {
            m_camera.release();
            m_camera = null;
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Each step has its own try, so release still runs if stopPreview throws; nulling m_camera
     * makes the next IniCamera open a fresh camera.
     */
    private void UniniCamera() {
        if (m_camera != null) {
            try {
                //释放摄像机
                m_camera.setPreviewCallback(null);
                m_camera.stopPreview();
            } catch (Throwable e) {
            }
            try {
                m_camera.release();
            } catch (Throwable e) {
            }
            m_camera = null;
        }
    }

    /**
     * Held weakly, so getContext returns null once the Context is collected or if init was never
     * called.
     */
    public void init(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return mContext != null ? mContext.get() : null;
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Only the texture is kept; width and height are ignored, and the texture is attached at the
     * next start.
     */
    @Override
    public void setSurface(SurfaceTexture surfaceTexture, int width, int height) {
        this.mSurfaceTexture = surfaceTexture;
    }

    @Override
    public void setRenderInfo(RenderItemInfo renderInfo) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    @Override
    public void start(int startReason) {
        doForeground();
    }

    @Override
    public void stop(int stopReason) {
        UniniCamera();
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getID() {
        return hashCode();
    }

    /**
     * The first call may switch the camera id before opening. Later calls start preview and then
     * rerun size selection on the cached list, which yields the same sizes while that list is
     * unchanged.
     */
    private void doForeground() {
        if (!m_b_surface_available_once) {
            m_b_surface_available_once = true;

            if (m_b_camera_init_front) {
                m_n_camera_id = mCameraHelper.getCameraId(1);
            }

            StartCameraPreview();
        } else {
            StartCameraPreview();

            initCameraSizeFitPreviewSize();
        }
    }

    public void setActivityRotation(int rotation) {
        mActivityRotation = rotation;
    }

    /**
     * Sets the preview size (width, height) and output size (videoWidth, videoHeight) in four
     * tiers and returns 1, or 0 only when no sizes are cached. An exact 1280x720 wins first and
     * gives a 360x640 output.
     */
    private int initCameraSizeFitPreviewSize() {
        if (m_sizes_for_camera == null || m_sizes_for_camera.size() == 0)
            return 0;

        for (int i = 0; i < m_sizes_for_camera.size(); i++) {
            Camera.Size size = m_sizes_for_camera.get(i);
            if (size.width == 1280 && size.height == 720) {
                mVideoConfig.width = 1280;
                mVideoConfig.height = 720;
                mVideoConfig.videoWidth = 360;
                mVideoConfig.videoHeight = 640;
                return 1;
            }
        }

        Camera.Size size_fit = null;

        // Second tier: the widest 16:9 size, tested by cross-multiplying; 1920x1080 passes since
        // 1920*720 and 1080*1280 both equal 1382400. Among sizes of equal width the first found is
        // kept.
        for (int i = 0; i < m_sizes_for_camera.size(); i++) {
            Camera.Size size = m_sizes_for_camera.get(i);
            if (size.width * 720 == size.height * 1280) {
                if (size_fit == null) {
                    size_fit = size;
                    continue;
                }

                if (size.width > size_fit.width) {
                    size_fit = size;
                }
            }
        }

        if (size_fit != null) {
            mVideoConfig.width = size_fit.width;
            mVideoConfig.height = size_fit.height;
            mVideoConfig.videoWidth = 360;
            mVideoConfig.videoHeight = 640;
            return 1;
        }

        // Third tier: the first size at least 640 wide and at most 640 high, with output width and
        // height swapped, so 640x480 gives a 480x640 output.
        for (int i = 0; i < m_sizes_for_camera.size(); i++) {
            Camera.Size size = m_sizes_for_camera.get(i);
            if (size.width >= 640 && size.height <= 640) {
                mVideoConfig.width = size.width;
                mVideoConfig.height = size.height;
                mVideoConfig.videoWidth=mVideoConfig.height;
                mVideoConfig.videoHeight=mVideoConfig.width;
                return 1;
            }
        }


        // Last resort: the first listed size, with the output equal to the preview size.
        Camera.Size size = m_sizes_for_camera.get(0);
        mVideoConfig.width = size.width;
        mVideoConfig.height = size.height;
        mVideoConfig.videoWidth=mVideoConfig.width;
        mVideoConfig.videoHeight=mVideoConfig.height;
        return 1;
    }

    /**
     * Prefers auto focus only when bAutoFocus is set and the mode is supported, else continuous
     * video, else infinity. Returns true only when a mode was applied. If setParameters throws,
     * the previous mode is written back into parameters so the caller's later setParameters does
     * not carry the rejected one.
     */
    private boolean setCameraFocusMode(Camera camera, Camera.Parameters parameters) {
        final List<String> focusModes = parameters.getSupportedFocusModes();

        if (focusModes == null) {
            return false;
        }

        String focusMode = null;

        if (bAutoFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        else if (focusModes
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
            focusMode = Camera.Parameters.FOCUS_MODE_INFINITY;

        String previousFocusMode = parameters.getFocusMode();
        try {
            if (!TextUtils.isEmpty(focusMode)) {
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
                return true;
            }
        } catch (Exception e) {
            parameters.setFocusMode(previousFocusMode);
        }
        return false;
    }

    public boolean GetFrontCameraSupportFlash() {
        return m_b_frontcamera_support_flash;
    }

    @Override
    public void setLandMode(boolean is) {

    }

    @Override
    public void setInBackground(boolean is) {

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
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setMute(boolean is) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void setLoopInfo(long start, long end) {

    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {

    }

    @Override
    public void reversePlay(boolean is) {

    }

    @Override
    public void seekTo(long pos) {

    }

    @Override
    public void setEndPos(long pos) {

    }

    @Override
    public boolean isInverse() {
        return false;
    }

    /**
     * stop ignores its reason, so this just stops preview and releases the camera.
     */
    @Override
    public void stopCamera() {
        this.stop(5);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public void stopRecordAAC() {

    }
}
