/*
 * Runs a camera preview through a GL renderer that applies beauty, background, effect and 3D face
 * plugins before drawing into a supplied SurfaceTexture. Almost every public call becomes a task
 * on the SurfaceTextureGLRenderer work thread, where the private apply and handle methods update
 * cached settings and push them into the render chain if it exists. __initRender builds that chain
 * only once a camera preview size and an output surface are both known.
 * createSourceToTargetBaseRender then replays the cached settings, so settings given earlier still
 * take effect. LiveCameraManager opens the camera and reports back through the callback methods. A
 * face-find bitmask, together with the mode and FaceU flags, decides which detectors
 * setFaceDetection keeps running.
 */
package com.bralefen.video_render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.engine.logfile.LogManagerLite;
import com.bralefen.GlobalFunctionsLite;
import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.camera.CameraHelper;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.bralefen.video_render.base.CameraControlCallback;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.video_render.manager.Authpack;
import com.bralefen.video_render.manager.LiveCameraManager;
import com.bralefen.video_render.manager.LiveCameraManagerCallback;
import com.bralefen.video_render.plugin.EffectsOnDancingPlugin;
import com.bralefen.video_render.plugin.FaceUPlugin;
import com.bralefen.video_render.plugin.UseFaceUListener;
import com.zalnenix.MPLandmarksBaseRender;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.FaceUBaseSurface;
import com.bribenor.FramebufferBaseSurface;
import com.bribenor.RenderManagerBaseRender;
import com.bribenor.SurfaceTextureGLRenderer;
import com.qihoo.livecloud.hostin.sdk.event.QHHostinAudioFrameCallback;
import com.qihoo.livecloud.hostin.sdk.event.QHLiveCloudHostInEngine;
import com.qihoo.makeup.gpu.QhMakeUpApi;
import com.alberen.base.RenderManager;
import com.alberen.utils.EffectParams;
import com.alberen.utils.FabbyDetectCb;
import com.alberen.utils.RenderErrCb;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object acts as the render item, the camera-manager callback, the camera control that
 * getCameraControl returns, and the audio frame sink that startRecordAudio registers with the
 * host-in engine.
 */
public class CameraHardRender implements IVideoDoRenderItem, LiveCameraManagerCallback, IBaseCameraControl, QHHostinAudioFrameCallback {
    private final static String TAG = "CameraHardRender";

    /**
     * beautyType picks one of these two backends. OLD opens RI makeup with filter.png. BYTED opens
     * byte makeup and is driven through composer nodes. applyRenderInfo falls back to OLD when any
     * byted path is empty or after a byted error.
     */
    private final static int BEAUTY_TYPE_OLD = 0;
    private final static int BEAUTY_TYPE_BYTED = 1;
    /**
     * __setFaceFind clears a type by and-ing the mask with this value XOR the type. Every type
     * used in this class (16, 256, 4096, 65536) is one of its set bits, so the XOR turns off
     * exactly that bit.
     */
    private final static int FACE_FIND = 0x11111111;
    /**
     * Normal frame rate for the GL renderer and the effects plugin. Eco mode lowers the renderer
     * to 6, and applyEcoMode(false) restores this value.
     */
    private final static int m_frame_rate = 15;
    /**
     * Static, so after one byted error (code -1000) every later applyRenderInfo in the process
     * forces BEAUTY_TYPE_OLD, for all instances.
     */
    private static boolean isByteEffectErr = false;
    /**
     * Static and shared by every instance. It starts true, so the full beauty render is built
     * unless setPluginsDownloadFinished(false) arrives before __initRender.
     */
    public static AtomicBoolean isPluginsDownloadFinished = new AtomicBoolean(true);
    /**
     * Set only after all four libraries load and the makeup logging call returns. A failed load
     * leaves it false, so the next loadSo call tries every library again.
     */
    private static boolean isSoLoadSuccess = false;

    static {
        // Libraries load when the class is first initialised. applyPluginsDownloadFinished calls
        // loadSo again in case they were not available then.
        loadSo();
    }

    /**
     * The first library that fails throws UnsatisfiedLinkError. It is caught and logged, so the
     * libraries after it are not attempted on that call.
     */
    private static void loadSo() {
        if (isSoLoadSuccess) return;
        try {
            System.loadLibrary("yuv2");
            System.loadLibrary("opencv_java3");
            System.loadLibrary("aisoften");
            System.loadLibrary("mediapipe_jni");
            QhMakeUpApi.setLogable(false);
            isSoLoadSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadLibrary failed " + e, e);
        }
    }

    /**
     * Facing requested for the next camera open. Set from RenderItemInfo and passed to the camera
     * manager by __start.
     */
    private boolean isDefaultFront = true;
    /**
     * Weak reference, so the activity is not kept alive by this object. __start returns early and
     * applyLandMode skips manager creation while it is null.
     */
    private WeakReference<Activity> mActivity;
    private boolean isForceFaceFind = false;
    /**
     * Posts only the delayed start retries, on the engine worker looper. stop removes a pending
     * retry through mDelayStartTask.
     */
    private final Handler mHandler = new Handler(VideoRenderEngine.INSTANCE.getMWorkerThread().getLooper());
    /**
     * Counts delayed start attempts while the display rotation disagrees with mIsLandMode. It is
     * capped at 6 and reset when the start proceeds or when stop runs.
     */
    private int mRetryTimes = 0;
    private boolean mIsLandMode;
    private String mMediapipeModelPath = null;
    private boolean isGestureFind = false;
    private boolean isOpenBeautyProtect = false;
    /**
     * Mode from RenderItemInfo. 1 skips camera start and surface size updates. 2 is the only mode
     * that keeps beauty protect. 3 uses FU detection, leaves the source surface undrawn and passes
     * true to the manager's open and preview calls. 4 skips __start and skips manager creation in
     * applyLandMode.
     */
    private int mModeType = 0;

    private String byteEffectModelPath = null;

    private String byteEffectLicensePathAndName = null;

