/*
 * Drives one legacy Android camera for live video, from opening the front or back lens through to
 * preview frames and face data. setPreviewTexture calls openCamera, which picks a preview size,
 * sets focus and the NV21 format, and registers three rotating callback buffers. Each frame then
 * passes through onPreviewFrame to the LiveCameraManagerCallback's onCapYuv2 and is handed back to
 * the camera. closeCamera undoes this in reverse. Face, gesture and 3D-face results go to the
 * renderer through getDrawFace, getGesture and getFuface. Those readers depend on shared state:
 * the current preview size, the buffer size recorded in dataInnerCameraWidth/Height, and
 * isFaceFind with mPointFace guarded by lockFace.
 */
package com.bralefen.video_render.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.faceunity.wrapper.faceunity;
import com.gesture.GestureDetect;
import com.gesture.GestureInfo;
import com.bralefen.camera.CameraHelper;
import com.bralefen.cloudcontrol.BlackWhiteList;
import com.bralefen.env.AppEnvLite;
import com.bralefen.live.camera.CameraOrientationManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.welsatix.cocos2dx.gesture.MTGestureInfo;
import com.welsatix.fu.FUFaceDetector;
import com.welsatix.fu.FUFaceInfo;
import com.bribenor.FaceUBaseSurface;
import com.qihoo.faceapi.QhFaceApi;
import com.qihoo.faceapi.util.QhFaceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera.PreviewCallback makes this object the receiver of every preview frame.
 * IOrientationListener delivers the device's rotation in degrees to onOrientationChanged.
 */
