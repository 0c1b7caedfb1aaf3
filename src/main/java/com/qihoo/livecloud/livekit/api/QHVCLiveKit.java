/*
 * Drives one live capture-and-publish session on Android. It opens and configures the legacy
 * Camera, routes its preview through a GLSurfaceView renderer, and encodes either in software
 * inside LiveCloudRecorder (method 2) or through a hardware texture encoder (method 1). Callers
 * set channel, address, orientation, encode and callback options, then call prepare() to create
 * the recorder session and open the camera, startPreview() to install the renderer, and
 * startPublish(). Camera state is shared by the caller's thread, a single-thread work executor and
 * the renderer callbacks. On the hardware path, preview frames also go to a single-thread face
 * detector that writes points into QHVCDrawEff2.
 */
package com.qihoo.livecloud.livekit.api;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;

import com.livecloud.jni.LibYuv;
import com.qihoo.faceapi.IQhFaceAuthorizeCallback;
import com.qihoo.faceapi.QhFaceApi;
import com.qihoo.faceapi.util.QhFaceInfo;
import com.qihoo.livecloud.LiveCloudRecorder;
import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.faceu.QHVCDrawEff2;
import com.qihoo.livecloud.hc.HCCameraSurfaceRenderer;
import com.qihoo.livecloud.hc.HCTextureMovieEncoder;
import com.qihoo.livecloud.livekit.camera.CameraHelper;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderOutputImageCallBack;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Accelerometer;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.makeup.gpu.IQhMakeUpAuthorizeCallback;
import com.qihoo.makeup.gpu.QhMakeUpApi;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class QHVCLiveKit {

    /**
     * Returned by getVersion() and registered with ModuleVersion by both constructors.
     */
    private static final String VERSION = "3.0.2.21101502";
    public Context mContext;
    public QHVCSdkConfig qhvcSdkConfig;
    /**
     * Authorization status read in startPublish(); only the value 1 lets publishing continue.
     */
    private int currAuthStatus;

    /**
     * Stream session id, set in the constructors from a random hash; sent as sid by getConfig()
     * and transformPublishSettings().
     */
    public String mStateSessionId;
    public String rtmpPushAddr = "";
    /**
     * Default average bitrate, 600 * 1024 = 614400. transformMediaSettings() copies it into the
     * MediaSettings, and setBitrate() replaces it.
     */
    public int avgBitrate = 600 * 1024;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Preview size wanted from the camera. setOrientation() makes width the short side in portrait
     * and the long side in landscape, while resetCamera() always requests long side by short side.
     */
    private int previewWidth = 720;
    private int previewHeight = 1280;
    private SurfaceTexture mCurrentSurfacetexure;
    /**
     * Preview sizes listed by the first camera opened. They are cached and reused on later resets,
     * including after a facing switch.
     */
    private List<Camera.Size> mCameraSizes = null;
    private Camera mCamera;
    /**
     * Set while releaseCamera() tears down mCamera, so a second call that overlaps it skips
     * instead of releasing twice.
     */
    private AtomicBoolean releasingCamera = new AtomicBoolean(false);
    /**
     * Re-entry guard for resetCamera(); its finally block clears it.
     */
    private boolean changeCameraLock;
    public HCCameraSurfaceRenderer mHCCameraSurfaceRenderer;
    /**
     * Follows the Camera.CameraInfo facing constants: 1 is front (the default) and 0 is back.
     * resetCamera() turns any value other than 1 into 0.
     */
    private int mCurrentCameraType = 1;
    /**
     * Encoder type handed to HCTextureMovieEncoder. prepare() sets 1 for output video format 0 and
     * 2 for format 16, and leaves it unchanged for any other format.
     */
    private int mEncodeType;
    /**
     * Size code from setHardEncodeSize(), which getHardEncodeSize() maps to
     * hardEncodeSizeWidth/Height. The default 0 matches no case, so the 360x640 defaults stay.
     */
    private int mHardEncodeSize;
    public String mChannelId = "";
    /**
     * True from startPreview() until pausePreview(). It guards renderer construction and lets
     * setEnableVideo() open or release the camera.
     */
    private boolean isStartRecord = false;
    private boolean enableVideo = true;
    private boolean enableAudio = true;
    private QHVCOutputImageCallBack mOutputImageCallBack;
    private boolean mPreviewMirro;
    /**
     * Last MediaSettings built by transformMediaSettings(). initSurfaceRenderer() and
     * onSurfaceCreated() read its bitrate, fps and IDR interval, so initCamera() must have run
     * before either.
     */
    private MediaSettings mediaSetting;
    private boolean isVideoEncodeMirro;
    private QHVCCloudPreviewCallback mQHVCCloudPreviewCallback;
    /**
     * 1 selects the hardware texture encoder and 2 the software path in LiveCloudRecorder; most
     * branches below test for one of these two values.
     */
    public int mEncodeMethod;
    private CameraHelper mCameraHelper;
    private int mDirection;
    /**
     * Created and started on the first updateDirection() call.
     */
    private Accelerometer acc;
    public HCTextureMovieEncoder mTextureMovieEncoder;
    private int openAutoAdjust;
    private Activity mCurrentActivty;
    /**
     * View that the current renderer was installed on. startPreview() compares it with
     * mGlSurfaceView so it does not set a second renderer on the same view.
     */
    private GLSurfaceView mRendererView;

    public LiveCloudRecorder mLiveCloudRecorder;

    public RecorderCallBack mRecorderCallBack;

    public GLSurfaceView mGlSurfaceView;

    public int hardEncodeSizeWidth = 360;
    public int hardEncodeSizeHeight = 640;
    /**
     * When false, prepare() replaces any media and publish settings with builder defaults and
     * installs a recorder callback built from mQHVCRecorderCallBack.
     */
    public boolean isAdvance = false;

    /**
     * Single worker thread that runs resumePreview(), pausePreview(), pausePublish() and
     * resumePublish() in submission order, off the caller's thread.
     */
    private ExecutorService workThreadPoolExecutor;

    private Timer mFPSTimer;
    private TimerTask mFPSTimerTask;
    /**
     * Shared effects state: the face detector writes points and face stacks into it, and
     * initSurfaceRenderer() hands it to the renderer and the hardware encoder.
     */
    public QHVCDrawEff2 m_draw_eff = new QHVCDrawEff2();
    /**
     * Enables the tracker branch in catchPoints(); also passed to the renderer on the hardware
     * path.
     */
    private boolean m_b_use_qhfacedetected = true;
    private QHVCDrawEff2.QhTracker m_qh_tracker = null;
    private long n_frame_ctrl = 0;
    /**
     * Latest copied preview frame, handed to the detector through m_yuv_buff.
     */
    private byte[] data_inner;
    /**
     * Number of detection tasks submitted that have not yet polled m_yuv_buff.
     */
    private AtomicInteger m_thread_exec_counter = new AtomicInteger(0);
    /**
     * Capacity 1, so at most one frame waits for the detector; catchPoints() replaces it with the
     * newest frame.
     */
    private ArrayBlockingQueue<byte[]> m_yuv_buff = new ArrayBlockingQueue<byte[]>(1);
    /**
     * Detection tasks run one at a time here, so data_rotate_scale and mPointFace are only touched
     * from this thread.
     */
    private ExecutorService face_dectect_thread_exec = Executors.newSingleThreadExecutor();
    /**
     * Downscale divisor for face detection: a 1280x720 preview becomes 160x90.
     */
    private final int m_n_face_detected_scale = 8;
    /**
     * Downscaled frame buffer, sized at first detection. For the default preview it is 160 * 90 *
     * 3 / 2 = 21600 bytes, the size of a 12-bit-per-pixel 4:2:0 frame.
     */
    private byte[] data_rotate_scale = null;
    private int mFaceURotate = 1;

    public QHVCRecorderCallBack mQHVCRecorderCallBack;
    public QHVCMediaSettings mQHVCMediaSettings;
    private QhFaceInfo[] mInfos = null;
    private Object lockFace = new Object();
    private PointF[] mPointTmp = null;
    private PointF[] mPointFace = null;

    /**
     * Set once by the static block and read by setCameraFocusMode().
     */
    public static boolean bAutoFocus = false;
    /**
     * Declared volatile so the double-checked locking in getInstance() publishes a fully built
     * instance.
     */
    private static volatile QHVCLiveKit mInstance;
    private static String TAG = QHVCLiveKit.class.getSimpleName();

    public QHVCPublishSettings mQHVCPublishSettings;
    /**
     * False skips LiveCloudRecorder.init() and the face-tracking preview callback. The value is
     * also passed to createSession(), the renderer and the encoder.
     */
    private boolean isUsePublish = true;
    /**
     * Parameters last applied in resetCamera(). The flash, zoom and preview-format queries read
     * this cached copy.
     */
    public Camera.Parameters cameraParameters = null;
    /**
     * Passed to createSession() in prepare().
     */
    public boolean isUseSchedule = false;

    static {
        // Computes bAutoFocus once per class load. It is true only when Build.MODEL contains one
        // of the listed substrings and does not contain SM-N9008. setCameraFocusMode() then
        // prefers FOCUS_MODE_AUTO over continuous video focus.
        String modelName = Build.MODEL;
        if (modelName.contains("GT-I9505") || modelName.contains("GT-I9506")
                || modelName.contains("GT-I9500") || modelName.contains("SGH-I337")
                || modelName.contains("SGH-M919") || modelName.contains("SCH-I545")
                || modelName.contains("SPH-L720") || modelName.contains("GT-I9508")
                || modelName.contains("SHV-E300") || modelName.contains("SCH-R970")
                || modelName.contains("SM-N900") || modelName.contains("LG-D801")) {
            if (!modelName.contains("SM-N9008")) {
                bAutoFocus = true;
            } else {
                bAutoFocus = false;
            }
        } else {
            bAutoFocus = false;
        }
    }


    /**
     * 配置QHVCLiveKit对象
     */
    public QHVCLiveKit(Context context) {
        this.mContext = context;
        ModuleVersion.setRecorderVersion(getVersion());

        // Initializes the native recorder unconditionally; the two-argument constructor makes this
        // depend on isUsePublish.
        LiveCloudRecorder.init();

        // Always null in a new object, so each instance gets its own single-thread work executor.
        if (workThreadPoolExecutor == null) {
            workThreadPoolExecutor = Executors.newSingleThreadExecutor();
        }
        // Requests hardware encoding, which becomes 2 when isSupportHardwareCoding() is false. The
        // session id set next is the MD5 of the current milliseconds joined with a random int.
        setEncodeMethod(1);

        //设置流ID
        mStateSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        qhvcSdkConfig = QHVCSdk.getInstance().getConfig();
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----QHVCLiveKit()-----");
    }

    /**
     * 配置QHVCLiveKit对象
     */
    public QHVCLiveKit(Context context, boolean isUsePublish) {
        // Same setup as the one-argument constructor, except the native recorder is initialized
        // only when publishing is used. isUsePublish is kept for prepare(), the renderer and the
        // encoder.
        this.mContext = context;
        ModuleVersion.setRecorderVersion(getVersion());
        if (isUsePublish) {
            LiveCloudRecorder.init();
        }
        this.isUsePublish = isUsePublish;
        if (workThreadPoolExecutor == null) {
            workThreadPoolExecutor = Executors.newSingleThreadExecutor();
        }
        setEncodeMethod(1);

        //设置流ID
        mStateSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        qhvcSdkConfig = QHVCSdk.getInstance().getConfig();

        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----QHVCLiveKit()-----");
    }

    /**
     * When non-empty, getConfig() sends it as the sign.
     */
    public String utoken = "";

    /**
     * 获取版本信息
     */
    public static String getVersion() {
        return VERSION;
    }


    /**
     * 获取单例的QHVCLiveKit对象
     */
    public static QHVCLiveKit getInstance(Context context) {
        // Lazily creates the shared instance. A context passed on later calls is ignored, and
        // release() clears mInstance so the next call builds a new object.
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----getInstance()-----");
        if (mInstance == null) {
            synchronized (QHVCLiveKit.class) {
                if (mInstance == null) {
                    mInstance = new QHVCLiveKit(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * When non-empty, prepare() passes it to test_setSchedulingUrl() on the new recorder.
     */
    public String testScheduleUrl = "";

    public void updateResolution(int Resolution, int encodeSize) {
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * When non-empty, getConfig() sends it as sn in place of rtmpPushAddr.
     */
    public String sn = "";

    /**
     * 初始化美颜库
     */
    public static void initBeautyLibs(final Context context, final String key, final String secret, final String meiyanGLKey, String meiyanNativeKey, final QHVCBeautyInitCallBack mQHVCBeautyInitCallBack) {
        // Authorizes the makeup library only when HCCameraSurfaceRenderer.isMeiyanSupported() is
        // true; otherwise it only logs, and the callback is never invoked. A nonzero result clears
        // initBeautyLibary_OK before the code is passed on, and zero leaves that flag as it was.
        RecorderLogger.i(TAG, "LiveCloud-----initBeautyLibs()----------");
        if (HCCameraSurfaceRenderer.isMeiyanSupported()) {
            QhMakeUpApi.authorize(context, new IQhMakeUpAuthorizeCallback() {
                @Override
                public void onMakeUpAuthorizeCallback(int i) {
                    RecorderLogger.i(TAG, "LiveCloud-----initBeautyLibs():onMakeUpAuthentCallback----------i:" + i);
                    if (0 != i) {
                        HCCameraSurfaceRenderer.initBeautyLibary_OK = false;
                    }
                    mQHVCBeautyInitCallBack.onCallback(i);
                }
            }, key, secret, meiyanGLKey, meiyanNativeKey);
        } else {
            RecorderLogger.i(TAG, "LiveCloud-----initBeautyLibs()----------notSupportedMeiyan");
        }
    }

    public static void initFaceULibs(final Context context, String id, String secret, String appKey, String licence, final QHVCFaceUInitCallBack mQHVCFaceUInitCallBack) {
        // Same flow as initBeautyLibs() for the face library. It is gated on isMeiyanSupported(),
        // a nonzero code clears initFaceULibaru_OK, and the callback receives the raw code.
        RecorderLogger.i(TAG, "LiveCloud-----initFaceULibs()----------");
        if (HCCameraSurfaceRenderer.isMeiyanSupported()) {
            QhFaceApi.qhFaceAuthorize(context, new IQhFaceAuthorizeCallback() {
                @Override
                public void onFaceAuthorizeCallback(int i) {
                    RecorderLogger.i(TAG, "LiveCloud-----initFaceULibs():onAuthentCallback----------i:" + i);
                    if (0 != i) {
                        HCCameraSurfaceRenderer.initFaceULibaru_OK = false;
                    }
                    mQHVCFaceUInitCallBack.onCallback(i);
                }
            }, id, secret, appKey, licence);
        } else {
            RecorderLogger.i(TAG, "LiveCloud-----initFaceULibs()----------notSupportedMeiyan");
        }
    }

    /**
     * 设置通道ID
     *
     * @param channelId
     */
    public void setChannelId(String channelId) {
        // Becomes cid in getConfig(). When it is empty, prepare() reports error 999003 through the
        // state callback.
        mChannelId = channelId;
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setChannelId()-----mChannelId:" + mChannelId);
    }

    /**
     * 设置推流地址
     *
     * @param rtmpPushAddr
     */
    public void setRtmpPushAddr(String rtmpPushAddr) {
        // Used as the push address by transformPublishSettings() unless file-only output is set.
        // getConfig() also uses it as sn when sn is empty.
        this.rtmpPushAddr = rtmpPushAddr;
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setRtmpPushAddr()-----rtmpPushAddr:" + rtmpPushAddr);
    }

    /**
     * 设置横竖屏方向及对应的预览尺寸
     */
    public void setOrientation(int orientation, Activity currentActivity) {
        // Portrait gives a 720x1280 preview and any other value 1280x720, and the hardware encode
        // size is recomputed for the new orientation. Call it before prepare() and startPreview(),
        // since the camera, media settings and renderer read these fields when they are built.
        // transformMediaSettings() uses the activity to get the camera display orientation.
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            previewHeight = 1280;
            previewWidth = 720;
        } else {
            previewHeight = 720;
            previewWidth = 1280;
        }
        this.mCurrentActivty = currentActivity;
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setOrientation():" + orientation + "-----previewHeight:" + previewHeight + "-------previewWidth:" + previewWidth);
        getHardEncodeSize();
    }

    /**
     * 设置预览界面
     */
    public void setDisplayPreview(QHVCSurfaceView glSurfaceView) {
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setDisplayPreview()");
        this.mGlSurfaceView = glSurfaceView;
        // GLSurfaceView needs the client version set before setRenderer(). initSurfaceRenderer()
        // calls setRenderer() later, so this must run before startPreview().
        glSurfaceView.setEGLContextClientVersion(2);
    }

    /**
     * 设置状态回调
     */
    public void setStateCallback(QHVCRecorderCallBack recorderCallBack) {
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setStateCallback()");
        this.mQHVCRecorderCallBack = recorderCallBack;
    }

    /**
     * 预览界面弟前台界面恢复时调用
     */
    public void resumePreview() {
        // Runs on the work thread. When a recorder exists and video is enabled, it reopens the
        // camera through resetCamera(); on the software path it also hands the new Camera to the
        // recorder to resume capture.
        if (workThreadPoolExecutor != null) {
            workThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------resumePreview----------");
                    if (mLiveCloudRecorder != null && enableVideo) {
                        resetCamera();
                        if (mEncodeMethod == 2) {
                            mLiveCloudRecorder.resumeVideoRecord(mCamera);
                        }
                    }
                }
            });

        }
    }

    public int getVideoOrientation() {
        // Returns 0 until resetCamera() or catchPoints() has created mCameraHelper.
        int rotation = 0;
        if (mCameraHelper != null) {
            rotation = mCameraHelper.getVideoOrientation(mCurrentCameraType);
        }
        RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----getVideoOrientation()" + "  rotation:" + rotation);
        return rotation;
    }

    private void initOutputImageCallback() {
        // Forwards recorder output images to the caller's callback. It does nothing unless both
        // the recorder and the callback are set, which is why prepare() calls it after creating
        // the recorder.
        if (mLiveCloudRecorder != null && mOutputImageCallBack != null) {
            RecorderOutputImageCallBack mRecorderOutputImageCallBack = new RecorderOutputImageCallBack() {
                @Override
                public void onOutputImage(byte[] data, int width, int height, int format) {
                    mOutputImageCallBack.onOutputImage(data, width, height, format);
                }
            };
            mLiveCloudRecorder.setRecorderOutputImageCallBack(mRecorderOutputImageCallBack);
        }
    }

    private void initControlFPSTimer(int fps) {
        // Drives rendering at a fixed rate because the view is in RENDERMODE_WHEN_DIRTY. The timer
        // and task are created once and kept until unInitTimer(), so a second surface creation
        // does not schedule another task.
        if (mFPSTimer == null) {
            mFPSTimer = new Timer();
        }
        if (mFPSTimerTask == null) {
            mFPSTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mGlSurfaceView != null) {
                        try {
                            mGlSurfaceView.requestRender();
                        } catch (NullPointerException e) {
                        }
                    }
                }
            };
            // RenderMode设置为RENDERMODE_WHEN_DIRTY模式
            if (fps > 0) {
                // Period in milliseconds by integer division: fps 25 gives 40 and fps 30 gives 33.
                // An fps above 1000 gives 0, which Timer.scheduleAtFixedRate rejects with
                // IllegalArgumentException.
                mFPSTimer.scheduleAtFixedRate(mFPSTimerTask, 0, 1000 / fps);
            } else {
                // An fps of zero or less falls back to 30 frames per second, a 33 ms period.
                mFPSTimer.scheduleAtFixedRate(mFPSTimerTask, 0, 1000 / 30);
            }
        }
    }

    private void initCloudPreviewCallback() {
        // Forwards cloud preview frames the same way. setCloudPreviewCallback() also calls it, so
        // the callback can be set before or after prepare().
        if (mLiveCloudRecorder != null && mQHVCCloudPreviewCallback != null) {
            LiveCloudRecorder.CloudPreviewCallback mCloudPreviewCallback = new LiveCloudRecorder.CloudPreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, int width, int height) {
                    mQHVCCloudPreviewCallback.onPreviewFrame(data, width, height);
                }
            };
            mLiveCloudRecorder.setCloudPreviewCallback(mCloudPreviewCallback);
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Requires prepare() to have created mLiveCloudRecorder and mQHVCMediaSettings. It reopens
        // the camera, then registers it with the recorder together with freshly converted media
        // settings. The boolean argument is true only on the software path when the input video
        // format is not 1. The conversion also refreshes mediaSetting, which the renderer setup
        // reads.
        RecorderLogger.i(TAG, "LiveCloud-----initCamera()----mEncodeMethod:" + mEncodeMethod);
        //1 获取相机，替换内存对象 根据摄像头方向设置方向
        resetCamera();
        if (mEncodeMethod == 2) {//软编
            if (mQHVCMediaSettings.getInputVideoFormat() == 1) {
                mLiveCloudRecorder.setInputAndRecord(mContext, false, enableAudio, mCamera, transformMediaSettings());
            } else {
                mLiveCloudRecorder.setInputAndRecord(mContext, true, enableAudio, mCamera, transformMediaSettings());
            }
        } else {
            mLiveCloudRecorder.setInputAndRecord(mContext, false, enableAudio, mCamera, transformMediaSettings());
        }
    }

    /**
     * Renderer callback run when the GL surface is created. It keeps the SurfaceTexture so later
     * resetCamera() calls can attach to it, starts preview on any camera already open, and starts
     * the fps timer. Camera failures are reported as state -1 with code 999001.
     */
    public HCCameraSurfaceRenderer.RendererCallback mRendererCallback = new HCCameraSurfaceRenderer.RendererCallback() {
        @Override
        public void onSurfaceCreated(SurfaceTexture surfaceTexture) {
            RecorderLogger.i(TAG, "LiveCloud------onSurfaceCreated");
            mCurrentSurfacetexure = surfaceTexture;
            if (mCamera != null) {
                try {
                    mCamera.setPreviewTexture(mCurrentSurfacetexure);
                    setPreViewCallbackWithBuffs();
                    mCamera.startPreview();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (mQHVCRecorderCallBack != null) {
                        mQHVCRecorderCallBack.onState(-1, 999001, 0, "开相出现问题");
                    }
                    RecorderLogger.e(TAG, "LiveCloud------onSurfaceCreated():e:" + e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mQHVCRecorderCallBack != null) {
                        mQHVCRecorderCallBack.onState(-1, 999001, 0, "开相出现问题");
                    }
                    RecorderLogger.e(TAG, "LiveCloud------onSurfaceCreated():e:" + e.toString());
                }
            }
            // Reads mediaSetting from transformMediaSettings(), so prepare() must run before the
            // surface is created.
            initControlFPSTimer(mediaSetting.getFps());
        }

        @Override
        public void onSurfaceChanged(SurfaceTexture surfaceTexture) {
        }
    };
    /**
     * Requests a render each time the camera texture has a new frame, in addition to the timer
     * ticks.
     */
    public SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

        @Override
        public void onFrameAvailable(SurfaceTexture arg0) {
            mGlSurfaceView.requestRender();
        }
    };

    /**
     * Installed only by setPreViewCallbackWithBuffs() on the hardware publish path; each NV21
     * preview frame goes to face tracking.
     */
    public Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            catchPoints(data);
        }
    };


    private void setCameraFocusing(float x, float y) {
    }

    private void setCameraZoom(float topScaleProgress) {
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        // Tears the camera down in order: callbacks and texture are detached, preview is stopped,
        // then the camera is locked and released. compareAndSet lets only one caller in, and an
        // overlapping call returns at once. If a step throws, mCamera stays non-null and 999001 is
        // reported, and the flag is still reset so a later call can try again.
        RecorderLogger.i(TAG, "LiveCloud------releaseCamere()1");
        if (mCamera != null && releasingCamera.compareAndSet(false, true)) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.setPreviewTexture(null);
                RecorderLogger.i(TAG, "LiveCloud------releaseCamere()2");
                mCamera.stopPreview();
                RecorderLogger.i(TAG, "LiveCloud------releaseCamere()3");
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            } catch (RuntimeException e) {
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onState(-1, 999001, 0, "开相出现问题");
                }
                RecorderLogger.e(TAG, "LiveCloud------releaseCamere():e:" + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onState(-1, 999001, 0, "开相出现问题");
                }
                RecorderLogger.e(TAG, "LiveCloud------releaseCamere():e:" + e.toString());
            }
            releasingCamera.set(false);
        }
    }

    /**
     * 相机摄像头替换后重置相机相关信息
     */
    private synchronized void resetCamera() {
        // Does nothing while a reset is marked in progress or before setDisplayPreview(). The flag
        // set next is cleared in finally, so every early return below clears it too.
        if (changeCameraLock || mGlSurfaceView == null) {
            return;
        }
        RecorderLogger.i(TAG, "LiveCloud------resetCamera()----");
        changeCameraLock = true;
        Camera.Parameters mParameters;

        try {
            // Any open camera is closed first. If that release throws, mCamera stays set and no
            // new camera is opened.
            if (this.mCamera != null) {
                releaseCamera();
            }
            if (mCamera == null) {
                if (mCameraHelper == null) {
                    mCameraHelper = new CameraHelper();
                }
                // Type 1 opens the front camera; any other value is normalized to 0 and opens the
                // back camera.
                if (mCurrentCameraType == 1) {
                    mCamera = mCameraHelper.openFrontCamera();
                } else {
                    mCurrentCameraType = 0;
                    mCamera = mCameraHelper.openBackCamera();

                }
            }
            // If no camera could be opened, the failure is reported and the method returns before
            // touching any parameters.
            if (this.mCamera == null) {
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onState(-1, 999001, 0, "打开相机失败");
                }
                return;
            }

            mParameters = mCamera.getParameters();
            // Supported sizes are read once and cached. A null or empty list returns here, leaving
            // the opened camera unconfigured.
            if (this.mCameraSizes == null || this.mCameraSizes.size() == 0) {
                List<Camera.Size> localList = mParameters.getSupportedPreviewSizes();
                if (localList == null) {
                    return;
                }
                this.mCameraSizes = new ArrayList<Camera.Size>();
                for (Camera.Size localSize : localList) {
                    if (Logger.LOG_ENABLE) {
                        Logger.e(TAG, "LiveCloud" + localSize.width + "===支持的size===" + localSize.height);
                    }
                    this.mCameraSizes.add(localSize);
                }
                if (this.mCameraSizes.size() == 0) {
                    return;
                }
            }
            // Both branches look for the same camera size, long side 1280 and short side 720 by
            // default, in whichever order the camera lists it. For example, a listed 1280x720
            // matches in portrait (1280 == previewHeight, 720 == previewWidth) and in landscape
            // (1280 == previewWidth, 720 == previewHeight).
            boolean cameraIsSupported = false;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                for (Camera.Size size : this.mCameraSizes) {
                    if (size != null && Math.max(size.width, size.height) == previewWidth && Math.min(size.width, size.height) == previewHeight) {
                        cameraIsSupported = true;
                        break;
                    }
                }
            } else {
                for (Camera.Size size : this.mCameraSizes) {
                    if (size != null && Math.max(size.width, size.height) == previewHeight && Math.min(size.width, size.height) == previewWidth) {
                        cameraIsSupported = true;
                        break;
                    }
                }
            }
            // With no matching size the camera is released and error 999002 is reported, so no
            // preview starts.
            if (!cameraIsSupported) {
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onState(-1, 999002, 0, "相机不支持的预览尺寸");
                }
                releaseCamera();
                return;
            }

            // Focus mode is applied first, then NV21 format and a long-by-short size such as
            // 1280x720. catchPoints() reads frames in that layout, as max by min of the preview
            // size.
            setCameraFocusMode(mCamera, mParameters);
            mParameters.setPreviewFormat(ImageFormat.NV21);
            mParameters.setPreviewSize(Math.max(previewWidth, previewHeight), Math.min(previewWidth, previewHeight));
            RecorderLogger.i(TAG, "LiveCloud------initCamera():orientation:" + orientation);
            // Display rotation is 0 degrees in landscape and 90 in portrait, for either camera.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.mCamera.setDisplayOrientation(0);
            } else {
                this.mCamera.setDisplayOrientation(90);
            }

            // Cached so the flash, zoom and format queries see what was applied.
            cameraParameters = mParameters;
            this.mCamera.setParameters(mParameters);
            try {
                // Preview starts here only if the GL surface already exists; otherwise
                // onSurfaceCreated() starts it.
                if (this.mCurrentSurfacetexure != null) {
                    this.mCamera.setPreviewTexture(mCurrentSurfacetexure);
                    setPreViewCallbackWithBuffs();
                    this.mCamera.startPreview();
                }
            } catch (IOException localIOException) {
                // Rethrown as a RuntimeException so the outer catch reports it as 999001.
                throw new RuntimeException(localIOException);
            }

        } catch (Exception e) {
            if (mQHVCRecorderCallBack != null) {
                mQHVCRecorderCallBack.onState(-1, 999001, 0, "开相出现问题");
            }
            RecorderLogger.e(TAG, "LiveCloud------initCamera():e:" + e.toString());
            e.printStackTrace();
        } finally {
            changeCameraLock = false;
        }
    }

    /**
     * 检查通道是否设置，未设置返回错误
     */
    private void checkPrepareConfig() {
        // Only reports error 999003 for an empty channel id; prepare() carries on either way.
        if (mQHVCRecorderCallBack != null) {
            if (TextUtils.isEmpty(mChannelId)) {
                mQHVCRecorderCallBack.onState(-1, 999003, 0, "channelId为空");
            }
        }
    }

    /**
     * 获取硬编码最终宽高
     */
    private void getHardEncodeSize() {
        // Maps mHardEncodeSize to an encode size, with width and height swapped in landscape. In
        // portrait: 1 is 360x640, 7 is 480x854, 8 is 640x1136, 2 is 720x1280 and 3 is 1080x1920.
        // Codes 4, 5 and 6 are squares of 360, 480 and 720 in any orientation. Unknown codes keep
        // the previous size. Example: code 2 in landscape gives 1280x720.
        switch (mHardEncodeSize) {
            case 1: {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hardEncodeSizeWidth = 360;
                    hardEncodeSizeHeight = 640;
                } else {
                    hardEncodeSizeWidth = 640;
                    hardEncodeSizeHeight = 360;
                }
                break;
            }
            case 7: {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hardEncodeSizeWidth = 480;
                    hardEncodeSizeHeight = 854;
                } else {
                    hardEncodeSizeWidth = 854;
                    hardEncodeSizeHeight = 480;
                }
                break;
            }
            case 8: {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hardEncodeSizeWidth = 640;
                    hardEncodeSizeHeight = 1136;
                } else {
                    hardEncodeSizeWidth = 1136;
                    hardEncodeSizeHeight = 640;
                }
                break;
            }

            case 2: {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hardEncodeSizeWidth = 720;
                    hardEncodeSizeHeight = 1280;
                } else {
                    hardEncodeSizeWidth = 1280;
                    hardEncodeSizeHeight = 720;
                }
                break;
            }
            case 3: {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hardEncodeSizeWidth = 1080;
                    hardEncodeSizeHeight = 1920;
                } else {
                    hardEncodeSizeWidth = 1920;
                    hardEncodeSizeHeight = 1080;
                }
                break;
            }
            case 4: {
                hardEncodeSizeWidth = 360;
                hardEncodeSizeHeight = 360;
                break;
            }
            case 5: {
                hardEncodeSizeWidth = 480;
                hardEncodeSizeHeight = 480;
                break;
            }
            case 6: {
                hardEncodeSizeWidth = 720;
                hardEncodeSizeHeight = 720;
                break;
            }
            default:
                break;
        }
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----getHardEncodeSize()----hardEncodeSizeWidth:" + hardEncodeSizeWidth + "----hardEncodeSizeHeight:" + hardEncodeSizeHeight);
    }

    /**
     * 设置对焦模式
     */
    private boolean setCameraFocusMode(Camera camera, Camera.Parameters mParameters) {
        // Picks one focus mode: auto when bAutoFocus is set and auto is supported, otherwise
        // continuous video, then infinity. It returns true only when a mode was applied to the
        // camera; a null list or no supported choice returns false without changes.
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (null == focusModes) {
            return false;
        }

        String autoFocusMode = null;
        if (bAutoFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            autoFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        } else {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                autoFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                autoFocusMode = Camera.Parameters.FOCUS_MODE_INFINITY;
            }
        }

        try {
            if (!TextUtils.isEmpty(autoFocusMode)) {
                mParameters.setFocusMode(autoFocusMode);
                camera.setParameters(mParameters);
                return true;
            }
        } catch (Exception e) {
            String strOldFocusMode = mParameters.getFocusMode();
            mParameters.setFocusMode(strOldFocusMode);
        }
        return false;
    }


    /**
     * Reads a direction value d from the accelerometer, which is started on the first call. For
     * the back camera d becomes (4 - d) % 4, so 1 and 3 swap while 0 and 2 stay. The result is
     * stored in mDirection and returned.
     */
    private int updateDirection() {
        boolean isFront = false;
        if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            isFront = true;
        }
        if (acc == null) {
            acc = new Accelerometer(mContext);
            acc.start();
        }

        // 获取设备方向
        mDirection = Accelerometer.getDirection();
        // 非前置摄像头时反转方向
        if (!isFront)
            mDirection = (4 - mDirection) % 4;

        switch (mDirection) {
            case 0:
                mDirection = 0;
                break;
            case 1:
                mDirection = 1;
                break;
            case 2:
                mDirection = 2;
                break;
            case 3:
                mDirection = 3;
                break;
        }
        return mDirection;
    }

    /**
     * 设置是否有音频
     *
     * @param enableAudio
     */
    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public boolean isAudioEnable() {
        return enableAudio;
    }


    /**
     * 设置是否有视频
     *
     * @param enableVideo
     */
    public void setEnableVideo(boolean enableVideo) {
        // Before startPreview() only the flag changes. After it, a changed value either reopens
        // and re-registers the camera through initCamera() or releases the camera.
        if (isStartRecord) {
            if (this.enableVideo != enableVideo) {
                RecorderLogger.i(TAG, "LiveCloud-----setEnableVideo()-----enableVideo:" + enableVideo);
                if (enableVideo) {
                    initCamera();
                } else {
                    releaseCamera();
                }
            }
        }
        this.enableVideo = enableVideo;
    }

    public boolean isVideoEnable() {
        return enableVideo;
    }

    /**
     * 设置前后置相机
     *
     * @param cameraFacing
     */
    public void setCameraFacing(int cameraFacing) {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------setCameraFacing()----------cameraFacing:" + cameraFacing);
        // Reopens the camera only when the facing actually changes. Unlike switchCameraFacing(),
        // it does not re-register the camera with the recorder.
        if (cameraFacing != mCurrentCameraType) {
            mCurrentCameraType = cameraFacing;
            resetCamera();
        }
    }

    /**
     * 切换前后置相机
     */
    public void switchCameraFacing() {
        // Toggles between back (0) and front (1), then runs initCamera(), which re-registers the
        // new camera and media settings with the recorder; prepare() must have been called first.
        if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mCurrentCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            mCurrentCameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------switchCameraFacing()--------mCurrentCameraType:" + mCurrentCameraType);
        initCamera();
    }

    // 返回是否为前置摄像头
    public boolean isUseFrontCamera() {
        RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----isUseFrontCamera()" + "  mCurrentCameraType:" + mCurrentCameraType);
        boolean isUseFrontCamera = false;
        if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            isUseFrontCamera = true;
        }
        return isUseFrontCamera;
    }

    //返回是否支持前置摄像头
    public boolean isSupportedCamerasFacingFront() {
        boolean isSupportedCamerasFacingFront = false;
        // Scans the cameras the platform reports and stops at the first front-facing one.
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isSupportedCamerasFacingFront = true;
                RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----isSupportedCamerasFacingFront()");
                break;
            }
        }
        return isSupportedCamerasFacingFront;
    }

    //是否支持手电筒
    public boolean isSupportedFlashLight() {
        // Requires an open camera and cached parameters. It is true only when FLASH_MODE_ON is
        // among the supported modes, and openFlashLight() and isFlashLightOpen() use it as their
        // gate.
        boolean isSupported = false;
        List<String> flashModes;
        if (mCamera != null && cameraParameters != null) {
            flashModes = cameraParameters.getSupportedFlashModes();

            if (flashModes == null || flashModes.size() == 0) {
                isSupported = false;
                RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----SupportedFlashLight " + " false 0");
            } else {
                isSupported = flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
            }
        } else {
            isSupported = false;
            RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----SupportedFlashLight " + " false");
        }
        return isSupported;
    }

    //打开或关闭手电筒
    public void openFlashLight(Boolean open) {
        // The flash mode in effect before the change. If applying the new mode throws, the cached
        // parameters are set back to it.
        String oldFlashMode = cameraParameters != null ? cameraParameters.getFlashMode() : null;
        try {
            if (isSupportedFlashLight()) {
                if (open) {
                    RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----openFlashLight()" + "  FLASH_MODE_ON");
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----openFlashLight()" + "  FLASH_MODE_OFF");
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (oldFlashMode != null) {
                cameraParameters.setFlashMode(oldFlashMode);
            }
        }
    }

    //是否开启手电筒
    public boolean isFlashLightOpen() {
        boolean isShanDianOpen = false;
        // Reads the cached parameters, so it reflects the last mode openFlashLight() stored rather
        // than querying the camera.
        if (isSupportedFlashLight() && Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode())) {
            isShanDianOpen = true;
            RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----isFlashLightOpen()" + "  true");
        } else {
            isShanDianOpen = false;
            RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----isFlashLightOpen()" + "  false");
        }
        return isShanDianOpen;
    }

    //是否支持焦距
    public boolean isSupporteZoom() {
        boolean isSupported = false;
        if (mCamera != null && cameraParameters != null) {
            isSupported = cameraParameters.isZoomSupported();
        } else {
            isSupported = false;
        }
        RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----isSupporteZoom()" + "  isZoomSupported:" + isSupported);
        return isSupported;
    }

    //设置焦距
    public boolean setZoom(int value) {
        // Clamps the level into 0..getMaxZoom(); with a maximum of 30, -5 becomes 0 and 40 becomes
        // 30. It reads fresh parameters from the camera rather than the cache. It returns true
        // once the zoom is applied, and false when zoom is unsupported or any step throws.
        try {
            if (isSupporteZoom()) {
                if (value < 0) {
                    value = 0;
                } else if (value > mCamera.getParameters().getMaxZoom()) {
                    value = mCamera.getParameters().getMaxZoom();
                }
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setZoom(value);
                RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----setZoom()" + "  value:" + value);
                mCamera.setParameters(parameters);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    //获取最大焦距
    public int getCameraMaxZoom() {
        // -1 means no open camera or no cached parameters; otherwise the camera is asked for fresh
        // parameters.
        int maxZoom = -1;
        if (mCamera != null && cameraParameters != null) {
            maxZoom = mCamera.getParameters().getMaxZoom();
        }
        RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----getCameraMaxZoom()" + "  maxZoom:" + maxZoom);
        return maxZoom;

    }

    //获取预览格式
    public int getPreviewFormat() {
        // 0 when no camera is configured; after resetCamera() it reports the NV21 format set
        // there.
        int imageFormat = 0;
        if (mCamera != null && cameraParameters != null) {
            imageFormat = cameraParameters.getPreviewFormat();
        }
        RecorderLogger.d(TAG, "LiveCloud-----QHVCLiveKit----getPreviewFormat()" + "  imageFormat:" + imageFormat);
        return imageFormat;

    }


    /**
     * 开始预览
     */
    public void startPreview() {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit----startPreview()----------");
        // The renderer is built on the first start with each preview view.
        if (!isStartRecord && mRendererView != mGlSurfaceView) {
            initSurfaceRenderer();
        }
        isStartRecord = true;
    }

    /**
     * 预览消息事件
     * 暂停预览
     */
    public void pausePreview() {
        // Runs on the work thread, and only when a recorder exists. Releasing the camera and
        // clearing isStartRecord means setEnableVideo() only records its flag until the next
        // startPreview().
        if (workThreadPoolExecutor != null) {
            workThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mLiveCloudRecorder != null) {
                        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------pausePreview()----------");
                        releaseCamera();
                        isStartRecord = false;
                    }
                }
            });
        }
    }

    /**
     * 执行停止播放或推流
     * 停止推流
     */
    public void stop() {
        // Stops the recorder with argument 0 but keeps it, the camera and the renderer, unlike
        // release().
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------stop()----------");
        if (mLiveCloudRecorder != null) {
            mLiveCloudRecorder.stop(0);
        }
    }

    /**
     * 开始直播
     */
    public void startPublish() {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit----startPublish()----------");
        // Publishing continues only when the app authorization status is 1. Any other status is
        // passed as the extra of error 999004, and nothing starts.
        currAuthStatus = QHVCAppAuth.getInstance().getAuthStatus();
        if (currAuthStatus != 1) {
            if (mQHVCRecorderCallBack != null) {
                mQHVCRecorderCallBack.onState(-1, 999004, currAuthStatus, "");
            }
            return;
        }


        // The renderer starts encoding, then the recorder starts. On the hardware path the
        // encoder, created paused in initSurfaceRenderer(), is then resumed if video is enabled.
        if (mHCCameraSurfaceRenderer != null) {
            mHCCameraSurfaceRenderer.startEncode();
        }
        if (mLiveCloudRecorder != null) {
            mLiveCloudRecorder.start();
        }
        if (mEncodeMethod == 1) {//硬编
            if (enableVideo) {
                if (mTextureMovieEncoder != null) {
                    mTextureMovieEncoder.resumeEncoder();
                }
            }
        }
    }

    /**
     * 暂停推流与播放
     * 拔流
     */
    public void pausePublish() {
        // Runs on the work thread. It pauses audio, then video on the active path (the recorder
        // for software, the texture encoder for hardware), then publishing. Play state 4 makes
        // isPublishState() false.
        if (workThreadPoolExecutor != null) {
            workThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mLiveCloudRecorder != null) {
                        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------pausePublish----------");
                        mLiveCloudRecorder.pauseAudioRecord();
                        if (mEncodeMethod == 2) {
                            mLiveCloudRecorder.pauseVideoRecord();
                        } else {
                            if (mTextureMovieEncoder != null) {
                                mTextureMovieEncoder.pauseEncoder();
                            }
                        }
                        mLiveCloudRecorder.pausePublish();
                        mLiveCloudRecorder.setPlayState(4);
                    }
                }
            });
        }
    }

    /**
     * Reverse of pausePublish(): play state 3 is set first, audio and video resume only for
     * enabled tracks, then publishing resumes. It shares the work thread, so it runs after any
     * pause queued before it.
     */
    public void resumePublish() {
        if (workThreadPoolExecutor != null) {
            workThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mLiveCloudRecorder != null) {
                        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------resumePublish----------" + "enableVideo:" + enableVideo + "---enableAudio:" + enableAudio + "----mEncodeMethod:" + mEncodeMethod);
                        mLiveCloudRecorder.setPlayState(3);
                        if (enableAudio) {
                            mLiveCloudRecorder.resumeAudioRecord();
                        }
                        if (mEncodeMethod == 2) {
                            if (enableVideo) {
                                mLiveCloudRecorder.resumeVideoTransport();
                            }
                        } else {
                            if (enableVideo) {
                                if (mTextureMovieEncoder != null) {
                                    mTextureMovieEncoder.resumeEncoder();
                                }
                            }
                        }
                        mLiveCloudRecorder.resumePublish();
                    }
                }
            });
        }
    }

    /**
     * 是否处于推流状态
     */
    public boolean isPublishState() {
        RecorderLogger.i(TAG, "LiveCloud-----isPublishState()----------");
        // 3 is the state resumePublish() sets; the result is false before prepare().
        return mLiveCloudRecorder != null && mLiveCloudRecorder.getPlayState() == 3;
    }

    /**
     * 释放推流组件
     */
    public void release() {
        // Tears down the camera and fps timer, then stops the face executor with shutdownNow(),
        // which drops queued detection tasks and tries to interrupt a running one. The recorder,
        // renderer (on the GL thread), encoder and work executor follow. Clearing mInstance makes
        // getInstance() build a new object, and this one's executors are left null.
        RecorderLogger.i(TAG, "LiveCloud-----release()----------");
        releaseCamera();
        unInitTimer();
        mCameraHelper = null;

        if (face_dectect_thread_exec != null) {
            face_dectect_thread_exec.shutdownNow();
            face_dectect_thread_exec = null;
        }
        if (mLiveCloudRecorder != null) {
            mLiveCloudRecorder.stop(0);
            mLiveCloudRecorder.release();
        }

        if (mGlSurfaceView != null) {
            mGlSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mHCCameraSurfaceRenderer != null) {
                        mHCCameraSurfaceRenderer.notifyPausing();
                    }
                }
            });
        }
        if (mTextureMovieEncoder != null) {
            mTextureMovieEncoder.stopRecording();
            mTextureMovieEncoder.clear();
        }

        mRecorderCallBack = null;
        if (workThreadPoolExecutor != null) {
            workThreadPoolExecutor.shutdown();
            try {
                // Blocks the caller until every queued work task has run, so pending pause or
                // resume calls finish before the executor is dropped.
                workThreadPoolExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            workThreadPoolExecutor = null;
        }

        mQHVCCloudPreviewCallback = null;

        config = null;
        mInstance = null;

    }

    /**
     * 设置码率
     *
     * @param avgBitrate
     */
    public void setBitrate(int avgBitrate) {
        // Only stored. It takes effect at the next transformMediaSettings(), which runs from
        // initCamera(), including inside prepare() and switchCameraFacing().
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------setBitrate()----------avgBitrate:" + avgBitrate);
        this.avgBitrate = avgBitrate;
    }


    /**
     * 设置硬编码视频最终大小
     *
     * @param encodeSize
     */
    public void setHardEncodeSize(int encodeSize) {
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setHardEncodeSize()----encodeSize:" + encodeSize);
        // Recomputes the encode size at once for the current orientation. It reaches the renderer
        // and media settings only if set before prepare() and startPreview().
        this.mHardEncodeSize = encodeSize;
        getHardEncodeSize();
    }

    public void setAutoAdjustState(int open) {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------setAutoAdjustState()----------open:" + open);
        // Stored and passed to the recorder in prepare(), so a change made after prepare() is not
        // applied.
        this.openAutoAdjust = open;
    }

    /**
     * Builds the recorder session, in an order that matters. The recorder must exist before
     * callbacks, config and session are set. Both settings objects must be non-null before
     * transformPublishSettings() and initCamera() read them. The output and preview bridges need
     * the recorder. Returns the id from createSession().
     */
    public int prepare() {
        checkPrepareConfig();
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit----prepare()----------");
        mLiveCloudRecorder = LiveCloudRecorder.staticCreate(false, isUsePublish);
        if (!isAdvance) {
            mQHVCMediaSettings = new QHVCMediaSettings.Builder().build();
            mQHVCPublishSettings = new QHVCPublishSettings.Builder().build();
            mLiveCloudRecorder.setCallBack(initRecorderCallBack(mQHVCRecorderCallBack, null));
        }

        mLiveCloudRecorder.setConfig(getConfig());
        if (!TextUtils.isEmpty(testScheduleUrl)) {
            mLiveCloudRecorder.test_setSchedulingUrl(testScheduleUrl);
        }
        if (mQHVCMediaSettings == null) {
            mQHVCMediaSettings = new QHVCMediaSettings.Builder().build();
        }
        if (mQHVCPublishSettings == null) {
            mQHVCPublishSettings = new QHVCPublishSettings.Builder().build();
        }
        if (mQHVCMediaSettings.getOutputVideoFormat() == 0) {
            mEncodeType = 1;
        } else if (mQHVCMediaSettings.getOutputVideoFormat() == 16) {
            mEncodeType = 2;
        }
        int sessionId = mLiveCloudRecorder.createSession(transformPublishSettings(), isUseSchedule, isUsePublish);
        mLiveCloudRecorder.setAutoAdjustState(openAutoAdjust);
        initCamera();	//初始化相机
        initOutputImageCallback();
        initCloudPreviewCallback();
        return sessionId;
    }

    public LiveCloudConfig config;

    /**
     * 获取补充参数
     */
    public LiveCloudConfig getConfig() {
        // Reuses one config object and overwrites its fields on each call. sn takes precedence
        // over rtmpPushAddr. The sign is set only for a non-empty utoken, so an earlier sign stays
        // if utoken is later emptied.
        if (config == null) {
            config = new LiveCloudConfig();
        }
        config.setCid(mChannelId);
        config.setUid(qhvcSdkConfig.getUserId());
        config.setVer(qhvcSdkConfig.getAppVersion());
        config.setBid(qhvcSdkConfig.getBusinessId());
        config.setSid(mStateSessionId);
        config.setMid(qhvcSdkConfig.getMachineId());
        config.setNet(qhvcSdkConfig.getNetworkType());
        RecorderLogger.i(TAG, "LiveCloud---------getConfig():sn:" + sn);
        if (!TextUtils.isEmpty(sn)) {
            config.setSn(sn);
        } else {
            config.setSn(rtmpPushAddr);
        }
        if (!TextUtils.isEmpty(utoken)) {
            config.setSign(utoken);
        }
        RecorderLogger.i(TAG, "LiveCloud---------getConfig():config:" + config.toString());
        return config;
    }

    /**
     * 添加水印
     *
     * @param waterMarkBitmap
     * @param waterMarkX
     * @param waterMarkY
     */
    public void addWaterMark(Bitmap waterMarkBitmap, int waterMarkX, int waterMarkY, int alpha) {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------addWaterMark()----------");
        // The software path passes alpha to the recorder; the hardware path draws through the
        // texture encoder, which is not given alpha.
        if (mEncodeMethod == 2) {
            if (mLiveCloudRecorder != null) {
                mLiveCloudRecorder.addWaterMark(waterMarkBitmap, waterMarkX, waterMarkY, alpha);
            }
        } else {
            if (mTextureMovieEncoder != null) {
                mTextureMovieEncoder.addWaterMark(waterMarkBitmap, waterMarkX, waterMarkY);
            }
        }
    }

    /**
     * 移除所有水印
     */
    public void removeAllWaterMark() {
        // On the hardware path the encoder's clear() removes the watermarks; release() calls the
        // same method.
        if (mEncodeMethod == 2) {
            if (mLiveCloudRecorder != null) {
                RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------removeAllWaterMark()----------");
                mLiveCloudRecorder.removeAllWaterMark();
            }
        } else {
            if (mTextureMovieEncoder != null) {
                mTextureMovieEncoder.clear();
            }
        }
    }

    /**
     * 设置编码方式，不支持硬编时改为软编
     */
    public void setEncodeMethod(int encodeMethod) {
        // Only the value 1 is checked, and it becomes 2 when hardware support is missing. Set it
        // before prepare() and startPreview(), since initCamera() and initSurfaceRenderer() choose
        // their path from it.
        this.mEncodeMethod = encodeMethod;
        RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setEncodeMethod()----mEncodeMethod:" + mEncodeMethod);
        if (mEncodeMethod == 1) {
            if (!isSupportHardwareCoding()) {
                this.mEncodeMethod = 2;
                RecorderLogger.i(TAG, "LiveCloud--------QHVCLiveKit-----setEncodeMethod()----no supportHardware:" + mEncodeMethod);
            }
        }

    }

    /**
     * 是否支持硬编码
     */
    public boolean isSupportHardwareCoding() {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------isSupportHardwareCoding():" + HCCameraSurfaceRenderer.isMeiyanSupported());
        // Uses the renderer's beauty-support check as the hardware-encoding test, so hardware
        // encoding and the beauty and face library setup share one gate.
        return HCCameraSurfaceRenderer.isMeiyanSupported();
    }

    /**
     * 设置输出的视频帧
     */
    public void setOutputImageDataCallBack(QHVCOutputImageCallBack outputImageCallBack) {
        // Only stored; prepare() wires it to the recorder, so set it before prepare().
        this.mOutputImageCallBack = outputImageCallBack;
    }

    /**
     * 设置云控预览帧回调
     *
     * @param cloudPreviewCallback
     */
    public void setCloudPreviewCallback(QHVCCloudPreviewCallback cloudPreviewCallback) {
        this.mQHVCCloudPreviewCallback = cloudPreviewCallback;
        initCloudPreviewCallback();
    }

    /**
     * 获取编码方式
     */
    public int getEncodeMethod() {
        return mEncodeMethod;
    }

    /**
     * 获取输出图
     */
    public void getOutputImage() {
        // Asks the renderer to capture its next frame; does nothing before startPreview() has
        // built the renderer.
        if (mHCCameraSurfaceRenderer != null) {
            RecorderLogger.i(TAG, "LiveCloud-----getOutputImage()----------");
            mHCCameraSurfaceRenderer.setNeedCapture();
        }
    }

    public QHVCDrawEff2 getQHVCDrawEff2() {
        return m_draw_eff;
    }

    /**
     * 设置镜像
     */
    public void setMirro(boolean isMirro) {
        // The flag is kept even with no renderer, but initSurfaceRenderer() does not pass it on. A
        // value set before startPreview() is reported by isMirro() yet never applied.
        isVideoEncodeMirro = isMirro;
        if (mHCCameraSurfaceRenderer != null) {
            RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------setMirro()--------isMirro:" + isMirro);
            mHCCameraSurfaceRenderer.setNeedMirro(isMirro);
            mHCCameraSurfaceRenderer.setNeedPreviewMirro(isMirro);
        }

    }

    //设置静音
    public void setMute(boolean isMute) {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------setMute()----------isMute:" + isMute);
        if (mLiveCloudRecorder != null) {
            mLiveCloudRecorder.setMute(isMute);
        }
    }

    //静音状态
    public boolean isMute() {
        // Returns false when no recorder has been prepared.
        if (mLiveCloudRecorder != null) {
            RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-----------isMute()----------isMute:" + mLiveCloudRecorder.isMute());
            return mLiveCloudRecorder.isMute();
        } else {
            return false;
        }
    }

    //	镜像状态
    public boolean isMirro() {
        RecorderLogger.i(TAG, "LiveCloud-----QHVCLiveKit-------isMirro()--------isVideoEncodeMirro:" + isVideoEncodeMirro);
        return isVideoEncodeMirro;
    }

    public RecorderCallBack initRecorderCallBack(
            final QHVCRecorderCallBack mQHVCRecorderCallBack, final QHVCScheduleCallBack mQHVCScheduleCallBack) {
        // Forwards encoded data and state to mQHVCRecorderCallBack and schedule results to
        // mQHVCScheduleCallBack, and drops sn callbacks. Either target may be null. The adapter is
        // also stored in mRecorderCallBack, which release() clears.
        mRecorderCallBack = new RecorderCallBack() {
            @Override
            public void onEncodedMessage(int messageId, int msgLen, ByteBuffer data, int size, long pts) {
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onEncodedMessage(messageId, msgLen, data, size, pts);
                }

            }

            @Override
            public void recorderState(int state, int what, int extra, String msg) {
                if (mQHVCRecorderCallBack != null) {
                    mQHVCRecorderCallBack.onState(state, what, extra, msg);
                }
            }

            @Override
            public void snCallback(int sessionId, String sn) {
            }

            @Override
            public void scheduleCallback(int sessionId, int proto, String sn, String token, String rtmpAddr) {
                if (mQHVCScheduleCallBack != null) {
                    RecorderLogger.e(TAG, "LiveCloud---------scheduleCallback sessionId : " + sessionId + " proto : " + proto + " sn : " + sn + " rtmpAddr: " + rtmpAddr);
                    mQHVCScheduleCallBack.scheduleCallback(sessionId, proto, sn, token, rtmpAddr);
                }

            }
        };
        return mRecorderCallBack;
    }

    private void setPreViewCallbackWithBuffs() {
        //硬编
        if (mCamera != null && mEncodeMethod == 1 && HCCameraSurfaceRenderer.isMeiyanSupported() && isUsePublish) {
            mCamera.setPreviewCallback(mPreviewCallback);
        }
    }

    private void initSurfaceRenderer() {
        RecorderLogger.i(TAG, "LiveCloud------initSurfaceRenderer()");
        // On the software path the renderer gets no encoder. On the hardware path an encoder is
        // created paused for startPublish() to resume, linked to the recorder and effects. The
        // renderer then gets encode size, bitrate, fps and an I-frame interval of IDR interval
        // divided by fps, e.g. 60 / 15 = 4.
        if (mEncodeMethod == 2) {//软编
            mHCCameraSurfaceRenderer = new HCCameraSurfaceRenderer(null, mRendererCallback, mContext, orientation, mEncodeMethod, isUsePublish);
        } else {//硬编
            mTextureMovieEncoder = new HCTextureMovieEncoder(mContext, mEncodeType, isUsePublish);
            mTextureMovieEncoder.pauseEncoder();
            mTextureMovieEncoder.setPublish(mLiveCloudRecorder);
            mTextureMovieEncoder.setDraEff(m_draw_eff);
            mHCCameraSurfaceRenderer = new HCCameraSurfaceRenderer(mTextureMovieEncoder, mRendererCallback, mContext, orientation, mEncodeMethod, isUsePublish);
            mHCCameraSurfaceRenderer.setEncodeSize(hardEncodeSizeWidth, hardEncodeSizeHeight);
            mHCCameraSurfaceRenderer.setBitrate(mediaSetting.getAvgBitrate());
            mHCCameraSurfaceRenderer.setMaxFps(mediaSetting.getFps());
            mHCCameraSurfaceRenderer.setIframeInterval(mediaSetting.getIDRInterval() / mediaSetting.getFps());
            mHCCameraSurfaceRenderer.setDrawEff(m_draw_eff);
            mHCCameraSurfaceRenderer.setUseQhface(m_b_use_qhfacedetected);

        }
        // setRenderMode() must come after setRenderer(). In WHEN_DIRTY mode drawing happens only
        // on requestRender() from the timer and the frame listener.
        mGlSurfaceView.setRenderer(mHCCameraSurfaceRenderer);
        mRendererView = mGlSurfaceView;
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        if (mEncodeMethod == 1) {
            if (mGlSurfaceView != null) {
                // Queued to the GL thread so the renderer receives the preview size and detection
                // scale 8 on the thread it renders on; the front-camera flag is set to false here.
                mGlSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mHCCameraSurfaceRenderer.setCameraPreviewSize(previewWidth, previewHeight, m_n_face_detected_scale, 0);
                        mHCCameraSurfaceRenderer.setIsFrontCamera(false);
                    }
                });
            }

        }
    }

    /**
     * Rebuilds mediaSetting. On the software path the source is the preview, long by short
     * (1280x720), and the codec size follows the screen: codec 640x360 in portrait becomes width
     * 360, height 640, rotated 270 for front and 90 for back. In landscape the front camera uses
     * its display orientation and the back 0. On the hardware path both sizes take the hardware
     * encode size with rotation 0.
     */
    public MediaSettings transformMediaSettings() {
        mediaSetting = new MediaSettings();
        mediaSetting.setInputVideoFormat(mQHVCMediaSettings.getInputVideoFormat());
        mediaSetting.setOutputVideoFormat(mQHVCMediaSettings.getOutputVideoFormat());
        if (mEncodeMethod == 2) {
            int mCameraOrientation = CameraHelper.getCameraDisplayOrientation(mCurrentActivty, mCurrentCameraType);
            RecorderLogger.i("LiveCloudRecorder", "-mCameraOrientation:" + mCameraOrientation + "*****");
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mediaSetting.setRotate(270);
                } else {
                    mediaSetting.setRotate(90);
                }
                mediaSetting.setCodecHeight(Math.max(mQHVCMediaSettings.getCodecHeight(), mQHVCMediaSettings.getCodecWidth()));
                mediaSetting.setCodecWidth(Math.min(mQHVCMediaSettings.getCodecHeight(), mQHVCMediaSettings.getCodecWidth()));
            } else {
                if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCameraOrientation = mCameraOrientation % 360;
                    mediaSetting.setRotate(mCameraOrientation);
                } else {
                    mediaSetting.setRotate(0);
                }
                mediaSetting.setCodecHeight(Math.min(mQHVCMediaSettings.getCodecHeight(), mQHVCMediaSettings.getCodecWidth()));
                mediaSetting.setCodecWidth(Math.max(mQHVCMediaSettings.getCodecHeight(), mQHVCMediaSettings.getCodecWidth()));
            }
            mediaSetting.setSourceWidth(Math.max(previewWidth, previewHeight));
            mediaSetting.setSourceHeight(Math.min(previewWidth, previewHeight));
        } else {//硬编
            mediaSetting.setSourceWidth(hardEncodeSizeWidth);
            mediaSetting.setSourceHeight(hardEncodeSizeHeight);
            mediaSetting.setCodecWidth(hardEncodeSizeWidth);
            mediaSetting.setCodecHeight(hardEncodeSizeHeight);
            mediaSetting.setRotate(0);
        }
        mediaSetting.setCropMode(mQHVCMediaSettings.getCropMode());
        // Bitrate comes from setBitrate(), not from the public media settings.
        mediaSetting.setAvgBitrate(avgBitrate);

        mediaSetting.setFps(mQHVCMediaSettings.getFps());


        mediaSetting.setInputAudioFormat(mQHVCMediaSettings.getInputAudioFormat());
        mediaSetting.setOutputAudioFormat(mQHVCMediaSettings.getOutputAudioFormat());
        mediaSetting.setSampleRate(mQHVCMediaSettings.getSampleRate());
        mediaSetting.setTargetBitrate(mQHVCMediaSettings.getTargetBitrate());
        mediaSetting.setChannelConfig(mQHVCMediaSettings.getChannelConfig());
        mediaSetting.setIDRInterval(mQHVCMediaSettings.getIFrameInterval());


        RecorderLogger.i(TAG, "transformMediaSettings():" + mediaSetting.toString());
        return mediaSetting;
    }

    /**
     * 按方向与前后置摄像头变换人脸点坐标
     */
    public PointF[] transformPoints(PointF[] points, int width, int height, int direction, int orientationType, boolean isFrontCamera) {
        System.currentTimeMillis();
        // Returns new points and leaves the input unchanged. For orientationType 0, direction 0
        // maps (x, y) to (y, width - x) and direction 2 to (height - y, x). The back camera then
        // flips these, and direction 1, as (height - x, width - y), while direction 3 flips only
        // the front camera. Example, width 90, height 160, point (10, 20), direction 0: front
        // gives (20, 80), back gives (140, 10).
        PointF[] result = new PointF[points.length];
        for (int index = 0; index < points.length; index++) {
            result[index] = new PointF();
            result[index].set(points[index]);
            if (orientationType == 0) {
                if (direction == 0) {
                    result[index].x = points[index].y;
                    result[index].y = (float) width - points[index].x;
                    if (!isFrontCamera) {
                        result[index].x = height - result[index].x;
                        result[index].y = (float) width - result[index].y;
                    }
                } else if (direction == 3) {
                    if (isFrontCamera) {
                        result[index].x = height - points[index].x;
                        result[index].y = width - points[index].y;
                    }
                } else if (direction == 2) {
                    result[index].x = (float) height - points[index].y;
                    result[index].y = points[index].x;
                    if (!isFrontCamera) {
                        result[index].x = (float) height - result[index].x;
                        result[index].y = width - result[index].y;
                    }
                } else if (direction == 1 && !isFrontCamera) {
                    result[index].x = height - result[index].x;
                    result[index].y = width - result[index].y;
                }
            } else if (orientationType == 1 && direction != 0) {
                if (direction == 3) {
                    result[index].x = points[index].y;
                    result[index].y = height - points[index].x;
                } else if (direction == 2) {
                    result[index].x = width - points[index].x;
                    result[index].y = height - points[index].y;
                } else if (direction == 1) {
                    result[index].x = width - points[index].y;
                    result[index].y = points[index].x;
                }
            }
        }
        System.currentTimeMillis();
        return result;
    }

    private void unInitTimer() {
        // Cancels and drops both, so a later initControlFPSTimer() creates and schedules a new
        // pair.
        if (mFPSTimer != null) {
            mFPSTimer.cancel();
            mFPSTimer = null;
        }
        if (mFPSTimerTask != null) {
            mFPSTimerTask.cancel();
            mFPSTimerTask = null;
        }
    }

    /**
     * Converts the public publish settings into the recorder's form. The push address is sent only
     * when only-to-file is 0, and any other value sends an empty address. A non-empty MP4 file
     * name first gets its parent directories created.
     */
    public PublishSettings transformPublishSettings() {
        PublishSettings publishSettings = new PublishSettings();
        publishSettings.setMax_retry(mQHVCPublishSettings.getMax_retry());
        publishSettings.setRetry_maxTime(mQHVCPublishSettings.getRetry_max_time());
        publishSettings.setSid(mStateSessionId);
        publishSettings.setMp4Optimize(mQHVCPublishSettings.getMp4Optimize());
        publishSettings.setOnlyToFile(mQHVCPublishSettings.getOnlyToFile());
        publishSettings.setSocketBufferSize(mQHVCPublishSettings.getSocketBufferSize());



        if (mQHVCPublishSettings.getOnlyToFile() == 0) {
            publishSettings.setRtmpPushAddr(rtmpPushAddr);
        } else {
            publishSettings.setRtmpPushAddr("");
        }
        String mp4FileName = mQHVCPublishSettings.getMp4FileName();
        if (!TextUtils.isEmpty(mp4FileName)) {
            checkFileExist(mp4FileName);
            publishSettings.setMp4FileName(mp4FileName);
        }
        RecorderLogger.i(TAG, "transformPublishSettings():" + publishSettings.toString());
        return publishSettings;
    }

    /**
     * Only missing parent directories are created, not the file itself.
     */
    private void checkFileExist(String mp4FileName) {
        File file = new File(mp4FileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            RecorderLogger.i(TAG, "checkFileExist():mkdirs");
        }
    }

    /**
     * Called for each preview frame. It returns at once unless effects or face points are enabled.
     * Otherwise it keeps only the newest frame in a one-slot queue and submits a task that
     * downscales it, tracks the face and publishes the points into m_draw_eff.
     */
    private void catchPoints(final byte[] data) {

        if (!m_draw_eff.getUseEff() && !m_draw_eff.getUseFacePoint()) {
            return;
        }

        if (m_b_use_qhfacedetected && m_qh_tracker == null) {
            // The tracker is obtained on the first frame that needs it.
            m_qh_tracker = m_draw_eff.getQhTracker(mContext);
        }

        n_frame_ctrl++;
        if (n_frame_ctrl % 1 != 0) {
            return;
        }

        // Each frame is copied into a new array, so the next preview frame never writes into one
        // the detector task may still be reading.
        data_inner = new byte[data.length];
        System.arraycopy(data, 0, data_inner, 0, data.length);

        // 队列满时丢弃旧帧，只保留最新一帧
        if (!m_yuv_buff.offer(data_inner)) {
            // When the slot is full the stale frame is discarded and this one stored, so a slow
            // detector skips frames instead of queueing them.
            m_yuv_buff.clear();
            m_yuv_buff.offer(data_inner);
        }

        // Each frame submits a task, but tasks poll without waiting. When frames arrive faster
        // than detection, later tasks find the slot empty and return at once.
        m_thread_exec_counter.incrementAndGet();
        face_dectect_thread_exec.execute(new Runnable() {
            @Override
            public void run() {

                byte[] data_outer = null;
                try {
                    data_outer = m_yuv_buff.poll(0, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                m_thread_exec_counter.decrementAndGet();
                if (null == data_outer) {
                    return;
                }

                // Allocated once from the preview size at first use; portrait gives 1280 * 90 / 8
                // * 3 / 2 = 21600 bytes.
                if (null == data_rotate_scale) {
                    data_rotate_scale = new byte[previewHeight * (previewWidth / m_n_face_detected_scale)
                            / m_n_face_detected_scale * 3 / 2];

                }

                long time = System.currentTimeMillis();
                int rotate;
                boolean isFrontCamera = false;
                if (null == mCameraHelper) {
                    mCameraHelper = new CameraHelper();
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rotate = 0;
                } else {
                    rotate = 90;
                }
                if (mCurrentCameraType == mCameraHelper.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        rotate = rotate % 360;
                    } else {
                        rotate = (rotate + 180) % 360;
                    }
                    isFrontCamera = true;
                }

                // The full frame is passed as long by short side (1280x720), with previewWidth / 8
                // by previewHeight / 8 as the smaller size, 90x160 in portrait.
                LibYuv.turnAndRotation(data_outer, Math.max(previewWidth, previewHeight),
                        Math.min(previewWidth, previewHeight), data_rotate_scale, previewWidth / m_n_face_detected_scale,
                        previewHeight / m_n_face_detected_scale, 0, 0,
                        1);

                RecorderLogger.d(TAG, "DetectedFace rotate:" + rotate);
                if (m_b_use_qhfacedetected) {
                    RecorderLogger.d(TAG, "trans time is: " + (System.currentTimeMillis() - time));

                    long t_faceu = System.currentTimeMillis();
                    // The tracker receives the long-by-short size divided by 8 (160x90) and
                    // whether the active camera is the front one.
                    QhFaceInfo info = m_qh_tracker.detectedFace(data_rotate_scale,
                            Math.max(previewWidth, previewHeight) / m_n_face_detected_scale,
                            Math.min(previewWidth, previewHeight) / m_n_face_detected_scale,
                            mCurrentCameraType == mCameraHelper.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
                    RecorderLogger.d(TAG, "faceu time is: " + (System.currentTimeMillis() - t_faceu));

                    if (info != null) {
                        // When more than 10 point sets are waiting, they are dropped before the
                        // new one is pushed, so the shared stack stays short when drawing falls
                        // behind.
                        if (m_draw_eff.stack_faces.size() > 10) {
                            synchronized (m_draw_eff.stack_lock) {
                                m_draw_eff.stack_faces.clear();

                            }
                        }
                        PointF[] arrvialList_draw = info.getPointsArray();
                        // Front-camera points are mirrored across previewWidth / 8; with a width
                        // of 720 that is 90, so x = 30 becomes 60.
                        if (isFrontCamera == true) {
                            for (int index = 0; index < arrvialList_draw.length; index++) {
                                arrvialList_draw[index].x = previewWidth / m_n_face_detected_scale - (arrvialList_draw[index].x);
                            }
                        }

                        // stack_faces is shared with the drawing side, so every push and clear
                        // holds stack_lock.
                        synchronized (m_draw_eff.stack_lock) {
                            m_draw_eff.stack_faces.push(arrvialList_draw);
                        }

                        if (null != arrvialList_draw) {
                            // A 95-point scratch array is made once and reused on this thread; at
                            // most 95 points are expected from the tracker.
                            if (null == mPointFace) {
                                mPointFace = new PointF[95];
                                for (int index = 0; index < 95; index++) {
                                    mPointFace[index] = new PointF();
                                }
                            }
                            for (int index = 0; index < arrvialList_draw.length; index++) {
                                mPointFace[index].x = arrvialList_draw[index].x;
                                mPointFace[index].y = arrvialList_draw[index].y;
                            }
                            // Flattens the points into x, y pairs, 190 floats, and assigns a new
                            // array to m_draw_eff.points rather than changing the one a reader may
                            // hold.
                            float[] m_gg = new float[95 * 2];
                            if (m_gg.length != mPointFace.length * 2) {
                                m_gg = new float[mPointFace.length * 2];
                            }

                            for (int index = 0; index < mPointFace.length; index++) {
                                m_gg[index * 2 + 0] = (float) mPointFace[index].x;
                                m_gg[index * 2 + 1] = (float) mPointFace[index].y;

                            }
                            m_draw_eff.points = m_gg;
                        }
                    } else {

                        // With no face, the stack and the point array are cleared so nothing stale
                        // is drawn.
                        synchronized (m_draw_eff.stack_lock) {
                            m_draw_eff.stack_faces.clear();

                        }

                        m_draw_eff.points = null;
                    }

                }
            }
        });

    }



}