    private String byteEffectComposerPath = null;
    private String byteEffectMakeupPath = null;
    private int beautyType = BEAUTY_TYPE_OLD;
    private String xiangxinLicensePathAndName = null;
    private String mFabbyPath = null;
    private String mFabbyModelPath = null;
    /**
     * True while the blur callback reports an active blur with protect on. updataBlurCallback and
     * updataBeautyProtect read it to resend the blur state or end it.
     */
    private final AtomicBoolean isShowBlur = new AtomicBoolean(false);
    /**
     * Last beauty values. Created lazily by setBeauty or by the error callback, and replayed by
     * createSourceToTargetBaseRender whenever the chain is rebuilt.
     */
    private EffectParams m_effect_params = null;
    /**
     * Byted per-item strengths keyed by composer parameter name. While null, setBytedBeautyParam
     * skips every item.
     */
    private Map<String, Float> beautyParams = null;
    private String bytedFilterPath = null;
    private float bytedFilterDegree = 0f;
    /**
     * Empty means no liquify shader is reloaded when the chain is rebuilt.
     */
    private String liquifyConfig = "";
    /**
     * Output surface from setSurface. __initRender and __start both return early without it.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Camera input texture. mSourceSurfaceListener sets it when the GL renderer creates its source
     * surface and clears it when that surface is destroyed.
     */
    private SurfaceTexture mCameraSurfaceTexture = null;
    /**
     * Preview size as reported by the camera, before rotation, plus its rotation in degrees. A
     * zero size means no preview yet and blocks __initRender.
     */
    private int mCameraWidth = 0, mCameraHeight = 0, mCameraRotate = 0;
    private IVideoRenderItemCallback mCallback;
    /**
     * Detection scale from the last preview size report. A change in the scale alone still counts
     * as a size change.
     */
    private int m_scale_detect = 4;
    /**
     * Cached so that an effects plugin created later in applyEffect starts with the latest layout
     * and viewport.
     */
    private int mViewX, mViewY, mViewWidth, mViewHeight;
    private int mViewportX, mViewportY, mViewportWidth, mViewportHeight;
    /**
     * True from onOpenCameraSuccess until onCloseCameraSuccess. setFaceDetection closes both RI
     * and FU detection while it is false.
     */
    private boolean mCameraOpened = false;
    /**
     * Set by the FaceU plugin callbacks and read by setFaceDetection to choose between RI
     * detection and the MP face mesh.
     */
    private boolean open3DFaceu = false;
    private boolean open3DFaceuMesh = false;
    private boolean open3DFaceuFUFaceDetection = false;
    private final FabbyDetectCb m_fabby_detect_cb = new FabbyDetectCb() {

        @Override
        public void onFabbyDetectBegin(long i_userTime) {
            if (AppEnvLite.DEBUG)
                Log.d("zqm", "onFabbyDetectBegin i_userTime = " + i_userTime);
        }

        @Override
        public void onFabbyDetectEnd() {
            if (AppEnvLite.DEBUG)
                Log.d("zqm", "onFabbyDetectEnd()");
        }
    };
    /**
     * Error code -1000 is treated as a byted failure. The static flag is set, the host is told
     * with the current params, and the stored values are resent through setBeauty as
     * BEAUTY_TYPE_OLD. That rebuilds the chain on the old backend whenever the current type
     * differs.
     */
    private final RenderErrCb m_err_cb = new RenderErrCb() {

        @Override
        public void onErr(final int i_nErr, final int i_nExtra) {
            if (i_nErr == -1000) {
                isByteEffectErr = true;
                if (m_effect_params == null)
                    m_effect_params = new EffectParams();
                if (mCallback != null)
                    mCallback.onByteEffectError(i_nExtra, m_effect_params);
                setBeauty(m_effect_params.get_effect_param(2),
                        m_effect_params.get_effect_param(1),
                        m_effect_params.get_effect_param(5),
                        m_effect_params.get_effect_param(8), 0, null, BEAUTY_TYPE_OLD);
            }
            // Every error is logged with a stack trace for its origin and written to the lite log.
            // Debug builds also show a toast on the UI thread.
            Log.e(TAG, "err = " + i_nErr + ",extra = " + i_nExtra + ", mCallback:" + mCallback, new Exception("logerror"));
            LogManagerLite.getInstance().c(TAG, "meiyan error " + i_nExtra + ", mCallback=" + mCallback);
            if (AppEnvLite.DEBUG) {
                JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                    @Override
                    public void onComplete(Object o) {
                        ToastUtils.showToast(AppEnvLite.getContext(), "err = " + i_nErr + ",extra = " + i_nExtra);
                        super.onComplete(o);
                    }
                });
            }
        }
    };
    /**
     * Fill-light settings cached so createSourceToTargetBaseRender can reapply them to a new
     * chain.
     */
    private boolean mAwLightingOpen = false;
    private float mAwLightingLevel = 0.0f;
    /**
     * Face-find requests as bits. Any set bit keeps RI face detection open. Bits 16 and 256 follow
     * the beauty warp and eye values, 4096 follows beauty protect, and 65536 follows forced face
     * find.
     */
    private int mFaceFindTypeMask = 0;
    /**
     * Guards preview size, flash support, flash state and camera facing, which the camera
     * callbacks write and the public getters read.
     */
    private final Object mCameraLock = new Object();
    private boolean isSupportFlash = false;
    private boolean isFlashOn = false;
    private boolean isFrontCamera = false;
    /**
     * Last reported preview size. Read by the getters, by onSizeChanged and by getEmptyFace when
     * it scales the synthetic face.
     */
    private int getCameraPreviewWidth = 0;
    private int getCameraPreviewHeight = 0;
    /**
     * Enabled in the constructor when orientation can be detected, and disabled on construction
     * failure and in destroy.
     */
    private final SenserOrientationEvent mSenserOrientationEvent = new SenserOrientationEvent(SensorManager.SENSOR_DELAY_NORMAL);
    /**
     * Guards mSenserOrientation between the sensor callback that writes it and onCapYuv2 that
     * reads it.
     */
    private final Object mOrientationLock = new Object();
    private int mSenserOrientation = 0;
    /**
     * GL renderer whose work thread runs nearly every state change in this class. It is started by
     * the constructor and released by destroy.
     */
    private final SurfaceTextureGLRenderer mCameraGlRenderer = new SurfaceTextureGLRenderer();
    private String mEffectPath = null;
    /**
     * Display mode handed to the effects plugin together with the cached viewport.
     */
    private BaseRender.DisplayMode mDisplayMode = BaseRender.DisplayMode.FIT;
    private String mFaceUPath = null;
    private String mGlobalEnvPath = null;
    private UseFaceUListener mUseFaceUListener;
    private FaceUPlugin mFaceUPlugin;
    private EffectsOnDancingPlugin mEffectsPlugin;
    /**
     * Passed to openMPFaceMesh, so changing it only affects face mesh opens that happen
     * afterwards.
     */
    private boolean useRefine = false;
    private MPLandmarksBaseRender mFaceMeshLandmarks;
    private MPLandmarksBaseRender mHandsLandmarks;
    /**
     * Gives the effects plugin RI face info for the requested timestamp. The instruction and state
     * callbacks do nothing.
     */
    private final FaceUBaseSurface.FaceUBaseSurfaceListener mFaceUListener = new FaceUBaseSurface.FaceUBaseSurfaceListener() {

        @Override
        public int onGetFaceInfo(FaceUBaseSurface.FaceUFaceInfo[] faceInfos, long timeStamp) {
            return mCameraGlRenderer.getRIFacesInfo(timeStamp, faceInfos, false);
        }

        @Override
        public String onGetFaceUInstructions(String instructions) {
            return null;
        }

        @Override
        public void onFaceUStateChanged(FaceUBaseSurface baseSurface, int state, int reason) {

        }
    };
    /**
     * Framebuffer that the source-to-target render draws into. The effect and FaceU plugins read
     * from it, and rebuild paths check it to tell whether a chain exists.
     */
    private FramebufferBaseSurface mCameraTraget;
    /**
     * Set when the chain is built with plugins ready (full beauty render).
     * mSourceToTargetBaseRender2 is set instead when they are not. Either being non-null makes
     * __initRender and handleSurfaceReady return early.
     */
    private RenderManagerBaseRender mSourceToTargetBaseRender;
    private BaseRender mSourceToTargetBaseRender2;
    /**
     * One runnable reused for every retry, so stop can remove the pending one with
     * removeCallbacks.
     */
    private Runnable mDelayStartTask;
    private LiveCameraManager myCameraManager;
    private final SurfaceTextureGLRenderer.SourceSurfaceListener mSourceSurfaceListener = new SurfaceTextureGLRenderer.SourceSurfaceListener() {

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            mCameraSurfaceTexture = surfaceTexture;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            mCameraSurfaceTexture = null;
            return true;
        }
    };
    /**
     * Each is null when its facing's lookup threw. getCameraDisplayOrientation then falls back to
     * the other one.
     */
    private Camera.CameraInfo mFrontCameraInfo, mBackCameraInfo;
    private final RenderManager.GaussianBlurCallback mGaussianBlurCallback = new RenderManager.GaussianBlurCallback() {
        // A blur start while protect is off is reported to the host as a stop. So the host only
        // sees a blur start when protect is on.
        @Override
        public void onBlurStarted() {
            if (!isOpenBeautyProtect) {
                isShowBlur.set(false);
                if (mCallback != null)
                    mCallback.onBlurStoped();
                return;
            }
            isShowBlur.set(true);
            if (mCallback != null)
                mCallback.onBlurStarted();
        }

        @Override
        public void onBlurStoped() {
            isShowBlur.set(false);
            if (mCallback != null)
                mCallback.onBlurStoped();
        }
    };

    /**
     * Looks up both camera infos, starts the sensor listener and initialises the GL renderer.
     * Every later call relies on the renderer's work thread that this init starts.
     */
    public CameraHardRender() {
        mFrontCameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, mFrontCameraInfo);
        } catch (RuntimeException e) {
            mFrontCameraInfo = null;
        }
        mBackCameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, mBackCameraInfo);
        } catch (RuntimeException e) {
            mBackCameraInfo = null;
        }
        if (mSenserOrientationEvent.canDetectOrientation())
            mSenserOrientationEvent.enable();

        // If GL init fails, the sensor listener is disabled before the exception. Otherwise it
        // would keep running for an object that was never built.
        if (mCameraGlRenderer.init(AppEnvLite.getContext(), m_frame_rate, () -> LivingLog.d(TAG, "camera GL thread exiting")) < 0) {
            mSenserOrientationEvent.disable();
            throw new RuntimeException("mCameraGlRenderer.init() error!");
        }
    }

    /**
     * Builds the render chain: target framebuffer, effect, source surface, source-to-target
     * render, FaceU, and then the camera preview texture. It is called from onOpenCameraSuccess
     * and handleSurfaceReady, and does nothing until both a size and a surface exist.
     */
    private void __initRender() {
        try {
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "__initRender() start");
            // Precondition: a preview size (cleared by onCloseCameraSuccess) and an output surface
            // (cleared when the surface is destroyed). Without them the chain is built on a later
            // call.
            if (mCameraWidth == 0 || mCameraHeight == 0 || mSurfaceTexture == null) {
                if (AppEnvLite.DEBUG)
                    Log.d(TAG, "__initRender() init error,mCameraWidth = " + mCameraWidth + ",mCameraHeight = " + mCameraHeight + ",mSurfaceTexture = " + mSurfaceTexture);
                return;
            }
            // The chain is built once. A rebuild needs releaseRender or
            // destroySourceToTargetBaseRender first.
            if (mSourceToTargetBaseRender != null || mSourceToTargetBaseRender2 != null) {
                if (AppEnvLite.DEBUG)
                    Log.d(TAG, "__initRender() return");
                return;
            }
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "__initRender() new mSourceToTargetBaseRender");
            // Target sizes follow the displayed orientation. Example: a 1280x720 preview at rotate
            // 90 gives a 720x1280 target.
            int targetWidth = mCameraWidth;
            int targetHeight = mCameraHeight;
            if (mCameraRotate == 90 || mCameraRotate == 270) {
                targetWidth = mCameraHeight;
                targetHeight = mCameraWidth;
            }
            mCameraGlRenderer.setTargetSurfaceSize(targetWidth, targetHeight);
            // A leftover target means a previous chain. releaseRender also drops the source
            // surface and the effect and FaceU plugins, which are recreated below.
            if (mCameraTraget != null)
                releaseRender();
            mCameraTraget = new FramebufferBaseSurface(true, false);
            mCameraTraget.init(null, targetWidth, targetHeight);

			// openEffect and open3DFaceU run inline when called on the renderer's work thread and
			// are queued otherwise. They use the cached paths, so effects chosen before the chain
			// existed are attached now.
			openEffect(mEffectPath);

            // Mode 3 creates a source surface without drawing it.
            mCameraGlRenderer.createSourceSurface(mModeType != 3, mSourceSurfaceListener);
            mCameraGlRenderer.setSourceSurfaceSize(targetWidth, targetHeight);
            // Chooses the full beauty render or a plain copy from the static plugins flag.
            createSourceToTargetBaseRender(isPluginsDownloadFinished.get());
            open3DFaceU(mFaceUPath, mGlobalEnvPath);
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "__initRender() open");
            // The manager gets whatever camera texture the source surface listener has stored by
            // now.
            if (myCameraManager != null)
                myCameraManager.setPreviewTexture(mCameraSurfaceTexture, mModeType == 3);
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "__initRender() end");
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "__initRender ", e);
        }
    }

    /**
     * Sets or clears one request bit and reapplies detection. Example: clearing 16 from mask
     * 0x10010 ands it with 0x11111111 ^ 0x10 = 0x11111101, which leaves 0x10000. Bits outside
     * FACE_FIND are cleared as well.
     */
    private void __setFaceFind(int type, boolean open) {
        if (AppEnvLite.DEBUG) Log.d("zqm", "CameraHardRender __setFaceFind start");
        if (open)
            mFaceFindTypeMask |= type;
        else
            mFaceFindTypeMask &= (FACE_FIND ^ type);
        setFaceDetection();
    }

    /**
     * Gets or creates the camera manager, waits for the display to match the requested
     * orientation, and then either hands over the camera texture or opens the camera.
     */
    private void __start() {
        LivingLog.d(TAG, "__start");
        if (mModeType == 4) {
            return;
        }
        if (myCameraManager == null) {
            // The manager is created lazily from the activity and registers this object for its
            // callbacks. Without an activity or a manager the call logs and returns.
            if (mActivity == null || mActivity.get() == null) {
                Log.e(TAG, "mActivity == null");
                LogManagerLite.getInstance().f(TAG, "mActivity == null");
                return;
            }
            myCameraManager = LiveCameraManager.getInstance(mActivity.get());
            if (myCameraManager == null) {
                LogManagerLite.getInstance().f(TAG, "myCameraManager == null");
                return;
            }
            myCameraManager.setOnLiveCameraManagerCallback(this);
        }

        // Without an output surface the call stops once the manager is prepared.
        if (mSurfaceTexture == null) {
            return;
        }

        // ro stays 0 when reading the display rotation throws.
        int ro = 0;
        try {
            ro = mActivity.get().getWindowManager().getDefaultDisplay().getRotation();
            // the activity has not rotated to the requested orientation yet, retry later
            if (mIsLandMode == (ro % 2 == 0) && mRetryTimes < 6) {
                if (mDelayStartTask == null) {
                    mDelayStartTask = () -> restartDefault();
                }
                // Example: landscape requested and rotation ROTATION_0 gives 0 % 2 == 0, which
                // equals mIsLandMode, so a retry runs start(0) 500 ms later. After six retries the
                // camera opens anyway.
                mRetryTimes++;
                mHandler.postDelayed(mDelayStartTask, 500);
                return;
            }
            LivingLog.d(TAG, "start land=" + mIsLandMode + "  rotation=" + ro);
            mRetryTimes = 0;
            mDelayStartTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        myCameraManager.setDefaultCamraFront(isDefaultFront);
        // If the camera texture already exists, it is handed over. Otherwise the camera is opened
        // with the activity rotation, and __initRender supplies the texture after
        // onOpenCameraSuccess.
        if (mCameraSurfaceTexture != null) {
            myCameraManager.setPreviewTexture(mCameraSurfaceTexture, mModeType == 3);
        } else {
            myCameraManager.setActivityRotation(ro);
            myCameraManager.openCamera(mModeType == 3);
        }
    }

    /**
     * Builds the render that draws the camera source into mCameraTraget, then replays cached
     * settings into it. isMeiyanReady selects the full beauty render or a plain full-frame copy.
     */
    private void createSourceToTargetBaseRender(boolean isMeiyanReady) {
        if (isMeiyanReady) {
            mSourceToTargetBaseRender = mCameraGlRenderer.addRenderManagerBaseRender(null, mCameraTraget, m_err_cb,
                    AppEnvLite.getContext(), mCameraWidth, mCameraHeight, mCameraRotate, mFabbyModelPath, m_fabby_detect_cb);
            if (AppEnvLite.DEBUG)
                Log.d(TAG, "__initRender() mSourceToTargetBaseRender = " + mSourceToTargetBaseRender + ", beautyType = "
                        + beautyType);
            // If creation fails there is no chain, and none of the settings below are applied.
            if (mSourceToTargetBaseRender == null) return;
            if (beautyType == BEAUTY_TYPE_OLD) {
                String path = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "filter.png";
                File fileFilter = new File(path);
                // The asset is recopied when the file is missing or its length is not the expected
                // byte count.
                if (!fileFilter.exists() || fileFilter.length() != 51076) {
                    FileUtilsLite.deleteFile(path);
                    FileUtilsLite.copyAssetToFile(AppEnvLite.getContext(), "filter.png", path);
                }
                mSourceToTargetBaseRender.openRIMakeup(path);
            } else if (beautyType == BEAUTY_TYPE_BYTED) {
                mSourceToTargetBaseRender.openByteMakeup(byteEffectModelPath,
                        byteEffectLicensePathAndName,
                        byteEffectComposerPath);
            }
            if (mAwLightingOpen) {
                mSourceToTargetBaseRender.setFillLight(true);
                mSourceToTargetBaseRender.setFillLightLevel(mAwLightingLevel);
            }
            // Mode 3 with the fabby path opens that background. Mode 0 with an empty path turns it
            // off, which is the same call dismissFabbyInternal makes.
            if (!TextUtils.isEmpty(mFabbyPath)) {
                mSourceToTargetBaseRender.open(3, mFabbyPath);
            } else {
                mSourceToTargetBaseRender.open(0, "");
            }
            if (!TextUtils.isEmpty(liquifyConfig)) {
                mSourceToTargetBaseRender.reloadLiquifyShader(liquifyConfig);
            }
            mSourceToTargetBaseRender.setUseGaussianBlur(isOpenBeautyProtect, mGaussianBlurCallback);
            // isInit true selects the composer-node init calls, which suit a render that was just
            // created.
            setBeautyParams(m_effect_params, true);
            // A byted filter chosen earlier is reapplied from the cached path and degree.
            if (beautyType == BEAUTY_TYPE_BYTED && !TextUtils.isEmpty(bytedFilterPath)) {
                setByteeffectFilter(bytedFilterPath, bytedFilterDegree);
            }
        } else {
            // Without plugins the source is only copied onto the whole target, with no beauty.
            mSourceToTargetBaseRender2 = mCameraGlRenderer.addBaseRender(null, mCameraTraget);
            if (mSourceToTargetBaseRender2 != null) {
                mSourceToTargetBaseRender2.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mCameraTraget.getSurfaceWidth(),
                        mCameraTraget.getSurfaceHeight());
            }
        }
    }

    /**
     * Releases whichever of the two source renders exists, so a following
     * createSourceToTargetBaseRender starts clean.
     */
    private void destroySourceToTargetBaseRender() {
        if (mSourceToTargetBaseRender != null) {
            mCameraGlRenderer.releaseRenderManagerBaseRender(mSourceToTargetBaseRender);
            mSourceToTargetBaseRender = null;
        }
        if (mSourceToTargetBaseRender2 != null) {
            mSourceToTargetBaseRender2.release();
            mSourceToTargetBaseRender2 = null;
        }
    }

    /**
     * Degrees to rotate the camera image for the current display. Example: a front camera with
     * orientation 270 at display rotation 90 gives (360 - 0) % 360 = 0. A back camera with
     * orientation 90 at rotation 90 gives (90 - 90 + 360) % 360 = 0. With no camera info at all it
     * returns 0.
     */
    private int getCameraDisplayOrientation() {
        Camera.CameraInfo info =
                (isFrontCamera()) ? ((mFrontCameraInfo != null) ? mFrontCameraInfo : mBackCameraInfo) : ((mBackCameraInfo != null) ? mBackCameraInfo : mFrontCameraInfo);
        if (info != null) {
            int rotation = getDisplayRotation();
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - (info.orientation + rotation) % 360) % 360;
            } else {  // back-facing
                return (info.orientation - rotation + 360) % 360;
            }
        }
        return 0;
    }

    /**
     * Converts the display's Surface.ROTATION_* constant into degrees. It returns 0 when no
     * activity is held.
     */
    private int getDisplayRotation() {
        int rotation = 0;
        if (mActivity != null) {
            Activity activity = mActivity.get();
            if (activity != null) {
                WindowManager wm = activity.getWindowManager();
                switch (wm.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        rotation = 0;
                        break;
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                }
            }
        }
        return rotation;
    }

    /**
     * Fills a placeholder face so callers get points when detection found none. Seven landmarks
     * are placed on a 90x160 reference grid (160x90 when not rotated) and scaled to the detection
     * size. It does nothing until a preview size is known.
     */
    private void getEmptyFace(FaceUBaseSurface.FaceUFaceInfo faceInfo) {
        int width = getCameraPreviewWidth();
        int height = getCameraPreviewHeight();
        if (faceInfo == null || width <= 0 || height <= 0)
            return;
        faceInfo.mDetected = true;
        faceInfo.mFrontCamera = isFrontCamera();
        // Makes sure the first 95 points exist before the fixed indices below are written.
        for (int i = 0; i < 95; i++) {
            if (faceInfo.mFacePoints[i] == null)
                faceInfo.mFacePoints[i] = new PointF();
        }
        int rotation = getCameraDisplayOrientation();
        // Example: preview 1280x720 at orientation 90 with face scale 4 gives a 180x320 detection
        // box and scale 2.0 on both axes, so point 39 lands at about (113.3, 149.8).
        if (rotation == 90 || rotation == 270) {
            faceInfo.mFaceDetWidth = height / mCameraGlRenderer.getRIfaceScale();
            faceInfo.mFaceDetHeight = width / mCameraGlRenderer.getRIfaceScale();
            float scaleX = faceInfo.mFaceDetWidth / 90.0f;
            float scaleY = faceInfo.mFaceDetHeight / 160.0f;
            faceInfo.mFacePoints[39].x = 56.663044f * scaleX; faceInfo.mFacePoints[39].y = 74.875465f * scaleY;
            faceInfo.mFacePoints[45].x = 49.538357f * scaleX; faceInfo.mFacePoints[45].y = 74.721320f * scaleY;
            faceInfo.mFacePoints[51].x = 38.892017f * scaleX; faceInfo.mFacePoints[51].y = 74.618750f * scaleY;
            faceInfo.mFacePoints[57].x = 31.776020f * scaleX; faceInfo.mFacePoints[57].y = 74.484604f * scaleY;
            faceInfo.mFacePoints[66].x = 49.886257f * scaleX; faceInfo.mFacePoints[66].y = 84.358120f * scaleY;
            faceInfo.mFacePoints[71].x = 38.576107f * scaleX; faceInfo.mFacePoints[71].y = 84.147510f * scaleY;
            faceInfo.mFacePoints[78].x = 44.186420f * scaleX; faceInfo.mFacePoints[78].y = 91.906390f * scaleY;
        } else {
            faceInfo.mFaceDetWidth = width / mCameraGlRenderer.getRIfaceScale();
            faceInfo.mFaceDetHeight = height / mCameraGlRenderer.getRIfaceScale();
            float scaleX = faceInfo.mFaceDetWidth / 160.0f;
            float scaleY = faceInfo.mFaceDetHeight / 90.0f;
            faceInfo.mFacePoints[39].x = 96.98045f * scaleX; faceInfo.mFacePoints[39].y = 36.768097f * scaleY;
            faceInfo.mFacePoints[45].x = 90.18387f * scaleX; faceInfo.mFacePoints[45].y = 36.525116f * scaleY;
            faceInfo.mFacePoints[51].x = 80.76038f * scaleX; faceInfo.mFacePoints[51].y = 36.355556f * scaleY;
            faceInfo.mFacePoints[57].x = 73.83659f * scaleX; faceInfo.mFacePoints[57].y = 36.46944f  * scaleY;
            faceInfo.mFacePoints[66].x = 90.85895f * scaleX; faceInfo.mFacePoints[66].y = 44.215195f * scaleY;
            faceInfo.mFacePoints[71].x = 80.53021f * scaleX; faceInfo.mFacePoints[71].y = 44.147713f * scaleY;
            faceInfo.mFacePoints[78].x = 85.84371f * scaleX; faceInfo.mFacePoints[78].y = 50.88611f  * scaleY;
        }
        // For the back camera the points are mirrored horizontally inside the detection width.
        if (!faceInfo.mFrontCamera) {
            for (PointF point : faceInfo.mFacePoints) {
                point.x = faceInfo.mFaceDetWidth - point.x;
            }
        }
        // Expression and angle fields are reset so the placeholder looks like a still,
        // front-facing face.
        faceInfo.mOpenMouth = false;
        faceInfo.isHeadLR = false;
        faceInfo.isHeadUD = false;
        faceInfo.isEyebrowUp = false;
        faceInfo.isEyeBlink = false;
        faceInfo.mAngleX = 0f;
        faceInfo.mAngleY = 0f;
        faceInfo.mAngleZ = 0f;
    }

    private QHLiveCloudHostInEngine getHostInEngine() {
        return VideoRenderEngine.INSTANCE.getLinkHostInEngine();
    }

    /**
     * Retry target for __start. It goes through start(0), so it runs as a queued task on the
     * renderer thread, not on the handler thread.
     */
    private void restartDefault() {
        start(0);
    }

    /**
     * Types 2 and 3 start the camera, 1 stops and releases the render, and 4 only closes the
     * camera. Beauty protect is reapplied afterwards for every type.
     */
    private void applyLiveMode(int type) {
        if (type == 3 || type == 2) {
            __start();
        } else if (type == 1) {
            stop(0, null);
        } else if (type == 4) {
            LiveCameraManager manager = myCameraManager;
            if (manager != null) {
                manager.closeCamera();
            }
        }
        updataBeautyProtect();
    }

    private void closeCameraInternal() {
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "closeCamera()");
        if (myCameraManager != null) {
            myCameraManager.closeCamera();
        }
    }

    /**
     * Forgets the background path so a rebuilt chain does not reopen it, then switches the
     * background off on the current render.
     */
    private void dismissFabbyInternal() {
        mFabbyPath = null;
        if (mSourceToTargetBaseRender != null)
            mSourceToTargetBaseRender.open(0, "");
    }

    /**
     * Eco mode sets the renderer to 6 fps and tells the camera manager. Errors from either call
     * are logged and not rethrown.
     */
    private void applyEcoMode(boolean enable) {
        LogManagerLite.getInstance().f(TAG, "enableEcoMode " + enable);
        try {
            if (enable) {
                mCameraGlRenderer.setFrameRate(6);
            } else {
                mCameraGlRenderer.setFrameRate(m_frame_rate);
            }
            if (myCameraManager != null)
                myCameraManager.enableEcoMode(enable);
        } catch (Throwable e) {
            LivingLog.e(TAG, "enableEcoMode", e);
        }
    }

    /**
     * Replaces any existing face mesh overlay and adds it to the renderer's output surface. The
     * landmark source size and full viewport are taken from that surface.
     */
    private void attachMPFaceMesh() {
        detachMPFaceMesh();
        mFaceMeshLandmarks = new MPLandmarksBaseRender(mCameraGlRenderer.getFaceMeshLandmarksInterface(), true);

        BaseSurface target = mCameraGlRenderer.getTargetBaseSurface();
        mCameraGlRenderer.addBaseRender(mFaceMeshLandmarks, target, true);
        mFaceMeshLandmarks.setSourceSize2(target.getSurfaceWidth(), target.getSurfaceHeight());
        mFaceMeshLandmarks.setViewport(BaseRender.DisplayMode.FULL, 0, 0, target.getSurfaceWidth(), target.getSurfaceHeight());
    }

    private void detachMPFaceMesh() {
        if (mFaceMeshLandmarks != null) {
            mFaceMeshLandmarks.release();
            mFaceMeshLandmarks = null;
        }
    }

    /**
     * Adds a hands landmark overlay on the output surface. Unlike attachMPFaceMesh, it does not
     * release an existing one first.
     */
    private void attachMPHands() {
        mHandsLandmarks = new MPLandmarksBaseRender(mCameraGlRenderer.getHandsLandmarksInterface(), false);

        BaseSurface target = mCameraGlRenderer.getTargetBaseSurface();
        mCameraGlRenderer.addBaseRender(mHandsLandmarks, target, true);
        mHandsLandmarks.setSourceSize2(target.getSurfaceWidth(), target.getSurfaceHeight());
        mHandsLandmarks.setViewport(BaseRender.DisplayMode.FULL, 0, 0, target.getSurfaceWidth(), target.getSurfaceHeight());
    }

    private void detachMPHands() {
        if (mHandsLandmarks != null) {
            mHandsLandmarks.release();
            mHandsLandmarks = null;
        }
    }

    /**
     * The surface reference is cleared before stop so no render setup targets the dead surface.
     * stop then closes the camera, frees the chain and releases this texture.
     */
    private void handleSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "onSurfaceTextureDestroyed " + surface);
        }
        mSurfaceTexture = null;
        mCameraGlRenderer.setTargetSurface(null);

        stop(0, surface);
    }

    /**
     * Mode 1 ignores size changes. Otherwise sizes are recomputed and the camera texture is handed
     * to the manager again.
     */
    private void handleSurfaceTextureSizeChanged() {
        if (mModeType != 1) {
            setSurfaceSize();
            if (myCameraManager != null && mCameraSurfaceTexture != null) {
                myCameraManager.setPreviewTexture(mCameraSurfaceTexture, mModeType == 3);
            }
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        if (mEffectsPlugin != null)
            mEffectsPlugin.onTouchEvent(event);
    }

	/**
	 * Paths are stored first so __initRender can reapply them to a new chain. Opening needs both
	 * paths, a target and a plugin. A failed open is reported to the listener.
	 */
	private void applyOpen3DFaceU(String path1, String path2) {
		mFaceUPath = path1;
		mGlobalEnvPath = path2;
		if (path1 != null && path2 != null && (mCameraTraget != null) && (createFaceUEffect() >= 0)) {
			int ret = mFaceUPlugin.open3DFaceU(mFaceUPath, mGlobalEnvPath);
			if (ret >= 0) {
				return;
			}
			if (mUseFaceUListener != null) {
				mUseFaceUListener.open3DFaceUStatus(false, ret, "init", mFaceUPath);
			}
		}
		// Reached for null paths, no target, plugin init failure or open failure. The plugin is
		// closed and only dropped when tryRelease returns 0.
		if (mFaceUPlugin != null) {
			mFaceUPlugin.close3DFaceU();
			if (mFaceUPlugin.tryRelease() == 0) {
				mFaceUPlugin = null;
			}
		}
	}

    /**
     * Returns the init result only when the plugin is created on this call. An existing plugin
     * yields 1, so the caller goes on to open.
     */
    private int createFaceUEffect() {
		if (mFaceUPlugin == null) {
			mFaceUPlugin = new FaceUPlugin(AppEnvLite.getContext(), mCameraGlRenderer);
			return mFaceUPlugin.init(mCameraTraget, new FaceUPlugin.FaceUListener() {

				@Override
				public void onError(int error, String name) {
					// A plugin error tears FaceU down through open3DFaceU(null, null) before the
					// listener hears of it.
					open3DFaceU(null, null);
					if (mUseFaceUListener != null) {
						mUseFaceUListener.open3DFaceUStatus(false, error, name, mFaceUPath);
					}
				}

				@Override
				public void openFaceDetection(boolean open, boolean mesh) {
					// FaceU asks for face data. Mesh selects the MP face mesh, otherwise RI
					// detection is used (see setFaceDetection).
					open3DFaceu = open;
					open3DFaceuMesh = mesh;
					setFaceDetection();
				}

				@Override
				public void openExpressionDetection(boolean open) {
					open3DFaceuFUFaceDetection = open;
					setFaceDetection();
				}
			});
		}
		return 1;
	}

	/**
	 * Does nothing before __start or applyLandMode has created the manager.
	 */
	private void openCameraInternal(boolean isDefaultFront) {
		if (myCameraManager != null) {
			myCameraManager.setDefaultCamraFront(isDefaultFront);
			myCameraManager.openCamera(mModeType == 3);
		}
	}

	/**
	 * Attaches the dancing-effects plugin for a non-null path, creating it with the cached sizes
	 * and layout on first use. On any failure, or for a null path, the plugin is released and the
	 * target is drawn straight onto the output surface.
	 */
	private void applyEffect(String path) {
		mEffectPath = path;
		if (mEffectPath != null && mCameraTraget != null) {
			int nMsg = 0;
			if (mEffectsPlugin == null) {
				mEffectsPlugin = new EffectsOnDancingPlugin(mCameraGlRenderer, m_frame_rate);
				nMsg = mEffectsPlugin.init(mCameraTraget, mCameraGlRenderer.getTargetBaseSurface(), mFaceUListener, mIsLandMode);
				if (nMsg == 0) {
					// The plugin gets rotated sizes, the same swap as __initRender: for example
					// 1280x720 at rotate 90 becomes 720x1280.
					int sourceWidth = mCameraWidth;
					int sourceHeight = mCameraHeight;
					if (mCameraRotate == 90 || mCameraRotate == 270) {
						sourceWidth = mCameraHeight;
						sourceHeight = mCameraWidth;
					}
					mEffectsPlugin.setSurfaceSize(sourceWidth, sourceHeight);
					mEffectsPlugin.setViewLayout(mViewX, mViewY, mViewWidth, mViewHeight);
					mEffectsPlugin.setSurfaceViewport(mDisplayMode, mViewportX, mViewportY, mViewportWidth, mViewportHeight);
				}
			}
			// nMsg starts at 0, so an existing plugin goes straight to openEffect. A new one does
			// only if init did not fail.
			if (nMsg >= 0) {
				nMsg = mEffectsPlugin.openEffect(mEffectPath);
				if (nMsg >= 0) {
					return;
				}
			}
		}
		if (mEffectsPlugin != null) {
			mEffectsPlugin.release();
			mEffectsPlugin = null;
		}
		// Without the plugin, the target needs its own render onto the output surface. An existing
		// one is reused, otherwise one is added, and both cover the full target.
		if (mCameraTraget != null) {
			BaseRender render = mCameraTraget.getTargetRender(mCameraGlRenderer.getTargetBaseSurface());
			if (render == null) {
				render = mCameraGlRenderer.addBaseRender(mCameraTraget, null);
			}
			if (render != null) {
				render.setViewport(BaseRender.DisplayMode.FULL, 0, 0, mCameraTraget.getSurfaceWidth(), mCameraTraget.getSurfaceHeight());
			}
		}
	}

    /**
     * The activity is kept weakly and passed on to an existing manager.
     */
    private void applyActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
        if (myCameraManager != null)
            myCameraManager.updateActivity(activity);
    }

    private void applyActivityRotation(int rotation) {
        if (myCameraManager != null)
            myCameraManager.onConfigurationChanged(rotation);
    }

    /**
     * Cached for later chains and applied now if the full render exists. The plain copy render has
     * no fill light.
     */
    private void applyAwLighting(boolean on) {
        mAwLightingOpen = on;
        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.setFillLight(mAwLightingOpen);
        }
    }

    private void applyAwLightingLevel(float level) {
        mAwLightingLevel = level;
        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.setFillLightLevel(mAwLightingLevel);
        }
    }

    /**
     * Only applied while the full render exists. Otherwise the params are neither stored nor sent.
     */
    private void applyEffectParams(EffectParams effect_params) {
        if (mSourceToTargetBaseRender != null && effect_params != null) {
            if (m_effect_params != effect_params)
                m_effect_params = effect_params;
            // Any of the three values above 0.05 sets request bit 16. For example 0.06 at index 6
            // alone keeps RI detection on.
            boolean faceFind = effect_params.get_effect_param(8) > 0.05
                    || effect_params.get_effect_param(5) > 0.05
                    || effect_params.get_effect_param(6) > 0.05;
            __setFaceFind(16, faceFind);
            mSourceToTargetBaseRender.setEffectParams(effect_params);
        }
    }

    /**
     * Stores the flag and reapplies request bit 4096, the blur setting and the blur state.
     */
    private void applyBeautyProtect(boolean on) {
        isOpenBeautyProtect = on;
        updataBeautyProtect();
    }

    /**
     * Cached for a later plugin and sent to the current one if present.
     */
    private void applyEffectSurfaceViewport(BaseRender.DisplayMode mode, int x, int y, int width, int height) {
        mDisplayMode = mode;
        mViewportX = x;
        mViewportY = y;
        mViewportWidth = width;
        mViewportHeight = height;
        if (mEffectsPlugin != null)
            mEffectsPlugin.setSurfaceViewport(mode, x, y, width, height);
    }

    private void applyEffectViewLayout(int x, int y, int width, int height) {
        mViewX = x;
        mViewY = y;
        mViewWidth = width;
        mViewHeight = height;
        if (mEffectsPlugin != null)
            mEffectsPlugin.setViewLayout(x, y, width, height);
    }

    private void applyFocusTouch(int x, int y, int width, int height) {
        if (myCameraManager != null) {
            myCameraManager.setFocusTouch(x, y, width, height);
        }
    }

    /**
     * MP hands detection opens or closes at once with the stored model path.
     */
    private void applyGestureFind(boolean on) {
        LivingLog.i(TAG, "setGestureFind " + on + " cameraManager=" + myCameraManager);
        isGestureFind = on;
        if (isGestureFind) {
            mCameraGlRenderer.openMPHands(mMediapipeModelPath);
        } else {
            mCameraGlRenderer.closeMPHands();
        }
    }

    /**
     * Stores the orientation used by __start and onSizeChanged. If needed and allowed, creates the
     * manager, then tells it the orientation.
     */
    private void applyLandMode(boolean land) {
        LivingLog.d(TAG, "setLandMode " + land);
        mIsLandMode = land;
        if (myCameraManager == null) {
            if (mActivity == null || mModeType == 4) {
                return;
            }
            myCameraManager = LiveCameraManager.getInstance(mActivity.get());
            if (myCameraManager != null) {
                myCameraManager.setOnLiveCameraManagerCallback(this);
            }
        }
        if (myCameraManager != null) {
            myCameraManager.setOrientationLandscape(land);
        }
    }

    private void applyLiquifyShader(String model) {
        liquifyConfig = model;
        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.reloadLiquifyShader(liquifyConfig);
        }
    }

    /**
     * Libraries are loaded again first. Only a success with an existing target rebuilds the chain
     * as the full beauty render. A failure leaves the current render in place.
     */
    private void applyPluginsDownloadFinished(boolean success) {
        loadSo();
        if (success && mCameraTraget != null) {
            destroySourceToTargetBaseRender();
            createSourceToTargetBaseRender(true);
        }
    }

    /**
     * Copies the item settings, then corrects beautyType and beauty protect and applies the
     * detector and drawing choices that depend on them.
     */
    private void applyRenderInfo(RenderItemInfo renderInfo) {
        this.isDefaultFront = renderInfo.frontCamera;
        this.isForceFaceFind = renderInfo.isForceFaceFind;
        this.isGestureFind = renderInfo.isGestureFind;
        this.xiangxinLicensePathAndName = renderInfo.xiangxinLicensePathAndName;
        this.byteEffectModelPath = renderInfo.byteEffectModelPath;
        this.byteEffectLicensePathAndName = renderInfo.byteEffectLicensePathAndName;
        this.byteEffectComposerPath = renderInfo.byteEffectComposerPath;
        this.byteEffectMakeupPath = renderInfo.byteEffectMakeupPath;
        this.beautyType = renderInfo.beautyType;
        this.mFabbyModelPath = renderInfo.fabbyModelPath;
        this.mModeType = renderInfo.modeType;

        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setRenderInfo: mModeType = " + mModeType);
        }
        this.mMediapipeModelPath = renderInfo.mediapipeModelPath;
        // Byted needs all four paths. One empty path is enough to fall back to OLD.
        if (TextUtils.isEmpty(byteEffectModelPath)
                || TextUtils.isEmpty(byteEffectLicensePathAndName)
                || TextUtils.isEmpty(byteEffectComposerPath)
                || TextUtils.isEmpty(byteEffectMakeupPath)) {
            this.beautyType = BEAUTY_TYPE_OLD;
        }
        if (isByteEffectErr)
            this.beautyType = BEAUTY_TYPE_OLD;
        this.isOpenBeautyProtect = renderInfo.isOpenBeautyProtect;
        // Beauty protect is forced off in every mode except 2, whatever the item asked for.
        if (mModeType != 2) {
            this.isOpenBeautyProtect = false;
        }

        if (AppEnvLite.DEBUG)
            Log.d(TAG, "setRenderInfo() isDefaultFront= " + isDefaultFront + ",mModeType = " + mModeType);

        if (isGestureFind) {
            mCameraGlRenderer.openMPHands(mMediapipeModelPath);
        } else {
            mCameraGlRenderer.closeMPHands();
        }

        // Forced face find is kept as request bit 65536, so it holds RI detection open alongside
        // the other requests.
        __setFaceFind(65536, isForceFaceFind);
        updataBeautyProtect();
        setFaceDetection();

        // Mode 3 leaves the source surface undrawn.
        mCameraGlRenderer.setSourceSurfaceNeedDraw(mModeType != 3);
    }

    /**
     * Stores the output surface and hands it to the renderer. Render setup follows in
     * handleSurfaceReady.
     */
    private void applySurface(SurfaceTexture surface) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setSurface() texture = " + surface);
        }
        mSurfaceTexture = surface;
        mCameraGlRenderer.setTargetSurface(surface);
    }

    /**
     * With a surface, builds the chain if none exists. A null surface stops the camera and frees
     * the chain.
     */
    private void handleSurfaceReady() {
        if (mSurfaceTexture != null) {
            if (mSourceToTargetBaseRender != null || mSourceToTargetBaseRender2 != null) {
                return;
            }
            __initRender();
        } else {
            stop(0, null);
        }
    }

    private void applyFabby(String path) {
        mFabbyPath = path;
        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.open(3, mFabbyPath);
        }
    }

    /**
     * Mode 1 never opens the camera. Exceptions from __start are printed and swallowed.
     */
    private void startInternal() {
        if (mModeType == 1) {// audio live
            if (AppEnvLite.DEBUG) Log.d(TAG, "start: mAudioMode = true return");
            return;
        }
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "start() isDefaultFront = " + isDefaultFront);

        try {
            __start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopInternal(int type) {
        stop(type, null);
    }

    /**
     * onSwichFinish is posted to the UI handler right after the switch request, whether or not a
     * manager exists.
     */
    private void switchCameraInternal(ISwitchCamemaListener listener) {
        if (myCameraManager != null)
            myCameraManager.switchCamera(false);
        if (listener != null)
            VideoRenderEngine.INSTANCE.getMUiHandler().post(listener::onSwichFinish);
    }

    private void turnOffFlashInternal() {
        if (myCameraManager != null)
            myCameraManager.turnOffFlash();
    }

    private void turnOnFlashInternal() {
        if (myCameraManager != null)
            myCameraManager.turnOnFlash();
    }

    /**
     * Runs applyLiveMode on the renderer thread.
     */
    @Override
    public void changeLiveMode(int type) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "changeLiveMode start type = (" + type + ")");
        }
        mCameraGlRenderer.queueEvent(() -> applyLiveMode(type));
    }

    @Override
    public void closeCamera() {
        mCameraGlRenderer.queueEvent(() -> closeCameraInternal());
    }

    /**
     * Release of the chain and manager is queued, then the renderer release is called directly.
     * The sensor listener is stopped last.
     */
    @Override
    public void destroy() {
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "destroy()");

        mCameraGlRenderer.queueEvent(() -> {
            releaseRender();
            releaseCameraManager();
        });
        mCameraGlRenderer.release();

        if (mSenserOrientationEvent.canDetectOrientation())
            mSenserOrientationEvent.disable();
    }

    @Override
    public void dismissFabby() {
        mCameraGlRenderer.queueEvent(() -> dismissFabbyInternal());
    }

    @Override
    public void enableEcoMode(boolean enable) {
        mCameraGlRenderer.queueEvent(() -> applyEcoMode(enable));
    }

	@Override
	public void enableFUFacesDetection(boolean enable) {
	}

    /**
     * Attach and detach are queued, but the MP face mesh is opened or closed immediately on the
     * caller's thread.
     */
    @Override
    public void enableMPFacesDetection(boolean enable) {
        if (enable) {
            mCameraGlRenderer.queueEvent(() -> attachMPFaceMesh());
            mCameraGlRenderer.openMPFaceMesh(mMediapipeModelPath, useRefine);
        } else {
            mCameraGlRenderer.queueEvent(() -> detachMPFaceMesh());
            mCameraGlRenderer.closeMPFaceMesh();
        }
    }

    @Override
    public void enableMPHandsDetection(boolean enable) {
        if (enable) {
            mCameraGlRenderer.queueEvent(() -> attachMPHands());
            mCameraGlRenderer.openMPHands(mMediapipeModelPath);
        } else {
            mCameraGlRenderer.queueEvent(() -> detachMPHands());
            mCameraGlRenderer.closeMPHands();
        }
    }

    /**
     * Opens or closes RI detection directly, without the face-find mask, so a later
     * setFaceDetection can override it.
     */
    @Override
    public void enableRIFacesDetection(boolean enable) {
        if (enable) {
            mCameraGlRenderer.openRIFaceDetection(AppEnvLite.getQhFaceModelFolderPath());
        } else {
            mCameraGlRenderer.closeRIFaceDetection();
        }
    }

	@Override
	public int getAudioVolumeIndication() {
		return -1;
	}

	@Override
	public int getCameraPreviewHeight() {
		synchronized (mCameraLock) {
			return getCameraPreviewHeight;
		}
	}

	@Override
	public int getCameraPreviewWidth() {
		synchronized (mCameraLock) {
			return getCameraPreviewWidth;
		}
	}

    @Override
    public IBaseCameraControl getCameraControl() {
        return this;
    }

    /**
     * With autoFill false, a negative state or an undetected face returns false. With autoFill, an
     * undetected first face gets the placeholder from getEmptyFace. The result is true once a
     * preview size is known.
     */
    @Override
    public boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] faceInfo, boolean autoFill) {
        int state = mCameraGlRenderer.getRIFacesInfo(0, faceInfo);
        if (state < 0 && !autoFill)
            return false;
        if (faceInfo == null || faceInfo[0] == null)
            return false;
        if (autoFill && !faceInfo[0].mDetected) {
            getEmptyFace(faceInfo[0]);
        }
        return faceInfo[0].mDetected;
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
    public String getFuface() {
        return mCameraGlRenderer.getFUFace();
    }

    @Override
    public String getGesture(boolean getgestureExInfo) {
        return mCameraGlRenderer.getMPGesture(getgestureExInfo);
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    /**
     * The manager is read once into a local, because releaseCameraManager can null the field
     * between a check and a use.
     */
    @Override
    public int getMaxZoom() {
        LiveCameraManager manager;
        if ((manager = myCameraManager) != null) {
            return manager.getMaxZoom();
        }
        return 0;
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public int getZoom() {
        LiveCameraManager manager;
        if ((manager = myCameraManager) != null) {
            return manager.getZoom();
        }
        return 0;
    }

    @Override
    public boolean hasFrontCamera() {
        return CameraHelper.hasFrontCamera();
    }

    @Override
    public boolean isFlashOn() {
        synchronized (mCameraLock) {
            return isFlashOn;
        }
    }

    @Override
    public boolean isFrontCamera() {
        synchronized (mCameraLock) {
            return isFrontCamera;
        }
    }

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public boolean isSupportFlash() {
        synchronized (mCameraLock) {
            return isSupportFlash;
        }
    }

    @Override
    public boolean isZoomSupported() {
        LiveCameraManager manager;
        if ((manager = myCameraManager) != null) {
            return manager.isZoomSupported();
        }
        return false;
    }

    /**
     * Muting goes through stop(0), which closes the camera and frees the chain. Unmuting runs the
     * normal start path.
     */
    @Override
    public void muteLocalVideoStream(boolean mutted) {
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "muteLocalVideoStream(" + mutted + ")");
        if (mutted) {
            stop(0);
        } else {
            start(0);
        }
    }

    /**
     * Audio frames from the host-in engine are passed on unchanged to the render callback.
     */
    public void onAudioFrame(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth) {
        LivingLog.d(TAG, "onAudioFrame audioDatalen=" + audioData.length + " sampleRate=" + sampleRate + " numOfChannels=" + numOfChannels + " bitDepth=" + bitDepth);
        if (mCallback != null) {
            mCallback.onCapAudioPCM(audioData, sampleRate, numOfChannels, bitDepth);
        }
    }

    /**
     * Facing is stored under mCameraLock for the getters, then forwarded to the camera control
     * callback.
     */
    @Override
    public void onCameraFaceFront(boolean isFrontCamera) {
        synchronized (mCameraLock) {
            this.isFrontCamera = isFrontCamera;
        }
        if (mCameraControlCallback != null) {
            mCameraControlCallback.onFaceFront(isFrontCamera);
        }
    }

    @Override
    public void onCameraOrientation(int orientation) {

    }

    /**
     * The size is always stored and forwarded. Size-change handling runs only when width, height
     * or scale differ. The rotation is checked on every report.
     */
    @Override
    public void onCameraPreviewSize(int previewWidth, int previewHeight, int scale, int rotation) {
        LivingLog.d(TAG, "onCameraPreviewSize W=" + previewWidth + " h=" + previewHeight + " s=" + scale);
        synchronized (mCameraLock) {
            getCameraPreviewWidth = previewWidth;
            getCameraPreviewHeight = previewHeight;
        }
        if (mCameraControlCallback != null) {
            mCameraControlCallback.onPreviewSize(previewWidth, previewHeight);
        }
        // Example: a change from 1280x720 to 1920x1080 updates the cached size and calls
        // onSizeChanged. Repeating 1920x1080 at the same scale does not.
        if (mCameraWidth != previewWidth || mCameraHeight != previewHeight || m_scale_detect != scale) {
            mCameraWidth = previewWidth;
            mCameraHeight = previewHeight;
            m_scale_detect = scale;
            onSizeChanged();
        }
        onRotate(rotation);
    }

    @Override
    public void onConfigurationChanged() {

    }

    /**
     * Each camera frame goes to the renderer with the facing, the latest sensor angle and the
     * display rotation. Its return value goes back to the camera manager.
     */
    @Override
    public byte[] onCapYuv2(byte[] data, int imgWidth, int imgHeight, long timeMillsSecond) {
        int isFro = isFrontCamera ? 1 : 0;
        int activityRotation = getDisplayRotation();
        int senserOrientation;
        synchronized (mOrientationLock) {
            senserOrientation = mSenserOrientation;
        }
        return mCameraGlRenderer.setSourceBuffer(data, imgWidth, imgHeight, timeMillsSecond, isFro, senserOrientation, activityRotation);
    }

    /**
     * Clearing the size makes __initRender wait for the next preview size report. Marking the
     * camera closed makes setFaceDetection shut both detectors.
     */
    @Override
    public void onCloseCameraSuccess() {
        mCameraHeight = 0;
        mCameraWidth = 0;
        mCameraOpened = false;
        setFaceDetection();
    }

    @Override
    public void onFaceFind(boolean faceFind) {

    }

    @Override
    public void onFlashOpen(boolean isFlashOn) {
        synchronized (mCameraLock) {
            this.isFlashOn = isFlashOn;
        }
        if (mCameraControlCallback != null) {
            mCameraControlCallback.onFlashOpen(isFlashOn);
        }
    }

    @Override
    public void onOpenCameraError() {
    }

    /**
     * Records flash support, builds the chain if none exists, then marks the camera open so the
     * detectors can run.
     */
    @Override
    public void onOpenCameraSuccess() {
        boolean isSupportFlash;
        synchronized (mCameraLock) {
            this.isSupportFlash = myCameraManager.isSupportFlash();
            isSupportFlash = this.isSupportFlash;
        }
        if (mCameraControlCallback != null) {
            mCameraControlCallback.onSupportFlash(isSupportFlash);
        }

        if (AppEnvLite.DEBUG)
            Log.d(TAG, "onOpenCameraSuccess: mSourceToTargetBaseRender = " + mSourceToTargetBaseRender);

        if (mSourceToTargetBaseRender == null && mSourceToTargetBaseRender2 == null) {
            __initRender();
        }
        mCameraOpened = true;

        setFaceDetection();
    }

    /**
     * Only a real change is handled. Example: rotate 90 gives 90 % 180 != 0, so land mode is
     * turned off and the sizes are swapped.
     */
    @Override
    public void onRotate(int rotate) {
        if (mCameraRotate != rotate) {
            mCameraRotate = rotate;
            setSurfaceSize();
            setLandMode(mCameraRotate % 180 == 0);
            onSizeChanged();
        }
    }

    /**
     * Returns true at once. The cleanup, including releasing this texture, runs later on the
     * renderer thread.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mCameraGlRenderer.queueEvent(() -> handleSurfaceTextureDestroyed(surfaceTexture));
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final int width, final int height) {
        mCameraGlRenderer.queueEvent(() -> handleSurfaceTextureSizeChanged());
    }

    /**
     * Drops the chain while the camera switches. onOpenCameraSuccess rebuilds it for the new
     * camera.
     */
    @Override
    public void onSwitchCameraClose() {
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "onSwitchCameraClose: mSourceToTargetBaseRender = " + mSourceToTargetBaseRender);
        releaseRender();
    }

    /**
     * Runs inline on the renderer's work thread and is queued otherwise. Calls made from inside
     * queued tasks therefore take effect in order, before the rest of that task.
     */
    @Override
    public void onTouchEvent(final MotionEvent event) {
        Runnable runnable = () -> handleTouchEvent(event);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void open3DFaceU(final String path1, final String path2) {
        Runnable runnable = () -> applyOpen3DFaceU(path1, path2);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void openCamera(boolean isDefaultFront) {
        mCameraGlRenderer.queueEvent(() -> openCameraInternal(isDefaultFront));
    }

    @Override
    public void openEffect(final String path) {
        Runnable runnable = () -> applyEffect(path);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reversePlay(boolean reverse) {

    }

    @Override
    public void seekTo(long position) {

    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public void setActivity(Activity activity) {
        mCameraGlRenderer.queueEvent(() -> applyActivity(activity));
    }

    @Override
    public void setActivityRotation(final int ro) {
        mCameraGlRenderer.queueEvent(() -> applyActivityRotation(ro));
    }

    @Override
    public void setAwLighting(boolean on) {
        mCameraGlRenderer.queueEvent(() -> applyAwLighting(on));
    }

    @Override
    public void setAwLightingLevel(float level) {
        mCameraGlRenderer.queueEvent(() -> applyAwLightingLevel(level));
    }

    @Override
    public void setBeauty(EffectParams effect_params) {
        mCameraGlRenderer.queueEvent(() -> applyEffectParams(effect_params));
    }

    /**
     * Maps the scalar values into m_effect_params and sets face-find bits. Then it either rebuilds
     * the chain for a new backend or updates the current one.
     */
    @Override
    public void setBeauty(final float white,
                          final float beauty,
                          final float warp,
                          final float Enlarge_Eye,
                          final float sharp,
                          final Map<String, Float> beautyParams,
                          final int beautyType) {
        mCameraGlRenderer.queueEvent(
                () -> {
                    if (AppEnvLite.DEBUG)
                        Log.d(TAG, "setBeauty(" + white + "," + beauty + "," +
                                warp + "," + Enlarge_Eye + "," + sharp + "," + beautyType + ")");
                    if (m_effect_params == null)
                        m_effect_params = new EffectParams();
                    float _warp = warp, _Enlarge_Eye = Enlarge_Eye;
                    if (beautyType == BEAUTY_TYPE_OLD) {
                        // The old backend accepts values only in (0.05, 1.0]. Example: a warp of
                        // 0.03 becomes 0 and clears bit 16, while 0.5 is kept and sets it.
                        if (warp > 0.05 && warp <= 1.0f) {
                            __setFaceFind(16, true);
                        } else {
                            _warp = 0f;
                            __setFaceFind(16, false);
                        }

                        if (Enlarge_Eye > 0.05 && Enlarge_Eye <= 1.0f) {
                            __setFaceFind(256, true);
                        } else {
                            _Enlarge_Eye = 0f;
                            __setFaceFind(256, false);
                        }
                        // Only the byted backend uses index 10, so OLD resets it to 0.
                        m_effect_params.set_effect_param(10, 0f);
                    } else {
                        __setFaceFind(16, false);
                        __setFaceFind(256, false);
                        m_effect_params.set_effect_param(10, sharp);
                    }

                    m_effect_params.set_effect_param(2, beauty);
                    m_effect_params.set_effect_param(1, white);
                    m_effect_params.set_effect_param(5, _warp);
                    m_effect_params.set_effect_param(8, _Enlarge_Eye);
                    // Index 0 and the makeup mode are fixed on every call.
                    m_effect_params.set_effect_param(0, 0.6f);
                    m_effect_params.set_makeup_mode(1);

                    this.beautyParams = beautyParams;

                    // A backend change needs a new chain to open the other makeup engine. Without
                    // a target it is only recorded for the next __initRender.
                    if (this.beautyType != beautyType) {// beauty type changed
                        this.beautyType = beautyType;
                        if (mCameraTraget != null) {
                            destroySourceToTargetBaseRender();
                            createSourceToTargetBaseRender(true);
                        }
                    } else {
                        setBeautyParams(m_effect_params, false);
                    }
                });
    }

    @Override
    public void setBeautyProtect(boolean on) {
        mCameraGlRenderer.queueEvent(() -> applyBeautyProtect(on));
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        mCallback = callback;
    }

    private CameraControlCallback mCameraControlCallback;

    public void setCameraControlCallback(CameraControlCallback cameraControlCallback) {
        mCameraControlCallback = cameraControlCallback;
    }

    @Override
    public void setEffectSurfaceViewport(final BaseRender.DisplayMode mode, final int x, final int y, final int width, final int height) {
        Runnable runnable = () -> applyEffectSurfaceViewport(mode, x, y, width, height);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void setEffectViewLayout(final int x, final int y, final int width, final int height) {
        Runnable runnable = () -> applyEffectViewLayout(x, y, width, height);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void setFaceFind(final int type, final boolean open) {
        mCameraGlRenderer.queueEvent(() -> __setFaceFind(type, open));
    }

    /**
     * Only major type 1 (byted filter) is handled. Other types are ignored.
     */
    @Override
    public void setFilter(final int majorType, final String path, final float degree) {
        mCameraGlRenderer.queueEvent(
                () -> {
                    if (majorType == 1) {
                        setByteeffectFilter(path, degree);
                    }
                });
    }

    @Override
    public void setFocusTouch(int x, int y, int width, int height) {
        mCameraGlRenderer.queueEvent(() -> applyFocusTouch(x, y, width, height));
    }

    @Override
    public void setGestureFind(boolean on) {
        mCameraGlRenderer.queueEvent(() -> applyGestureFind(on));
    }

    @Override
    public void setInBackground(boolean inBackground) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setInBackground(" + inBackground + ")");
        }
    }

    @Override
    public void setLandMode(boolean land) {
        Runnable runnable = () -> applyLandMode(land);
        if (Thread.currentThread() == mCameraGlRenderer.getWorkThread()) {
            runnable.run();
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
    }

    @Override
    public void setLiquifyShader(String model) {
        mCameraGlRenderer.queueEvent(() -> applyLiquifyShader(model));
    }

    @Override
    public void setLoopInfo(long start, long end) {

    }

    @Override
    public void setMute(boolean mute) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setMute(" + mute + ")");
        }
    }

    /**
     * Repeating the same value is ignored. The static flag changes at once, but the rebuild is
     * queued.
     */
    @Override
    public void setPluginsDownloadFinished(boolean success) {
        LivingLog.d(TAG, "setPluginsDownloadFinished " + success);
        if (isPluginsDownloadFinished.get() == success) {
            LivingLog.d(TAG, "setPluginsDownloadFinished same return");
            return;
        }
        isPluginsDownloadFinished.set(success);
        mCameraGlRenderer.queueEvent(() -> applyPluginsDownloadFinished(success));
    }

    @Override
    public void setRenderInfo(RenderItemInfo renderItemInfo) {
        mCameraGlRenderer.queueEvent(() -> applyRenderInfo(renderItemInfo));
    }

    /**
     * A null texture goes through syncQueueEvent rather than queueEvent. handleSurfaceReady is
     * queued after it in either case.
     */
    @Override
    public void setSurface(SurfaceTexture texture, int width, int height) {
        Runnable runnable = () -> applySurface(texture);
        if (texture == null) {
            mCameraGlRenderer.syncQueueEvent(runnable);
        } else {
            mCameraGlRenderer.queueEvent(runnable);
        }
        mCameraGlRenderer.queueEvent(() -> handleSurfaceReady());
    }

    @Override
    public void setUseFaceUListener(UseFaceUListener listener) {
        mUseFaceUListener = listener;
    }

    @Override
    public boolean setZoom(int level) {
        LiveCameraManager manager;
        if ((manager = myCameraManager) != null) {
            return manager.setZoom(level);
        }
        return false;
    }

    @Override
    public void showFabby(final String path) {
        mCameraGlRenderer.queueEvent(() -> applyFabby(path));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void start(int majorType) {
        mCameraGlRenderer.queueEvent(() -> startInternal());
    }

    /**
     * Registers this object for audio frames, which onAudioFrame then forwards. Without a host-in
     * engine it logs and returns.
     */
    @Override
    public void startRecordAudio() {
        QHLiveCloudHostInEngine inEngine = getHostInEngine();
        if (inEngine == null) {
            Log.e(TAG, "getHostInEngine==null", new NullPointerException("startRecordAudio"));
            return;
        }
        inEngine.setAudioFrameCallback(this);
    }

    @Override
    public void stop(int majorType) {
        mCameraGlRenderer.queueEvent(() -> stopInternal(majorType));
    }

    /**
     * Goes through the normal stop path. The type value 5 is only logged.
     */
    @Override
    public void stopCamera() {
        stop(5);
    }

    @Override
    public void stopRecordAAC() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "stopRecordAAC()");
        }
        QHLiveCloudHostInEngine inEngine = getHostInEngine();
        if (inEngine == null) {
            Log.e(TAG, "getHostIEngine==null", new NullPointerException("stopRecordAAC"));
            return;
        }
        try {
            inEngine.setAudioFrameCallback(null);
        } catch (Exception e) {

            Log.e(TAG, "stopRecordAAC", e);
        }
    }

	@Override
	public void switchCamera(final ISwitchCamemaListener listener) {
		mCameraGlRenderer.queueEvent(() -> switchCameraInternal(listener));
	}

    @Override
    public void turnOffFlash() {
        mCameraGlRenderer.queueEvent(() -> turnOffFlashInternal());
    }

    @Override
    public void turnOnFlash() {
        mCameraGlRenderer.queueEvent(() -> turnOnFlashInternal());
    }

    /**
     * Resends the current blur state. A stale active flag is cleared when protect is off.
     */
    @Override
    public void updataBlurCallback() {
        if (mCallback != null) {
            if (isShowBlur.get() && isOpenBeautyProtect) {
                mCallback.onBlurStarted();
            } else {
                isShowBlur.set(false);
                mCallback.onBlurStoped();
            }
        }
    }

    @Override
    public void useRefine(boolean use) {
        useRefine = use;
    }

    /**
     * Cancels a pending start retry and resets the count, closes the camera and frees the chain.
     * If a SurfaceTexture is given, it is released last.
     */
    private void stop(int majorType, final SurfaceTexture release) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "stop(" + majorType + ")");
        }
        mRetryTimes = 0;
        if (mDelayStartTask != null) {
            mHandler.removeCallbacks(mDelayStartTask);
            mDelayStartTask = null;
        }
        if (myCameraManager != null) {
            myCameraManager.closeCamera();
        }
        releaseRender();
        if (release != null) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "stop release" + release);
            }
            release.release();
        }
    }

    /**
     * Reports the preview size as displayed. Example: 1280x720 in portrait is reported as (720,
     * 1280). Nothing is sent before a size is known.
     */
    private void onSizeChanged() {
        if (mCallback != null) {
            int width = getCameraPreviewWidth;
            int height = getCameraPreviewHeight;
            if (width > 0 && height > 0) {
                if (mIsLandMode) {
                    mCallback.onSizeChanged(width, height);
                } else {
                    mCallback.onSizeChanged(height, width);
                }
            }
        }
    }

    /**
     * Uninitialises the manager and drops the activity. A later start has to receive a new
     * activity through setActivity.
     */
    private void releaseCameraManager() {
        if (myCameraManager != null) {
            myCameraManager.uninit();
            myCameraManager = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * The source render goes first, then the camera source surface, the effects plugin, the target
     * framebuffer and the FaceU plugin. Afterwards __initRender can build a fresh chain.
     */
    private void releaseRender() {
        destroySourceToTargetBaseRender();
        mCameraGlRenderer.destroySourceSurface();
        if (mEffectsPlugin != null) {
            mEffectsPlugin.release();
            mEffectsPlugin = null;
        }
        if (mCameraTraget != null) {
            mCameraGlRenderer.releaseBaseSurface(mCameraTraget);
            mCameraTraget = null;
        }
        if (mFaceUPlugin != null) {
            mFaceUPlugin.release();
            mFaceUPlugin = null;
        }
    }

    /**
     * For OLD, param is passed as is. For BYTED, three composer bundles under byteEffectMakeupPath
     * are set, and index 8, index 5, the per-item map, index 2, index 1 and index 10 are written
     * as node strengths.
     */
    private void setBeautyParams(EffectParams param, boolean isInit) {
        if (AppEnvLite.DEBUG) Log.d(TAG, "setBeautyParams() start" + isInit);
        if (AppEnvLite.DEBUG)
            Log.d(TAG, "setBeautyParams(), mSourceToTargetBaseRender != null?" + (mSourceToTargetBaseRender != null) + ",m_effect_params != null?" + (m_effect_params != null) + ",isInit = " + isInit);
        if (beautyType == BEAUTY_TYPE_OLD) {
            if (mSourceToTargetBaseRender != null && m_effect_params != null) {
                mSourceToTargetBaseRender.setEffectParams(param);
            }
        } else if (beautyType == BEAUTY_TYPE_BYTED) {
            if (mSourceToTargetBaseRender != null && m_effect_params != null) {
                String Beauty_Content = byteEffectMakeupPath + File.separator + "ComposeMakeup/beauty_Android_live";
                String Reshape_Content = byteEffectMakeupPath + File.separator + "ComposeMakeup/reshape_live";
                String Beauty_4Items = byteEffectMakeupPath + File.separator + "ComposeMakeup/beauty_4Items";
                String[] composerNodes = new String[]{Beauty_Content, Reshape_Content, Beauty_4Items};

                // isInit selects the init variants used right after the render is created.
                // Otherwise the live update variants are used.
                if (isInit) {
                    mSourceToTargetBaseRender.setInitComposerNodes(composerNodes);
                    mSourceToTargetBaseRender.updateInitComposerNodes(Reshape_Content, "Internal_Deform_Eye", param.get_effect_param(8));
                    mSourceToTargetBaseRender.updateInitComposerNodes(Reshape_Content, "Internal_Deform_Overall", param.get_effect_param(5));
                } else {
                    mSourceToTargetBaseRender.setComposerNodes(composerNodes);
                    mSourceToTargetBaseRender.updateComposerNodes(Reshape_Content, "Internal_Deform_Eye", param.get_effect_param(8));
                    mSourceToTargetBaseRender.updateComposerNodes(Reshape_Content, "Internal_Deform_Overall", param.get_effect_param(5));
                }

                setBytedBeauty(Reshape_Content, isInit);
                setBytedBeautyItem4(Beauty_4Items, isInit);

                if (isInit) {
                    mSourceToTargetBaseRender.updateInitComposerNodes(Beauty_Content, "whiten", param.get_effect_param(2));
                    mSourceToTargetBaseRender.updateInitComposerNodes(Beauty_Content, "smooth", param.get_effect_param(1));
                    mSourceToTargetBaseRender.updateInitComposerNodes(Beauty_Content, "sharp", param.get_effect_param(10));
                } else {
                    mSourceToTargetBaseRender.updateComposerNodes(Beauty_Content, "whiten", param.get_effect_param(2));
                    mSourceToTargetBaseRender.updateComposerNodes(Beauty_Content, "smooth", param.get_effect_param(1));
                    mSourceToTargetBaseRender.updateComposerNodes(Beauty_Content, "sharp", param.get_effect_param(10));
                }
            }
        }
        if (AppEnvLite.DEBUG) Log.d(TAG, "setBeautyParams() end" + isInit);
    }

    /**
     * Sends each listed reshape key from beautyParams to the reshape bundle. Keys missing from the
     * map are skipped.
     */
    private void setBytedBeauty(String bundlePath, boolean isInit) {
        setBytedBeautyParam(bundlePath, "Internal_Deform_Face", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_CutFace", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Zoom_Cheekbone", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Zoom_Jawbone", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Nose", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_MovNose", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Chin", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Forehead", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_RotateEye", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_ZoomMouth", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_MouthCorner", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Eye_Spacing", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_Eye_Move", isInit);
        setBytedBeautyParam(bundlePath, "Internal_Deform_MovMouth", isInit);
    }

    private void setBytedBeautyItem4(String bundlePath, boolean isInit) {
        setBytedBeautyParam(bundlePath, "BEF_BEAUTY_WHITEN_TEETH", isInit);
        setBytedBeautyParam(bundlePath, "BEF_BEAUTY_BRIGHTEN_EYE", isInit);
        setBytedBeautyParam(bundlePath, "BEF_BEAUTY_SMILES_FOLDS", isInit);
        setBytedBeautyParam(bundlePath, "BEF_BEAUTY_REMOVE_POUCH", isInit);
    }

    /**
     * Does nothing when the map, the key or the full render is missing. Values are cast to Float.
     */
    private void setBytedBeautyParam(String bundlePath, String parameter, boolean isInit) {
        if (beautyParams == null)
            return;
        Object value = beautyParams.get(parameter);
        if (value != null && mSourceToTargetBaseRender != null) {
            if (isInit)
                mSourceToTargetBaseRender.updateInitComposerNodes(bundlePath, parameter, (Float) value);
            else
                mSourceToTargetBaseRender.updateComposerNodes(bundlePath, parameter, (Float) value);
        }
    }

    /**
     * The path and degree are cached even without a render, so createSourceToTargetBaseRender can
     * reapply them.
     */
    private void setByteeffectFilter(String path, float degree) {
        bytedFilterPath = path;
        bytedFilterDegree = degree;
        if (mSourceToTargetBaseRender != null) {
            if (AppEnvLite.DEBUG)
                LivingLog.d(TAG, "setByteeffectFilter path=" + bytedFilterPath + ", degree=" + bytedFilterDegree);
            mSourceToTargetBaseRender.setFilterResourcePath(bytedFilterPath);
            mSourceToTargetBaseRender.updateFilterIntensity(12, degree);
        }
    }

    /**
     * While the camera is closed, both RI and FU detection stay off. Mode 3 always uses FU and no
     * RI. Otherwise FU follows the expression flag and RI follows the mask. The mask check runs
     * last and keeps RI open while the mask is set or FaceU needs it without mesh.
     */
    private void setFaceDetection() {
        if (mCameraOpened) {
            if (mModeType == 3) {//xiangxin
                mCameraGlRenderer.closeRIFaceDetection();
                mCameraGlRenderer.openFUFaceDetection(mCameraWidth, mCameraHeight, isFrontCamera,
                        AppEnvLite.getDynamicLoadDir(), Authpack.getKey(xiangxinLicensePathAndName));
            } else {
                if (open3DFaceuFUFaceDetection) {
                    mCameraGlRenderer.openFUFaceDetection(mCameraWidth, mCameraHeight, isFrontCamera,
                            AppEnvLite.getDynamicLoadDir(), Authpack.getKey(xiangxinLicensePathAndName));
                } else {
                    mCameraGlRenderer.closeFUFaceDetection();
                }

                if (open3DFaceu) {
                    if (open3DFaceuMesh) {
                        mCameraGlRenderer.openMPFaceMesh(mMediapipeModelPath, useRefine);
                    } else {
                        mCameraGlRenderer.openRIFaceDetection(AppEnvLite.getQhFaceModelFolderPath());
                    }
                } else {
                    if (open3DFaceuMesh) {
                        mCameraGlRenderer.closeMPFaceMesh();
                    }
                }

                // Example: mask 0 with FaceU open and mesh on closes RI and leaves the mesh open.
                // Mask 16 keeps RI open whatever FaceU wants.
                if (mFaceFindTypeMask != 0 || (open3DFaceu && !open3DFaceuMesh))
                    mCameraGlRenderer.openRIFaceDetection(AppEnvLite.getQhFaceModelFolderPath());
                else
                    mCameraGlRenderer.closeRIFaceDetection();
            }
        } else {
            mCameraGlRenderer.closeRIFaceDetection();
            mCameraGlRenderer.closeFUFaceDetection();
        }
    }

    /**
     * Recomputes rotated sizes and pushes them to the output, the target, the plugins and the
     * source surface. The full render instead gets the unrotated size and the rotation.
     */
    private void setSurfaceSize() {
        int sourceWidth = mCameraWidth;
        int sourceHeight = mCameraHeight;
        if (mCameraRotate == 90 || mCameraRotate == 270) {
            sourceWidth = mCameraHeight;
            sourceHeight = mCameraWidth;
        }
        mCameraGlRenderer.setTargetSurfaceSize(sourceWidth, sourceHeight);
        if (mCameraTraget != null) {
            mCameraTraget.setSurfaceSize(sourceWidth, sourceHeight);
            if (mFaceUPlugin != null)
                mFaceUPlugin.setSurfaceSize(sourceWidth, sourceHeight);
            if (mEffectsPlugin != null)
                mEffectsPlugin.setSurfaceSize(sourceWidth, sourceHeight);
            else
                mCameraTraget.setViewportOnTarget(mCameraGlRenderer.getTargetBaseSurface(), BaseRender.DisplayMode.FULL, 0, 0, sourceWidth, sourceHeight);
        }
        mCameraGlRenderer.setSourceSurfaceSize(sourceWidth, sourceHeight);

        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.change_param(mCameraWidth, mCameraHeight, mCameraRotate);
        } else if (mSourceToTargetBaseRender2 != null) {
            mSourceToTargetBaseRender2.setViewport(BaseRender.DisplayMode.FULL, 0, 0, sourceWidth, sourceHeight);
        }
    }

    /**
     * Request bit 4096 follows protect. The blur callback is attached only while protect is on.
     * Turning protect off with a blur showing sends one stop.
     */
    private void updataBeautyProtect() {
        __setFaceFind(4096, isOpenBeautyProtect);
        if (mSourceToTargetBaseRender != null) {
            mSourceToTargetBaseRender.setUseGaussianBlur(isOpenBeautyProtect, isOpenBeautyProtect ? mGaussianBlurCallback : null);
        }
        if (!isOpenBeautyProtect && isShowBlur.get()) {
            if (mCallback != null)
                mCallback.onBlurStoped();
            isShowBlur.set(false);
        }
    }

    @Override
    public void setEndPos(long position) {

    }

    /**
     * Stores the latest device angle from the sensor, skipping unknown readings, for onCapYuv2 to
     * pass to the renderer.
     */
    public class SenserOrientationEvent extends OrientationEventListener {
        public SenserOrientationEvent(int rate) {
            super(AppEnvLite.getContext(), rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
            synchronized (mOrientationLock) {
                mSenserOrientation = orientation;
            }
        }
    }
}