public class LiveCameraManager implements
        Camera.PreviewCallback,
        CameraOrientationManager.IOrientationListener {

    private static final String TAG = LiveCameraManager.class.getSimpleName();
    /**
     * Process-wide instance created by getInstance and cleared only by uninit.
     */
    private static LiveCameraManager mLiveCameraManager=null;

    private static final boolean DEBUG = false;


    /**************程序相关*****************/
    private WeakReference<Activity> mActivity;
    private CameraOrientationManager mCameraOrientationManager = null;
    /**
     * Device rotation in degrees, as reported by CameraOrientationManager. setFind3dData derives
     * the tracker rotation from it.
     */
    private int mCameraOrientation = 0;
    /**
     * Facing of the last camera opened outside virtual live. openCamera restores isOpenFrontCamera
     * from it when leaving virtual live.
     */
    private boolean lastCameraIsFront = true;
    /**
     * When true, onPreviewFrame drops every second frame. ecoCount only advances while this flag
     * is on.
     */
    private boolean isECO = false;
    private int ecoCount = 0;
    /**************程序相关*****************/

    /***********窗口尺寸************/
    public int VideoWidth = 504;
    public int VideoHeight = 896;
    public int DakaVideoWidth = 750;
    public int DakaVideoHeight = 668;
    private int LiveVideoWidth = 360;
    private int LiveVideoHeight = 640;

    /***********窗口尺寸************/

    /*************Camera**************/
    public int mCameraPreviewWidth = 0;
    public int mCameraPreviewHeight = 0;
    /**
     * Degrees passed to setDisplayOrientation. setFocusTouch rotates touch coordinates by this
     * value so they land in the camera's sensor frame.
     */
    private int mCameraRotationDisplay = 0;
    private int mEngineOffX = 0;
    private int mEngineOffY = 0;
    private int mEngineWidth = VideoWidth;
    private int mEngineHeight = VideoHeight;
    private Camera mCamera = null;
    /**
     * Set true only after openCamera has applied the display orientation. Cleared by closeCamera
     * and uninit. Callback registration and 3D tracking check it.
     */
    private AtomicBoolean isCameraOpen = new AtomicBoolean(false);
    /**
     * -1 means no camera chosen, and openCamera then picks one from isOpenFrontCamera and the
     * virtual-live flag. openCamera's own choice stores 0 for back and 1 for front. switchCamera
     * stores the id from CameraHelper.getCameraId instead.
     */
    private int mCameraId = -1;
    private boolean m_b_frontcamera_support_flash = false;
    private CameraHelper mCameraHelper = null;
    /**
     * Supported preview sizes cached by the last choseCameraPreviewSize call; switchCamera drops
     * the cache.
     */
    private List<Camera.Size> mCameraPreviewSizes = null;
    private boolean m_b_flash_on_off = false;//是否开闪光灯，默认否
    /**
     * Texture remembered only after setPreviewTexture both bound it and started preview.
     */
    private SurfaceTexture mCameraSurfaceTexture = null;
    /*************Camera**************/


    //默认打开后置还是前置摄像头
    private boolean isOpenFrontCamera = true;
    //窗口方向
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;//手机的旋转状态（静止竖版）
    private int mActivityRotation;
    private boolean isOrientationLandscape = false;//方向是否是横版
    public int mActivityOrt = 0;//手机的旋转角度

    private boolean lastCameraIsVirtualLive = false;//默认上次使用的不是虚拟直播

    private long callbackTime = 0;
    /**
     * Time the last face was seen. It starts at 0, so the first missed face after start-up is
     * reported at once.
     */
    private long lastFindTime = 0;
    private boolean callbackFind = false;
    /**
     * Milliseconds a face must stay missing before callbackFaceFind reports the loss;
     * setFaceNotFindCallbackTime changes it.
     */
    private long LEAST_TIME = 1500;

    /**
     * Turns frame halving in onPreviewFrame on or off.
     */
    public void enableEcoMode(boolean isEanbled) {
        isECO = isEanbled;
    }

    /**
     * Returns 0 both when there is no camera and when reading parameters throws. 0 is also the
     * lowest real zoom level, so callers can't tell these cases apart.
     */
    public int getZoom() {
        try {
            if (mCamera != null) {
                return mCamera.getParameters().getZoom();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getMaxZoom() {
        try {
            if (mCamera != null) {
                return mCamera.getParameters().getMaxZoom();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Sets the debounce window, in milliseconds, that callbackFaceFind waits before reporting that
     * a face is gone.
     */
    public void setFaceNotFindCallbackTime(long time) {
        LEAST_TIME = time;
    }

    public boolean isZoomSupported() {
        try {
            if (mCamera != null) {
                return mCamera.getParameters().isZoomSupported();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Clamps value into [0, maxZoom] before applying it. For example, with a maximum of 30, a
     * request of 45 becomes 30 and -3 becomes 0. Returns false when there is no camera, zoom is
     * unsupported, or a parameter call throws.
     */
    public boolean setZoom(int value) {
        try {
            if (mCamera != null && mCamera.getParameters().isZoomSupported()) {
                if (value < 0) {
                    value = 0;
                } else if (value > mCamera.getParameters().getMaxZoom()) {
                    value = mCamera.getParameters().getMaxZoom();
                }
                // A fresh Parameters copy is edited and written back with setParameters; editing
                // the copy alone would not reach the camera.
                Camera.Parameters paras = mCamera.getParameters();
                paras.setZoom(value);
                mCamera.setParameters(paras);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /*************************faceFind*********************************/
    public static final int FACE_FIND_FACEU = 0x00000001;
    public static final int FACE_FIND_SHOULIAN = 0x00000010;
    public static final int FACE_FIND_DAYAN = 0x00000100;
    public static final int FACE_FIND_BEAUTY_PROTECT = 0x00001000;
    public static final int FACE_FIND_SUPPORT_SEI = 0x00100000;
    public static final int FACE_FORCE_FIND = 0x00010000;//强制人脸识别
    private static final int FACE_FIND = 0x11111111;
    //人脸标志位，每个4bit，如果不为0，表示要findface
    private int faceFind = 0;
    private AtomicBoolean isLastFaceFind = new AtomicBoolean(true);

    /**
     * Setting ORs the flag in. Clearing ANDs with type XOR FACE_FIND. For example, type 0x10 gives
     * 0x11111101, which clears that bit and keeps the other feature bits. Either way, callback
     * registration is re-evaluated afterwards.
     */
    public void faceFind(int type, boolean isFindFace) {
        if (isFindFace) {
            faceFind |= type;
        } else {
            faceFind &= type ^ FACE_FIND;
        }

        checkCameraCallback();
    }

    /*************************faceFind*********************************/

    public static boolean bAutoFocus = false;


    static {
        // 这些机型使用自动对焦
        String model = Build.MODEL;
        // Matching is by substring, so the explicit SM-N9008 exclusion is needed: that model also
        // contains "SM-N900".
        if ((model.contains("GT-I9505")
                || model.contains("GT-I9506")
                || model.contains("GT-I9500")
                || model.contains("SGH-I337")
                || model.contains("SGH-M919")
                || model.contains("SCH-I545")
                || model.contains("SPH-L720")
                || model.contains("GT-I9508")
                || model.contains("SHV-E300")
                || model.contains("SCH-R970")
                || model.contains("SM-N900")
                || model.contains("LG-D801"))
                && !model.contains("SM-N9008")) {
            bAutoFocus = true;
        }
    }

    /**
     * Does nothing unless a camera is open and callbacks are not already on, so the buffers are
     * not allocated twice. Three buffers let the camera fill one while the others are still being
     * processed. At 1280x720 each holds 1280*720*3/2 = 1,382,400 bytes. The recorded dataInner
     * size lets getDrawFace and setFind3dData detect frames from an older resolution.
     */
    private void setPreViewCallbackWithBuffs() {
        if (mCamera != null && isCameraOpen.get()) {
            if (!isCameraCallbackOn) {
                isCameraCallbackOn = true;
                if (isUseCameraCallbackWithbuff) {
                    mCamera.setPreviewCallbackWithBuffer(this);
                    // NV21 每帧大小为 宽*高*3/2
                    byteBuffer1 = new byte[mCameraPreviewHeight * mCameraPreviewWidth * 3 / 2];
                    byteBuffer2 = new byte[mCameraPreviewHeight * mCameraPreviewWidth * 3 / 2];
                    byteBuffer3 = new byte[mCameraPreviewHeight * mCameraPreviewWidth * 3 / 2];
                    mCamera.addCallbackBuffer(byteBuffer1);
                    mCamera.addCallbackBuffer(byteBuffer2);
                    mCamera.addCallbackBuffer(byteBuffer3);
                    dataInnerCameraWidth = mCameraPreviewWidth;
                    dataInnerCameraHeight = mCameraPreviewHeight;
                } else {
                    mCamera.setPreviewCallback(this);
                }
            }
        }
    }

    /**
     * The flag is cleared even with no camera, so the next setPreViewCallbackWithBuffs registers
     * again. Nulling the buffers makes onPreviewFrame's identity check reject any frame still in
     * flight.
     */
    private void unSetPreViewCallback() {
        isCameraCallbackOn = false;
        if (mCamera != null && isCameraOpen.get()) {
            mCamera.setPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            byteBuffer1 = null;
            byteBuffer2 = null;
            byteBuffer3 = null;
            isFaceFind.set(false);
        }
    }

    public int getCameraPreviewHeight() {
        return mCameraPreviewHeight;
    }

    public int getCameraPreviewWidth() {
        return mCameraPreviewWidth;
    }

    /**
     * Selects which preview dimension counts as width in getDrawFace and initEmptyFace.
     */
    public void setOrientationLandscape(boolean orientationLandscape) {
        isOrientationLandscape = orientationLandscape;
    }

    private int mLastCameraPreviewWidth = 0;
    private int mLastCameraPreviewHeight = 0;
    /**
     * Raised by checkCameraPreviewSizeChange whenever the preview size differs from the last one
     * recorded.
     */
    public boolean isFaceFindNeedInit = true;
    /**
     * True selects setPreviewCallbackWithBuffer. It also decides whether onPreviewFrame hands each
     * array back with addCallbackBuffer.
     */
    private boolean isUseCameraCallbackWithbuff = true;
    private boolean isCameraCallbackOn = false;
    private byte[] byteBuffer1 = null;
    private byte[] byteBuffer2 = null;
    private byte[] byteBuffer3 = null;

    /**
     * Called at the end of openCamera. For example, after 640x480 the camera reopens at 1280x720:
     * the flag goes up and 1280x720 becomes the remembered size.
     */
    private void checkCameraPreviewSizeChange() {
        if (mLastCameraPreviewHeight != mCameraPreviewHeight || mLastCameraPreviewWidth != mCameraPreviewWidth) {
            isFaceFindNeedInit = true;
            mLastCameraPreviewWidth = mCameraPreviewWidth;
            mLastCameraPreviewHeight = mCameraPreviewHeight;
        }
    }

    /**
     * Runs after each feature toggle and after openCamera has written its parameters, so
     * registration follows the final preview size.
     */
    private void checkCameraCallback() {
        if (isCameraNeedCallback()) {
            setPreViewCallbackWithBuffs();
        } else {
            unSetPreViewCallback();
        }
    }

    /**
     * Returns true in every case, so checkCameraCallback always takes the registering branch.
     */
    private synchronized boolean isCameraNeedCallback() {
        return true;
    }

    /**
     * The activity is held weakly. The orientation manager gets the application context so it does
     * not keep the activity alive. With a null activity no orientation manager exists, and
     * openCamera returns early at its reference check.
     */
    public LiveCameraManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (activity != null) {
            mCameraOrientationManager = new CameraOrientationManager(activity.getApplicationContext());
            mCameraOrientationManager.setOrientationListener(this);
        }
    }

    /**
     * Returns the existing instance whatever activity is passed. A new one is built only for a
     * non-null activity that is not finishing. A finishing activity with no instance yet gives
     * null.
     */
    public static LiveCameraManager getInstance(Activity activity) {
        if (mLiveCameraManager == null) {
            if (activity != null) {
                if (activity.isFinishing()) {
                    return null;
                }
                mLiveCameraManager = new LiveCameraManager(activity);
            }
        }
        return mLiveCameraManager;
    }


    /**
     * Reset to 0 by closeCamera.
     */
    private AtomicInteger m_thread_exec_counter = new AtomicInteger(0);
    public ArrayBlockingQueue<byte[]> m_yuv_buff = new ArrayBlockingQueue<>(1);

    private byte[] data_inner;
    private GestureDetect m_gesture_detect = null;
    /**
     * Five result slots, filled with fresh GestureInfo objects by initGesture before the detector
     * initialises.
     */
    private GestureInfo[] m_gesture_info = new GestureInfo[5];

    private QhTracker m_qh_tracker = null;

    /**
     * Thin wrapper over the static QhFaceApi calls. Every method is synchronized on the tracker,
     * so init, destroy and detection on one instance never interleave.
     */
    public static class QhTracker {

        public synchronized void Init() {
            LivingLog.i(TAG, "QhTracker Init", new Exception("log"));
            QhFaceApi.qhFaceDetectInit(AppEnvLite.getQhFaceModelFolderPath(), 1);
        }

        public synchronized void Uninit() {
            LivingLog.i(TAG, "QhTracker Uninit", new Exception("log"));
            QhFaceApi.qhFaceDetectDestroy();
        }

        /**
         * Maps degrees to the library's orientation code: 0→0, 90→3, 180→2, and any other value,
         * such as 270, →1. Only the first detected face is returned, or null when none is found.
         */
        public synchronized QhFaceInfo DetectedFace(byte[] bInImage, int iW, int iH, int rotation) {
            int orientation = 1;
            switch (rotation) {
                case 0:
                    orientation = 0;
                    break;
                case 90:
                    orientation = 3;
                    break;
                case 180:
                    orientation = 2;
                    break;
            }
            QhFaceInfo[] d = QhFaceApi.faceDetectYUV(bInImage, iW, iH, orientation);
            if (d != null && d.length > 0) {
                return d[0];
            }
            return null;
        }

        /**
         * Passes -1 as the orientation code and returns only the first face, or null.
         */
        public synchronized QhFaceInfo DetectedFace(byte[] bInImage, int iW, int iH) {
            QhFaceInfo[] d = QhFaceApi.faceDetectYUV(bInImage, iW, iH, -1);
            if (d != null && d.length > 0) {
                return d[0];
            }
            return null;
        }
    }

    /**
     * No-op for an empty name or an already initialised detector. A negative init result drops the
     * detector, so getGesture then finds null and returns null.
     */
    public void initGesture(String configFileName) {
        if (TextUtils.isEmpty(configFileName)) {
            return;
        }

        if (m_gesture_detect == null) {
            for (int i = 0; i < m_gesture_info.length; i++) {
                m_gesture_info[i] = new GestureInfo();
            }

            m_gesture_detect = new GestureDetect();
            int b_succ = m_gesture_detect.kernal.init(configFileName);
            if (b_succ < 0) {
                Log.e("GestureDetect", "detect init fail i_err " + b_succ);
            }

            if (b_succ < 0) {
                Log.e(TAG, "getsture detect init fail");
                m_gesture_detect = null;
            }
        }
    }

    /**
     * Creates the tracker once. closeCamera uninitialises and nulls it, so this must be called
     * again after each reopen.
     */
    public void initQhTracker() {
        if (m_qh_tracker == null) {
            m_qh_tracker = new QhTracker();
            m_qh_tracker.Init();
        }
    }

    private long n_frame_ctrl = 0;

    /**
     * Only the three managed arrays are accepted; anything else is ignored without being queued.
     * Every early return still hands the array back with addCallbackBuffer, because the camera
     * skips frames once it has no free buffer. In eco mode, frames with an odd ecoCount (1, 3, …)
     * are processed and even ones are dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCamera != null && data != null) {
            if (data != byteBuffer1 && data != byteBuffer2 && data != byteBuffer3) {
                if (AppEnvLite.DEBUG) {
                    Log.d(TAG, "onPreviewFrame data not mine buffer");
                }
                return;
            } else {
                if (AppEnvLite.DEBUG) {
                    Log.d(TAG, "onPreviewFrame");
                }
            }

            if (!isCameraNeedCallback()) {
                if (isUseCameraCallbackWithbuff) {
                    mCamera.addCallbackBuffer(data);
                }
                return;
            }

            if (isECO) {
                ecoCount++;
                if (ecoCount % 2 == 0) {
                    LivingLog.i(TAG, "enableEcoMode, drop frame.");
                    if (isUseCameraCallbackWithbuff && mCamera != null) {
                        mCamera.addCallbackBuffer(data);
                    }
                    return;
                }
            }
            // Throwable is caught so a failure in frame processing does not escape onto the
            // camera's callback thread.
            try {
                __onPreviewFrame(data, camera);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onPreviewFrame data == null");
            }
        }
    }

    /**
     * The callback field is read once into a local, so clearing it from another thread cannot null
     * it between the check and the call. If onCapYuv2 returns a different array, that array takes
     * over the slot, which keeps onPreviewFrame's identity check accepting it. The current array
     * is then queued back to the camera.
     */
    private void __onPreviewFrame(byte[] data, Camera camera) {
        LiveCameraManagerCallback callback = mCameraManagerCallback;
        if (callback != null) {
            byte[] newData = callback.onCapYuv2(data, mCameraPreviewWidth, mCameraPreviewHeight,
                    System.currentTimeMillis());
            if (newData != null) {
                // 回调返回了新的缓冲区，替换对应的预览缓冲
                if (data == byteBuffer1) {
                    byteBuffer1 = newData;
                } else if (data == byteBuffer2) {
                    byteBuffer2 = newData;
                } else if (data == byteBuffer3) {
                    byteBuffer3 = newData;
                }
                data = newData;
            }
        }
        if (isUseCameraCallbackWithbuff) {
            mCamera.addCallbackBuffer(data);
        }
    }

    /**
     * This field and the flags below are copied into slot 0 by getDrawFace when a face is
     * reported.
     */
    private boolean mMouthOpen;//是否张嘴
    public boolean isHeadUD;//点头是否有效
    public boolean isHeadLR;//摇头是否有效

    /**
     * Upper bound of camera focus coordinates, which run from -1000 to 1000. It also serves as the
     * area weight in setFocusRect.
     */
    public static final int guiling = 1000;

    public static final int zuobiaoxi = 2000;

    public static final int FOCUS_AREA_RADIUS = 200;

    public boolean isEyeBlink;//是否眨眼睛

    public boolean isEyebrowUp;//是否挑眉

    /**
     * Face angles about X, Y and Z, copied in that order into mAngleX/Y/Z.
     */
    private float[] mFaceAngle = new float[]{0, 0, 0};

    private LiveCameraManagerCallback mCameraManagerCallback = null;

    /**
     * The callback is invoked from the camera's frame thread as well as from the thread calling
     * the open, close and flash methods.
     */
    public void setOnLiveCameraManagerCallback(LiveCameraManagerCallback callback) {
        mCameraManagerCallback = callback;
    }

    /**
     * Debounces onFaceFind. A face reappearing is reported at once. A face going missing is
     * reported only once it has been absent longer than LEAST_TIME. With 1500 ms and a face last
     * seen at t=10000, a miss at 11000 stays silent, while a miss at 11600 reports false and flips
     * the state. The second comparison also fires when the clock has gone back by more than
     * LEAST_TIME.
     */
    private void callbackFaceFind(boolean find) {

        if (isLastFaceFind.get() == true) {
            //上次是true
            if (find) {
                lastFindTime = System.currentTimeMillis();
            } else {
                //上次是true，这次是false，看一下上次的时间
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastFindTime > LEAST_TIME || lastFindTime - currentTime > LEAST_TIME) {
                    if (mCameraManagerCallback != null) {
                        mCameraManagerCallback.onFaceFind(find);
                    }
                    isLastFaceFind.set(find);
                }
            }
        } else {
            //上次是false
            if (find) {
                //上次是false,这次是true，直接回调
                if (mCameraManagerCallback != null) {
                    mCameraManagerCallback.onFaceFind(find);
                }
                isLastFaceFind.set(find);
                lastFindTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Slot 0 is marked detected only if points were found and the current preview size is non-zero
     * and equals the size the buffers were allocated for. Detection size is a quarter of the
     * preview, with axes swapped in portrait: 1280x720 portrait gives 180x320. Every other slot is
     * marked undetected and must be non-null. The returned value is the raw point result, so it
     * can be true while mDetected is false.
     */
    public boolean getDrawFace(FaceUBaseSurface.FaceUFaceInfo[] mFaceInfos, boolean enableFaceUEmoji) {
        if (mFaceInfos == null || mFaceInfos[0] == null) {
            return false;
        }
        if (mFaceInfos[0].mFacePoints == null) {
            return false;
        }
        boolean u = getDrawFace(mFaceInfos[0].mFacePoints, enableFaceUEmoji);
        if (u && mCameraPreviewWidth != 0 && mCameraPreviewHeight != 0
                && mCameraPreviewHeight == dataInnerCameraHeight
                && mCameraPreviewWidth == dataInnerCameraWidth) {
            mFaceInfos[0].mDetected = true;
            if (isOrientationLandscape) {
                mFaceInfos[0].mFaceDetWidth = mCameraPreviewWidth / 4;
                mFaceInfos[0].mFaceDetHeight = mCameraPreviewHeight / 4;
            } else {
                mFaceInfos[0].mFaceDetWidth = mCameraPreviewHeight / 4;
                mFaceInfos[0].mFaceDetHeight = mCameraPreviewWidth / 4;
            }
            mFaceInfos[0].mFrontCamera = isFrontCamera();
            mFaceInfos[0].mOpenMouth = mMouthOpen;
            mFaceInfos[0].isHeadUD = isHeadUD;
            mFaceInfos[0].isHeadLR = isHeadLR;
            mFaceInfos[0].isEyeBlink = isEyeBlink;
            mFaceInfos[0].isEyebrowUp = isEyebrowUp;
            mFaceInfos[0].mAngleX = mFaceAngle[0];
            mFaceInfos[0].mAngleY = mFaceAngle[1];
            mFaceInfos[0].mAngleZ = mFaceAngle[2];
            if (AppEnvLite.DEBUG) {
                Log.e("camlog", "getDrawFace = true,mFrontCamera = " + mFaceInfos[0].mFrontCamera);
            }
        } else {
            mFaceInfos[0].mDetected = false;
            if (AppEnvLite.DEBUG) {
                Log.e("camlog", "getDrawFace = false");
            }
        }
        for (int i = 1; i < mFaceInfos.length; i++) {
            mFaceInfos[i].mDetected = false;
        }
        return u;
    }


    /**
     * Preview size preferences for choseCameraPreviewSize: 1280x720 first and 640x480 second,
     * unless the second size is preferred.
     */
    public static final int CameraPreviewWidthFirst = 1280;
    public static final int CameraPreviewHeightFirst = 720;
    public static final int CameraPreviewWidthSecond = 640;
    public static final int CameraPreviewHeightSecond = 480;

    //获得窗口方向
    public void setScreenOrientation(int orientation) {
        // Only stored; nothing shown reads it back.
        screenOrientation = orientation;
    }

    //默认打开后置还是前置摄像头
    public void setDefaultCamraFront(boolean fronts) {
        isOpenFrontCamera = fronts;
    }


    private AtomicBoolean isGestureFind = new AtomicBoolean(false);

    /**
     * Turns gesture output from getGesture on or off, then re-checks callback registration.
     */
    public void setGestureFind(boolean find) {
        LivingLog.i(TAG, "setGestureFind " + find);
        isGestureFind.set(find);
        checkCameraCallback();
    }

    private AtomicBoolean isFind3dFace = new AtomicBoolean(false);

    private FUFaceDetector fuFaceDetector = null;
    private FUFaceInfo mFUFaceInfo = null;
    private String mFufaceStr = null;
    private AtomicBoolean isFuFaceFind = new AtomicBoolean(false);

    private String xiangxinLicensePathAndName = null;

    /**
     * The license path is passed through Authpack.getKey when the 3D detector is created.
     */
    public void setFind3dFace(boolean find, String licensePath) {
        isFind3dFace.set(find);
        xiangxinLicensePathAndName = licensePath;
        checkCameraCallback();
    }

    private String getFuFaceModelPath() {
        return AppEnvLite.getDynamicLoadDir();
    }

    /**
     * Creates the detector once 3D finding is on, the camera is open, and the preview size matches
     * the buffer size. A non-zero init result is only logged, and the detector is kept. Tracking
     * rotation is (mCameraOrientation + 90) % 360, so 270 gives 0 and 90 gives 180. A positive
     * result is the face count. The info is copied under mFUFaceInfo's lock, which getFuface also
     * takes. Exceptions are swallowed.
     */
    private void setFind3dData(byte[] data) {
        try {
            if (!isFind3dFace.get() || !isCameraOpen.get()) {
                return;
            }
            if (fuFaceDetector == null && mCameraPreviewWidth != 0 && mCameraPreviewHeight != 0 && isCameraOpen.get()
                    && mCameraPreviewHeight == dataInnerCameraHeight
                    && mCameraPreviewWidth == dataInnerCameraWidth) {
                fuFaceDetector = new FUFaceDetector();
                boolean front = isFrontCamera();

                int res = fuFaceDetector.init(AppEnvLite.getContext(), mCameraPreviewWidth, mCameraPreviewHeight, true, front, getFuFaceModelPath(), Authpack.getKey(xiangxinLicensePathAndName));
                if (AppEnvLite.DEBUG) {
                    Log.d(TAG, "setFind3dData: faceunity.fuGetVersion() = " + faceunity.fuGetVersion());
                }
                if (res != 0) {
                    if (AppEnvLite.DEBUG) {
                        Log.d(TAG, "setFind3dData: error res = " + res + ",mCameraPreviewWidth = " + mCameraPreviewWidth + ",mCameraPreviewHeight = " + mCameraPreviewHeight);
                    }
                }
            }
            if (fuFaceDetector != null && isCameraOpen.get()
                    && mCameraPreviewHeight == dataInnerCameraHeight
                    && mCameraPreviewWidth == dataInnerCameraWidth) {
                int rotation = (mCameraOrientation + 90) % 360;
                long startTime = System.currentTimeMillis();
                int res = fuFaceDetector.trackFace(data, mCameraPreviewWidth, mCameraPreviewHeight, rotation, isFrontCamera());
                long endTime = System.currentTimeMillis();
                if (res > 0) {
                    if (AppEnvLite.DEBUG) {
                        Log.d(TAG, "setFind3dData: faceNum = " + res);
                    }
                    if (mFUFaceInfo == null) {
                        mFUFaceInfo = new FUFaceInfo();
                    }
                    isFuFaceFind.set(true);
                    synchronized (mFUFaceInfo) {
                        fuFaceDetector.getFaceInfo(mFUFaceInfo);
                    }
                } else {
                    if (AppEnvLite.DEBUG) {
                        Log.d(TAG, "setFind3dData: faceNum = 0");
                    }
                    isFuFaceFind.set(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downscale factor reported through onCameraPreviewSize. It matches the divide-by-4 used by
     * getDrawFace and initEmptyFace.
     */
    public static final int m_n_face_detected_scale = 4;

    /**
     * Builds a JSON string of gestures. The back camera uses raw x and y. The front camera in
     * landscape uses x for the left camera and rotatedX otherwise; in portrait it swaps those
     * choices and uses 1 - rotatedY. Returns null when gestures are off, the detector is missing,
     * or no entry qualifies.
     */
    public String getGesture(boolean isLeftCamera) {
        String ret = null;
        if (isGestureFind.get()) {
            if (m_gesture_detect != null) {
                GestureInfo[] gesture = m_gesture_info;
                int num = -1;
                synchronized (m_gesture_detect.lock) {
                    if (gesture != null) {
                        if (gesture.length >= 0) {
                            num = 0;
                        }
                    }
                }
                if (num > 0) {
                    MTGestureInfo mtGestureInfo = new MTGestureInfo();
                    for (int i = 0; i < num; i++) {
                        float mX;
                        float mY = gesture[i].rotatedY;
                        if (isFrontCamera()) {
                            if (isOrientationLandscape) {
                                if (isLeftCamera) {
                                    mX = gesture[i].x;
                                } else {
                                    mX = gesture[i].rotatedX;
                                }
                            } else {
                                if (isLeftCamera) {
                                    mX = gesture[i].rotatedX;
                                } else {
                                    mX = gesture[i].x;
                                }
                                mY = 1 - mY;
                            }
                        } else {
                            mX = gesture[i].x;
                            mY = gesture[i].y;
                        }

                        int mType = gesture[i].type;
                        // 只上报类型在 1~14 之间的手势
                        if (mType > 0 && mType < 15) {
                            MTGestureInfo.GesturesBean gesturesBean = new MTGestureInfo.GesturesBean(mType, mX, mY);
                            mtGestureInfo.gestures.add(gesturesBean);
                        }
                    }
                    if (mtGestureInfo.gestures.size() > 0) {
                        ret = JSONUtils.toJson(mtGestureInfo);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Serialises under the same lock that setFind3dData writes under, and caches the result in
     * mFufaceStr. Returns an empty string when there is no info or the last track found no face.
     */
    public String getFuface() {
        if (mFUFaceInfo != null && isFuFaceFind.get()) {
            synchronized (mFUFaceInfo) {
                String str = FUFaceInfo.serialInfo(mFUFaceInfo);
                mFufaceStr = str;
                return str;
            }
        }
        return "";
    }

    /**
     * The field is cleared first so setFind3dData stops using this detector at once. The captured
     * local keeps the detector reachable until the render-engine task releases it.
     */
    private void releaseFind3d() {
        FUFaceDetector fuFaceDetectorBak = fuFaceDetector;
        if (fuFaceDetectorBak != null) {
            fuFaceDetector = null;
            // 在渲染引擎线程中释放
            VideoRenderEngine.INSTANCE.addEngineTask(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (fuFaceDetectorBak != null) {
                        fuFaceDetectorBak.release();
                    }
                    return null;
                }
            });
        }
    }

    // 优先选择 bPreferSecondSize 对应的尺寸，都不支持时选最大的16:9尺寸
    private int choseCameraPreviewSize(Camera.Parameters parameters, boolean bPreferSecondSize) {

        if (parameters == null) {
            return 1;
        }

        mCameraPreviewSizes = parameters.getSupportedPreviewSizes();
        if (mCameraPreviewSizes == null || mCameraPreviewSizes.size() <= 0) {
            return 2;
        }
        int desireWidth = CameraPreviewWidthFirst;
        int desireHeight = CameraPreviewHeightFirst;
        int secondWidth = CameraPreviewWidthSecond;
        int secondHeight = CameraPreviewHeightSecond;
        if (bPreferSecondSize) {
            desireWidth = CameraPreviewWidthSecond;
            desireHeight = CameraPreviewHeightSecond;
            secondWidth = CameraPreviewWidthFirst;
            secondHeight = CameraPreviewHeightFirst;
        }

        // The current size is kept whenever the camera supports it; openCamera zeroes it on
        // virtual-live transitions to force a fresh choice.
        if (mCameraPreviewWidth != 0 && mCameraPreviewHeight != 0) {
            int i = 0;
            for (i = 0; i < mCameraPreviewSizes.size(); ++i) {
                Camera.Size previewSize = mCameraPreviewSizes.get(i);
                if (previewSize.width == mCameraPreviewWidth && previewSize.height == mCameraPreviewHeight) {
                    return 0;
                }
            }
        }

        for (int i = 0; i < mCameraPreviewSizes.size(); ++i) {
            Camera.Size previewSize = mCameraPreviewSizes.get(i);
            if (previewSize.width == desireWidth && previewSize.height == desireHeight) {
                mCameraPreviewWidth = desireWidth;
                mCameraPreviewHeight = desireHeight;
                return 0;
            }
        }

        boolean bCount = false;
        for (int i = 0; i < mCameraPreviewSizes.size(); ++i) {
            Camera.Size previewSize = mCameraPreviewSizes.get(i);
            if (previewSize.width == secondWidth && previewSize.height == secondHeight) {
                bCount = true;
                break;
            }
        }
        if (bCount == true) {
            mCameraPreviewWidth = secondWidth;
            mCameraPreviewHeight = secondHeight;
            return 0;
        }

        Camera.Size matchSize = null;
        for (int i = 0; i < mCameraPreviewSizes.size(); ++i) {
            Camera.Size previewSize = mCameraPreviewSizes.get(i);
            // Cross-multiplication tests for 16:9 without division. For 1920x1080, 1920*720 =
            // 1080*1280 = 1,382,400.
            if (previewSize.width * CameraPreviewHeightFirst == previewSize.height * CameraPreviewWidthFirst) {
                // A candidate replaces the current best only if it is strictly larger in both
                // dimensions.
                if (null == matchSize || (previewSize.width > matchSize.width && previewSize.height > matchSize.height))
                    matchSize = previewSize;
            }

        }

        if (matchSize != null) {
            mCameraPreviewWidth = matchSize.width;
            mCameraPreviewHeight = matchSize.height;

            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Priority is "auto" (only on the listed models), then "continuous-video", then "infinity".
     * Returns true only when a mode was written to the camera.
     */
    private boolean setCameraFocusMode(Camera camera, Camera.Parameters parameters) {
        List<String> listFocus = parameters.getSupportedFocusModes();
        if (listFocus == null) {
            return false;
        }
        String mode = null;
        if (bAutoFocus && listFocus.contains("auto")) {
            mode = "auto";
        } else if (listFocus.contains("continuous-video")) {
            mode = "continuous-video";
        } else if (listFocus.contains("infinity")) {
            mode = "infinity";
        }

        String previousMode = parameters.getFocusMode();
        try {
            if (!TextUtils.isEmpty(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
                return true;
            }
        } catch (Exception ex) {
            // On failure only the parameters object is reset to the previous mode. The camera is
            // not updated and false is returned.
            parameters.setFocusMode(previousMode);
        }
        return false;
    }


    /**
     * Stores the Surface rotation constant and recomputes mActivityOrt from it.
     */
    public void setActivityRotation(int activityRotation) {
        mActivityRotation = activityRotation;
        resetActivityOrientation();
    }


    /**
     * Converts the Surface constant to degrees and stores 360 minus that. ROTATION_90 gives 270,
     * and ROTATION_0, or any unknown value, gives 360 rather than 0.
     */
    private void resetActivityOrientation() {
        int degrees = 0;
        switch (mActivityRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        mActivityOrt = 360 - degrees;
    }

    public boolean hasFrontCamera() {
        if (!CameraHelper.hasFrontCamera()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false until openCamera has created the CameraHelper.
     */
    public boolean isFrontCamera() {
        if (mCameraHelper != null) {
            return mCameraHelper.isFrontCamera(mCameraId);
        }
        return false;
    }

    /**
     * Opens the camera first when none is open or the virtual-live mode has changed. The texture
     * is remembered only after binding and startPreview both succeed; any exception is printed and
     * swallowed.
     */
    public void setPreviewTexture(SurfaceTexture surface, boolean isVirtualLive) {
        if (mCamera == null || lastCameraIsVirtualLive != isVirtualLive) {
            openCamera(isVirtualLive);
        }

        if (surface != null) {
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "setPreviewTexture " + surface);
            try {
                mCamera.setPreviewTexture(surface);
                mCamera.startPreview();
                mCameraSurfaceTexture = surface;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "setPreviewTexture  == null");
        }
    }


    /**
     * Maps a touch from surface pixels into the camera's [-1000, 1000] space using integer
     * division, so both surface sizes must be non-zero. Example: on a 1080x1920 surface, a touch
     * at (540, 480) becomes (0, -500). With rotate 90 it is then rotated to (-500, 0). A front
     * camera then has x mirrored.
     */
    public void setFocusTouch(int x, int y, int surfaceWidth, int surfaceHeight) {
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "setFocusTouch OLD: x=" + x + ",y=" + y);
        // 映射到相机对焦坐标系 [-1000, 1000]
        x = x * 2000 / surfaceWidth - 1000;
        y = y * 2000 / surfaceHeight - 1000;
        int rotate = mCameraRotationDisplay;
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "setFocusTouch: x=" + x + ",y=" + y + ",mSurfaceWidth = " + surfaceWidth + ",mSurfaceHeight = " + surfaceHeight + ",rotate = " + rotate);
        boolean isFrontCamera = mCameraHelper != null && mCameraHelper.isFrontCamera(mCameraId);
        if (rotate == 0) {//标准排列（home键在下面）
            if (isFrontCamera) {//前置相机
                x = -x;
            }
        } else if (rotate == 90) {//逆时针旋转90，手机左边朝上
            int tempX = y;
            int tempY = -x;
            x = tempX;
            y = tempY;
            if (isFrontCamera) {//前置相机
                x = -x;
            }
        } else if (rotate == 180) {//翻转180（home键在上）
            x = -x;
            y = -y;
            if (isFrontCamera) {//前置相机
                x = -x;
            }
        } else if (rotate == 270) {//顺时针旋转90 ，手机右边朝上
            int tempX = -y;
            int tempY = x;
            x = tempX;
            y = tempY;
            if (isFrontCamera) {//前置相机
                x = -x;
            }
        }
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setFocusTouch : x=" + x + ",y=" + y);
        }
        // Builds a 200x200 box around the point, clipped to the valid range. At x = 950 the box
        // runs from 850 to 1000.
        int focusAreaLeft = Math.max(x - 100, -guiling);
        int focusAreaTop = Math.max(y - 100, -guiling);
        int focusAreaRight = Math.min(x + 100, guiling);
        int focusAreaBottom = Math.min(y + 100, guiling);
        Rect touchRect = new Rect(focusAreaLeft, focusAreaTop, focusAreaRight, focusAreaBottom);
        setFocusRect(touchRect);
    }


    /**
     * Cancels any running autofocus first. It prefers "auto" whenever that is supported,
     * regardless of model, then falls back to "continuous-video" and "infinity". Returns true only
     * when a mode was written.
     */
    private boolean setCameraFocusRectMode(Camera camera, Camera.Parameters parameters) {
        camera.cancelAutoFocus();

        List<String> listFocus = parameters.getSupportedFocusModes();
        if (listFocus == null) {
            return false;
        }
        String mode = null;
        if (listFocus.contains("auto")) {
            mode = "auto";
        } else if (listFocus.contains("continuous-video")) {
            mode = "continuous-video";
        } else if (listFocus.contains("infinity")) {
            mode = "infinity";
        }

        String previousMode = parameters.getFocusMode();
        try {
            if (!TextUtils.isEmpty(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);

                return true;
            }
        } catch (Exception ex) {

            parameters.setFocusMode(previousMode);

        }
        return false;
    }

    /*****************Camera相关******************/

    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }
    };

    /**
     * The same rectangle is used for metering and focus at weight 1000. Each is applied only if
     * the camera supports at least one area. After the focus mode is set, the parameters carrying
     * the areas are written and a one-shot autoFocus is started; its callback does nothing.
     */
    private void setFocusRect(Rect rect) {

        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();

                Log.d(TAG, "parameters.getMaxNumFocusAreas() : " + parameters.getMaxNumFocusAreas());
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(rect, guiling));

                areas.add(new Camera.Area(rect, guiling));

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }

                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(focusAreas);
                }
                setCameraFocusRectMode(mCamera, parameters);
                mCamera.cancelAutoFocus();
                mCamera.setParameters(parameters);
                mCamera.autoFocus(mAutoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * True when auto or torch flash is listed. A null list or any error gives false.
     */
    public boolean isSupportFlash() {
        if (mCamera != null) {
            try {
                Camera.Parameters tempCam = mCamera.getParameters();
                List<String> strFlashMode = tempCam.getSupportedFlashModes();
                for (int i = 0; i < strFlashMode.size(); i++) {
                    if (strFlashMode.get(i).equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO) || strFlashMode.get(i).equalsIgnoreCase(Camera.Parameters.FLASH_MODE_TORCH)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Only torch mode counts as on; an auto flash mode returns false.
     */
    public boolean isFlashOn() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters tempCamera = mCamera.getParameters();
            String strInfo = tempCamera.getFlashMode();
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(strInfo)) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles from the remembered flag, not from the camera's real flash mode. switchCamera clears
     * the flag, so the next call after a switch turns the flash on.
     */
    public void switchFlash() {
        if (m_b_flash_on_off)
            turnOffFlash();
        else
            turnOnFlash();
        m_b_flash_on_off = !m_b_flash_on_off;
    }

    /**
     * onFlashOpen fires even when no camera is open and the flash is therefore not changed.
     */
    public void turnOnFlash() {
        if (mCameraManagerCallback != null) {
            mCameraManagerCallback.onFlashOpen(true);
        }
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "turnOnFlash: start");
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters tempCamera = mCamera.getParameters();
            tempCamera.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(tempCamera);
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "turnOnFlash: end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * As with turnOnFlash, onFlashOpen(false) is sent before checking for a camera.
     */
    public void turnOffFlash() {
        if (mCameraManagerCallback != null) {
            mCameraManagerCallback.onFlashOpen(false);
        }
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "turnOffFlash: start");
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters tempCamera = mCamera.getParameters();

            tempCamera.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(tempCamera);
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "turnOffFlash: end");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**************调用引擎相关*********************/

    public byte[] data_rotate_scale = null;

    /**
     * Preview size the three callback buffers were allocated for. Face data counts as current only
     * while these equal mCameraPreviewWidth/Height.
     */
    private int dataInnerCameraWidth = 0;
    private int dataInnerCameraHeight = 0;
    /**************调用引擎相关*********************/

    /*****************Activity相关*******************/
    public void onConfigurationChanged(int activityRotation) {
        Activity mActivity=this.mActivity.get();
        if (mActivity == null) {
            return;
        }
        mActivityRotation = activityRotation;
        resetActivityOrientation();

        if (mCameraHelper != null && mCamera != null) {

            try {
                mCameraRotationDisplay = CameraHelper.getCameraDisplayOrientation(mCameraId, activityRotation);
                mCamera.setDisplayOrientation(mCameraRotationDisplay);
                if (mCameraManagerCallback != null) {
                    mCameraManagerCallback.onRotate(mCameraRotationDisplay);
                }
            } catch (Throwable e) {
            }

            if (AppEnvLite.DEBUG)
                Log.e("camlog", "onConfigurationChanged():mCameraRotationDisplay = " + mCameraRotationDisplay + " activityRotation=" + activityRotation);
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        mCameraOrientation = degrees;
    }


    /*****************Activity相关*******************/

    //打开摄像头
    public synchronized void openCamera(boolean isVirtualLive) {
        if (AppEnvLite.DEBUG) Log.d("camlog", "LiveCameraManager openCamera", new Exception("log"));

        // uninit nulls the reference itself, so this check comes before dereferencing it.
        if (mActivity == null) {
            if (AppEnvLite.DEBUG) Log.d("camlog", "LiveCameraManager openCamera mActivity == null");
            LogManagerLite.getInstance().e("LiveCameraManager openCamera mActivity == null");
            return;
        }

        Activity mActivity=this.mActivity.get();
        if (mActivity == null) {
            if (AppEnvLite.DEBUG) Log.d("camlog", "LiveCameraManager openCamera activity == null");
            LogManagerLite.getInstance().e("LiveCameraManager openCamera mActivity.get() == null");
            return;
        }

        // Virtual live needs the front camera. Any other state, including no camera yet, closes
        // the camera and clears the id so the front one is opened below.
        if(isVirtualLive && !isFrontCamera()) {
            closeCamera();
            mCameraId=-1;
        }
        //如果上次的状态不一样
        if (isVirtualLive != lastCameraIsVirtualLive && isFrontCamera() != lastCameraIsFront) {
            if (!isVirtualLive) {
                mCameraId=-1;
                this.isOpenFrontCamera=lastCameraIsFront;
                isFind3dFace.set(false);
            }
            closeCamera();
            mCameraPreviewWidth = 0;
            mCameraPreviewHeight = 0;
        }

        lastCameraIsVirtualLive = isVirtualLive;

        //监听rotation变化的
        if (mCameraOrientationManager != null) {
            mCameraOrientationManager.enable();
            resetActivityOrientation();
            mCameraOrientationManager.setActivityOrientation(mActivity);
            mCameraOrientation = mCameraOrientationManager.getOrientation();
        }

        if (mCamera == null) {
            if (mCameraHelper == null) {
                mCameraHelper = new CameraHelper();
            }
            // An explicit id wins. Otherwise the back camera opens when front is not preferred and
            // virtual live is off; in every other case the front camera opens. lastCameraIsFront
            // changes only outside virtual live.
            if (mCameraId != -1) {
                mCamera = mCameraHelper.openCamera(mCameraId);
            } else if (!isOpenFrontCamera && !isVirtualLive) {
                mCamera = mCameraHelper.openBackCamera();
                mCameraId = 0;

                if (!lastCameraIsVirtualLive) {
                    lastCameraIsFront = false;
                }
            } else {
                mCamera = mCameraHelper.openFrontCamera();
                mCameraId = 1;

                if (!lastCameraIsVirtualLive) {
                    lastCameraIsFront = true;
                }
            }
            // The retry repeats the same choice but does not update lastCameraIsFront.
            if (mCamera == null) {
                // 打开失败，等待后重试一次
                try {
                    if (AppEnvLite.DEBUG)
                        Log.d("camlog", "LiveCameraManager openCamera error ,once again");
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mCameraHelper == null) {
                    mCameraHelper = new CameraHelper();
                }
                if (mCameraId != -1) {
                    mCamera = mCameraHelper.openCamera(mCameraId);
                } else if (!isOpenFrontCamera && !isVirtualLive) {
                    mCamera = mCameraHelper.openBackCamera();
                    mCameraId = 0;
                } else {
                    mCamera = mCameraHelper.openFrontCamera();
                    mCameraId = 1;
                }
            }

            // If both attempts failed, the call on the null camera throws. closeCamera then runs,
            // and the null check below reports onOpenCameraError.
            try {

                mCameraRotationDisplay = CameraHelper.getCameraDisplayOrientation(mCameraId, mActivityRotation);

                mCamera.setDisplayOrientation(mCameraRotationDisplay);

                isCameraOpen.set(true);
            } catch (Throwable ex) {
                ex.printStackTrace();
                closeCamera();
                if (AppEnvLite.DEBUG) {
                    Log.d("camlog", "LiveCameraManager openCamera error");
                }
            }

            if (AppEnvLite.DEBUG) {
                Log.e(TAG, "openCamera():mCameraRotationDisplay = " + mCameraRotationDisplay);
            }
        }
        if (mCamera == null) {
            if (mCameraManagerCallback != null)
                mCameraManagerCallback.onOpenCameraError();
            return;
        }

        Camera.Parameters tempCamera = mCamera.getParameters();

        // Any non-zero result closes the camera and reports the error, so no preview starts at an
        // unsupported size.
        if (choseCameraPreviewSize(tempCamera, false) != 0) {
            closeCamera();
            if (mCameraManagerCallback != null)
                mCameraManagerCallback.onOpenCameraError();
            return;
        }

        setCameraFocusMode(mCamera, tempCamera);

        tempCamera.setPreviewSize(mCameraPreviewWidth, mCameraPreviewHeight);
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "openCamera: mCameraPreviewWidth = " + mCameraPreviewWidth + ",mCameraPreviewHeight = " + mCameraPreviewHeight);
        }
        // NV21 matches the width*height*3/2 buffer size allocated in setPreViewCallbackWithBuffs.
        tempCamera.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(tempCamera);

        // Called after the preview size is final, so the buffers are sized for it.
        checkCameraCallback();

        // The flash probe runs only for id 1; its result is kept in m_b_frontcamera_support_flash.
        if (mCameraId == 1) {
            try {
                Camera.Parameters cameraParameters = mCamera.getParameters();
                List<String> strFlashMode = cameraParameters.getSupportedFlashModes();
                for (int i = 0; i < strFlashMode.size(); i++) {
                    if (strFlashMode.get(i).equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO) || strFlashMode.get(i).equalsIgnoreCase(Camera.Parameters.FLASH_MODE_TORCH)) {
                        m_b_frontcamera_support_flash = true;
                        break;
                    }
                }
            } catch (Throwable ex) {
                m_b_frontcamera_support_flash = false;
            }
        }

        checkCameraPreviewSizeChange();

        // Listeners get the preview size, scale and rotation first, then the facing, then success.
        if (mCameraManagerCallback != null) {
            mCameraManagerCallback.onCameraPreviewSize(mCameraPreviewWidth, mCameraPreviewHeight, m_n_face_detected_scale, mCameraRotationDisplay);
            mCameraManagerCallback.onCameraFaceFront(isFrontCamera());
            mCameraManagerCallback.onOpenCameraSuccess();
        }
    }

    //关闭摄像头
    public synchronized void closeCamera() {
        if(AppEnvLite.DEBUG){
            Log.e("camlog" , "LiveCameraManager closeCamera start" );
        }

        if (mCameraOrientationManager != null) {
            mCameraOrientationManager.disable();
        }

        isCameraOpen.set(false);

        isFaceFind.set(false);

        if (mCamera != null) {
            try {
                unSetPreViewCallback();
                // setPreviewTexture(null) is skipped when
                // BlackWhiteList.isWhiteListNotSetPreviewTexture returns true.
                if (!BlackWhiteList.isWhiteListNotSetPreviewTexture()) {
                    mCamera.setPreviewTexture(null);
                }
                mCamera.stopPreview();
            } catch (Throwable ex) {
            }
            try {
                mCamera.release();
            } catch (Throwable ex) {
            }

            mCamera = null;

        }

        if (m_qh_tracker != null) {
            m_qh_tracker.Uninit();
            m_qh_tracker = null;
        }

        isFaceFind.set(false);

        if (m_thread_exec_counter != null) {
            m_thread_exec_counter.set(0);
        }

        releaseFind3d();

        if(AppEnvLite.DEBUG){
            Log.e("camlog" , "LiveCameraManager closeCamera end" );
        }

        if (mCameraManagerCallback != null)
            mCameraManagerCallback.onCloseCameraSuccess();
    }

    //切换前后摄像头
    public synchronized void switchCamera(boolean isRetry) {
        if (mActivity == null) {
            return;
        }
        Activity mActivity=this.mActivity.get();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!CameraHelper.hasFrontCamera()) {
            ToastUtils.showToast( mActivity , "没有前置摄像头" );
            return;
        }

        m_b_flash_on_off = false;

        closeCamera();

        if (mCameraManagerCallback != null) {
            mCameraManagerCallback.onSwitchCameraClose();
        }

        // Back becomes front; anything else, including -1, becomes back.
        if (mCameraId == CameraHelper.getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            mCameraId = CameraHelper.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (!lastCameraIsVirtualLive) {
                lastCameraIsFront = true;
            }
        } else {
            mCameraId = CameraHelper.getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (!lastCameraIsVirtualLive) {
                lastCameraIsFront = false;
            }
        }

        mCameraPreviewSizes = null;

        mCameraSurfaceTexture = null;

        // mCameraId is already set, so openCamera opens exactly that camera.
        openCamera(lastCameraIsVirtualLive);

        if (mCamera == null) {
            return;
        }

        try {
            if (mCameraSurfaceTexture != null) {
                mCamera.setPreviewTexture(mCameraSurfaceTexture);
                mCamera.startPreview();
            }
        } catch (Throwable ex) {
            if (isRetry) {
                if (mCameraManagerCallback != null) {
                    mCameraManagerCallback.onOpenCameraError();
                }
            } else {
                ToastUtils.showToast( mActivity , "摄像头切换出现问题" );
                switchCamera(true);
            }
        }
        // Forces the placeholder face to be rebuilt, because its mirroring depends on which camera
        // faces the user.
        isFaceEmptyNeedInit = true;
    }

    /**
     * Replaces the weak activity reference read by openCamera, switchCamera and
     * onConfigurationChanged.
     */
    public void updateActivity(Activity activity) {
        mActivity=new WeakReference<>(activity);
    }


    /*************Camera相关*****************/

    //关闭所有相关
    public void uninit() {
        isCameraOpen.set(false);
        releaseGesture();
        releaseFind3d();
        if (mLiveCameraManager != null) {
            mLiveCameraManager = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Re-checks for null inside the lock on the detector. The kernel is released before both
     * references are cleared.
     */
    public void releaseGesture() {
        if (m_gesture_detect != null) {
            synchronized (m_gesture_detect) {
                if (m_gesture_detect != null) {
                    if (m_gesture_detect.kernal != null) {
                        m_gesture_detect.kernal.release();
                        m_gesture_detect.kernal = null;
                    }
                    m_gesture_detect = null;
                }
            }
        }
    }

    private ExecutorService face_dectect_thread_exec = Executors.newSingleThreadExecutor();

    /**
     * Allocates the 95 placeholder points once and sets seven of them. Coordinates are scaled from
     * a 640x360 reference in landscape, or 360x640 in portrait. For a 1280x720 portrait preview
     * both scales are 2. For the back camera, every point, including unset ones at 0, is mirrored
     * across a quarter of the preview width. With a 180-wide quarter, x = 100 becomes 80.
     */
    private void initEmptyFace() {
        if (mPointEmpty == null) {
            mPointEmpty = new PointF[95];
            for (int i = 0; i < 95; i++) {
                mPointEmpty[i] = new PointF();
            }
        }

        if (isOrientationLandscape) {
            float ScaleWidth = mCameraPreviewWidth / 640f;//缩放比例
            float ScaleHeight = mCameraPreviewHeight / 360f;//缩放比例

            mPointEmpty[39].x = 96.98045f * ScaleWidth;
            mPointEmpty[39].y = 36.768097f * ScaleHeight;

            mPointEmpty[45].x = 90.18387f * ScaleWidth;
            mPointEmpty[45].y = 36.525116f * ScaleHeight;

            mPointEmpty[51].x = 80.76038f * ScaleWidth;
            mPointEmpty[51].y = 36.355556f * ScaleHeight;

            mPointEmpty[57].x = 73.83659f * ScaleWidth;
            mPointEmpty[57].y = 36.46944f * ScaleHeight;

            mPointEmpty[66].x = 90.85895f * ScaleWidth;
            mPointEmpty[66].y = 44.215195f * ScaleHeight;

            mPointEmpty[71].x = 80.53021f * ScaleWidth;
            mPointEmpty[71].y = 44.147713f * ScaleHeight;

            mPointEmpty[78].x = 85.84371f * ScaleWidth;
            mPointEmpty[78].y = 50.88611f * ScaleHeight;
        } else {
            float ScaleWidth = mCameraPreviewHeight / 360f;//缩放比例
            float ScaleHeight = mCameraPreviewWidth / 640f;//缩放比例

            mPointEmpty[39].x = 56.663044f * ScaleWidth;
            mPointEmpty[39].y = 74.875465f * ScaleHeight;

            mPointEmpty[45].x = 49.538357f * ScaleWidth;
            mPointEmpty[45].y = 74.72132f * ScaleHeight;

            mPointEmpty[51].x = 38.892017f * ScaleWidth;
            mPointEmpty[51].y = 74.61875f * ScaleHeight;

            mPointEmpty[57].x = 31.77602f * ScaleWidth;
            mPointEmpty[57].y = 74.484604f * ScaleHeight;

            mPointEmpty[66].x = 49.886257f * ScaleWidth;
            mPointEmpty[66].y = 84.35812f * ScaleHeight;

            mPointEmpty[71].x = 38.576107f * ScaleWidth;
            mPointEmpty[71].y = 84.14751f * ScaleHeight;

            mPointEmpty[78].x = 44.18642f * ScaleWidth;
            mPointEmpty[78].y = 91.90639f * ScaleHeight;
        }

        // 后置摄像头时水平镜像
        if (mCameraHelper != null && !mCameraHelper.isFrontCamera(mCameraId)) {
            if (isOrientationLandscape) {
                for (int i = 0; i < mPointEmpty.length; i++) {
                    mPointEmpty[i].x = ((float) (mCameraPreviewWidth / 4)) - mPointEmpty[i].x;
                }
            } else {
                for (int i = 0; i < mPointEmpty.length; i++) {
                    mPointEmpty[i].x = ((float) (mCameraPreviewHeight / 4)) - mPointEmpty[i].x;
                }
            }
        }
    }

    /*******************其他手势的方法**********************/
    private PointF[] mPointFace = null;
    private PointF[] mPointTmp = null;
    private PointF[] mPointEmpty = null;
    private boolean isFaceEmptyNeedInit = true;
    /**
     * Builds the placeholder on first use or after a camera switch, then copies all 95 points. The
     * caller's array needs at least 95 non-null entries. Returns true whenever a placeholder
     * exists.
     */
    private boolean getGiftDrawFace(PointF[] points) {

        if (isFaceEmptyNeedInit) {
            initEmptyFace();
            isFaceEmptyNeedInit = false;
        }

        boolean ret = false;

        if (mPointEmpty != null) {

            for (int i = 0; i < mPointEmpty.length; i++) {
                points[i].x = mPointEmpty[i].x;
                points[i].y = mPointEmpty[i].y;
            }
            return true;
        }
        return ret;
    }

    /**
     * Guards mPointFace together with isFaceFind. getDrawFace re-reads the flag inside the lock
     * because unSetPreViewCallback and closeCamera can clear it meanwhile.
     */
    private Object lockFace = new Object();
    private AtomicBoolean isFaceFind = new AtomicBoolean(false);

    /**
     * A null argument gets a fresh local array, so that caller only receives the boolean. Real
     * face points are copied when a face is found and available. Otherwise the placeholder face is
     * used when isUseEgg is set, and false is returned when it is not.
     */
    public boolean getDrawFace(PointF[] points, boolean isUseEgg) {

        if (points == null) {
            points= new PointF[95];
        }

        if(points[0] == null) {
            for (int i = 0; i < 95; i++) {
                points[i] = new PointF();
            }
        }
        boolean ret = false;

        if (isFaceFind.get()) {
            synchronized (lockFace) {
                if (isFaceFind.get()) {
                    if (mPointFace != null) {

                        for (int i = 0; i < mPointFace.length; i++) {
                            points[i].x = mPointFace[i].x;
                            points[i].y = mPointFace[i].y;
                        }

                        ret = true;

                        return ret;
                    }
                    if (isUseEgg) {
                        return getGiftDrawFace(points);
                    }
                    return false;
                } else {
                    if (isUseEgg) {
                        return getGiftDrawFace(points);
                    }
                    return false;
                }
            }
        } else {
            if (isUseEgg) {
                return getGiftDrawFace(points);
            }
            return false;
        }
    }
}
