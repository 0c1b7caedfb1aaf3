/*
 * Drives a camera preview effect pipeline. It owns a RenderEffectGraph, an optional EGL core and
 * window surface, a FabbyManager and an optional frame timer, and routes graph work through one
 * render thread whenever that thread exists. init records the camera size and rotation and derives
 * the output and mask sizes. It then starts the thread unless a texture interface is supplied, and
 * builds the EGL objects and graph in a task on that thread. Frames are drawn either on each
 * frame-available callback or on a fixed-rate timer, and only while m_bValid is true. stop tears
 * down the timer, graph and surface; release also destroys the EGL core, then the thread, then the
 * FabbyManager.
 */
package com.alberen.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.annotation.RequiresApi;

import com.Fabby.FabbyManager;
import com.aiworks.LogWriter;
import com.norratro.LogMessageUtil;
import com.hw.gles.EglCore;
import com.hw.gles.WindowSurface;
import com.nativecore.utils.LogDebug;
import com.alberen.derive.SurfaceTextureRender;
import com.alberen.derive.SurfaceTextureRenderEffect;
import com.alberen.utils.EffectParams;
import com.alberen.utils.FabbyDetectCb;
import com.alberen.utils.FaceDetectCb;
import com.alberen.utils.RenderDetailCb;
import com.alberen.utils.RenderErrCb;
import com.utils.thread.BaseThreadEx;
import com.utils.timer.BaseTimer;
import com.utils.timer.BaseTimerTask;

import java.nio.IntBuffer;

public class RenderManager {

    private static final String TAG = "RenderManager";

    /**
     * Null whenever init was given a texture interface. In that mode every task below runs inline
     * on the caller's thread, and no EGL core or window surface is created here.
     */
    private BaseThreadEx m_render_thread = null;
    private EglCore mEglCore = null;
    private WindowSurface m_eglSurface = null;

    /**
     * Size of the mask handed to the FabbyManager and the graph: the camera size divided by
     * fabby_scale on each axis. The defaults match a 1280x720 camera (1280/4=320, 720/4=180); init
     * and change_param overwrite them.
     */
    private int fabby_width = 320;
    private int fabby_height = 180;
    private final static int fabby_scale = 4;
    private int camera_roate = 0;
    private int face_detect = 4;
    private int dst_width = 0;
    private int dst_height = 0;

    private SurfaceTexture m_surfaceTexture = null;

    private RenderErrCb m_err_cb = null;
    private RenderEffectGraph m_graph = null;
    private FabbyManager m_fabbyManager = null;
    /**
     * When true, a BaseTimer drives render_frame at m_nFrameRt frames per second. When false, each
     * frame-available callback from the graph drives it instead.
     */
    private boolean m_isUseTimer = false;
    private int m_nFrameRt = 15;

    private com.welsatix.base.MTWeakContext mWeakContext;

    private BaseTimer m_gl_timer = null;

    /**
     * Set only when init received a usable fabby model path. While it is false, open rejects any
     * nonzero key. change_param re-applies m_strFabbyModel to the FabbyManager only when it is
     * true.
     */
    private boolean m_bIsSupportFabby = false;
    private String m_strFabbyModel = "";

    /**
     * Copied into the graph only when applySyncOpen builds it, so a change made afterwards does
     * not reach the current graph.
     */
    private int m_BeautyFlags = 0;

    /**
     * Last camera width, height and rotation seen by init or change_param; change_param compares
     * against them to skip work when nothing changed.
     */
    private int m_nRecCameraW = 0;
    private int m_nRecCameraH = 0;
    private int m_nRecCameraR = 0;
    /**
     * True only after applySyncOpen has built the graph and set its parameters without error.
     * applyStop and applySyncRelease clear it, and render_detail and applyFrameRt check it before
     * touching the graph or the timer.
     */
    private boolean m_bValid = false;

    /**
     * Event ids passed with each task to the render thread, and some are shared.
     * MSG_SET_BYTEDPARAMS serves five rotate and composer setters, MSG_INIT_GRAPH serves both
     * resizing and the blur toggle, and MSG_FILL_LIGHT serves both fill-light setters.
     */
    private static final int MSG_OPEN_STYLE = 1;
    private static final int MSG_INIT_GRAPH = 2;
    private static final int MSG_RENDER_FRAME = 3;
    private static final int MSG_OPEN_RENDER = 4;
    private static final int MSG_STOP_RENDER = 7;
    private static final int MSG_RELEASE_RENDER = 8;
    private static final int MSG_CHANGECAMERA = 6;
    private static final int MSG_SET_EFFECTPARAMS = 0;
    private static final int MSG_SETBEAUTYMODEL = 5;
    private static final int MSG_SETBYTEDLICENSE = 9;
    private static final int MSG_SETBYTEDCOMPOSER = 10;
    private static final int MSG_SET_BYTEDPARAMS = 11;
    private static final int MSG_SET_BYTEDFILTERRESPATH = 12;
    private static final int MSG_UPDATEINTENSITY = 13;
    private static final int MSG_SETCAMERAPOS = 14;

    private static final int MSG_CANCEBYTEDEFFECT = 15;
    private static final int MSG_CHANGEFRAMERATE = 16;
    private static final int MSG_FILL_LIGHT = 17;


    /**
     * Handed by setUseGaussianBlur to the graph together with the on/off flag.
     */
    static public interface GaussianBlurCallback {
        public void onBlurStarted();

        public void onBlurStoped();
    }

    /**
     * Only stores the error callback and the drive mode. nFrameRt becomes a timer period of 1000 /
     * nFrameRt milliseconds, so with the timer enabled it has to be positive.
     */
    public RenderManager(RenderErrCb cb, boolean isUseTimer, int nFrameRt) {
        m_err_cb = cb;
        m_isUseTimer = isUseTimer;
        m_nFrameRt = nFrameRt;
    }

    /**
     * Given to the graph in applySyncOpen, which calls back for mask detection and frame
     * availability; onUpdateTexImage does nothing here.
     */
    private RenderDetailCb m_render_cb = new RenderDetailCb() {
        @Override
        public FabbyManager.FabbyMask onDetectFabby() {
            // Uses m_fabbyManager, which init creates before the graph exists and which release
            // nulls only after the graph is gone.
            return m_fabbyManager.detect();
        }

        @Override
        public void onUpdateTexImage(float[] mtx) {

        }

        @Override
        public void onFrameAvaiable() {
            // With the timer enabled, frames come at the timer rate, so a frame-available event
            // does not add an extra draw.
            if (m_isUseTimer == false) {
                render_frame();
            }
        }
    };


    /**
     * A rotation of 90 or 270 swaps the axes: a 1280x720 camera at 90 gives a 720x1280 output. The
     * SurfaceTexture's default buffer size is set to match when one was given.
     */
    @SuppressLint("NewApi")
    private void set_dst_size(int width, int height, int nRecCameraR) {
        dst_width = width;
        dst_height = height;
        if (nRecCameraR == 90 || nRecCameraR == 270) {
            dst_width = height;
            dst_height = width;
        }
        if (m_surfaceTexture != null) {
            m_surfaceTexture.setDefaultBufferSize(dst_width, dst_height);
        }
    }

    public void setContext(Context context) {
        mWeakContext = new com.welsatix.base.MTWeakContext(context);
    }

    /**
     * Overload without a texture interface, so a successful call always creates a render thread
     * and an EGL context.
     */
    public int init(SurfaceTexture surfaceTexture,
                    int cameraWidth, int cameraHeight, int cameraRotate,
                    FaceDetectCb cb_face, int model_detect,
                    String fabby_model, FabbyDetectCb cb_fabby) {
        return init(surfaceTexture, cameraWidth, cameraHeight, cameraRotate, cb_face, model_detect, fabby_model, cb_fabby, null);
    }

    /**
     * Returns -1 for a missing output target or a non-positive camera size, and a negative
     * FabbyManager code if its init or set_param fails. Otherwise it returns the last non-negative
     * status. Failures inside the open task do not show up here; they arrive through the error
     * callback.
     */
    @TargetApi(15)
    public int init(SurfaceTexture surfaceTexture,
                    int cameraWidth, int cameraHeight, int cameraRotate,
                    FaceDetectCb cb_face, int model_detect,
                    String fabby_model, FabbyDetectCb cb_fabby,
                    SurfaceTextureRender.TextureInterface texInterface) {
        if ((surfaceTexture == null && texInterface == null)
                || cameraWidth <= 0
                || cameraHeight <= 0) {
            return -1;
        }
        m_nRecCameraW = cameraWidth;
        m_nRecCameraH = cameraHeight;
        m_nRecCameraR = cameraRotate;
        camera_roate = cameraRotate;
        m_surfaceTexture = surfaceTexture;

        // The FabbyManager is created and initialised even when no fabby model is given, so
        // detectFabby and push_yuv have a target after any init that gets this far.
        m_fabbyManager = new FabbyManager(cb_fabby);
        int l_ret = m_fabbyManager.init();
        if (l_ret < 0) {
            return l_ret;
        }

        // Integer division: 1280x720 yields a 320x180 mask, and a width of 1366 yields 341.
        fabby_width = cameraWidth / fabby_scale;
        fabby_height = cameraHeight / fabby_scale;
        face_detect = model_detect;

        set_dst_size(cameraWidth, cameraHeight, cameraRotate);

        // A null path, an empty path and the literal "NULL" all mean no fabby support.
        if (fabby_model != null && !fabby_model.equals("") && !fabby_model.equals("NULL")) {
            l_ret = set_fabby_manager(fabby_model, fabby_width, fabby_height);
            if (l_ret < 0) {
                return l_ret;
            }
            m_bIsSupportFabby = true;
            m_strFabbyModel = fabby_model;
        } else {
            LogDebug.i(TAG, "not support fabby");
            m_bIsSupportFabby = false;
        }

        // With a texture interface no thread is started, so the open step and all later tasks run
        // on the caller's thread.
        if (texInterface == null) {
            l_ret = startRenderThread();
            if (l_ret < 0) {
                return l_ret;
            }
        }

        // Builds the EGL objects and the graph. It is queued with SyncQueueEvent when a thread
        // exists, otherwise it runs inline.
        syncOpenRender(surfaceTexture, cb_face, texInterface);

        // Without fabby support the graph is opened at once with key 0 and no model path, the only
        // key open accepts in that mode.
        if (!m_bIsSupportFabby) {
            open(0, "");
        }
        return l_ret;
    }

    /**
     * Called by release only after the release task was queued, so the thread still exists to run
     * it.
     */
    private void closeRenderThread() {
        if (m_render_thread != null) {
            m_render_thread.release();
            m_render_thread = null;
        }
    }

    /**
     * Requires the FabbyManager made in init and no release since, because release nulls
     * m_fabbyManager. The push_yuv methods below share this rule and return the manager's status.
     */
    public int detectFabby(IntBuffer pixels, int formatIn, int formatOut) {
        return m_fabbyManager.detect(pixels, formatIn, formatOut);
    }

    public int push_yuv(byte[] yuv, int format, int cx, int cy, long nTimestamp, float[] mtx) {
        int l_nRet = m_fabbyManager.push_yuv(yuv, format, cx, cy, nTimestamp, mtx);
        return l_nRet;
    }

    /**
     * Same as the six-argument form, with a null transform matrix.
     */
    public int push_yuv(byte[] yuv, int format, int cx, int cy, long nTimestamp) {
        int l_nRet = push_yuv(yuv, format, cx, cy, nTimestamp, null);
        return l_nRet;
    }

    /**
     * Order matters. GL objects are destroyed by a task on the render thread, which created them,
     * before that thread is shut down. The FabbyManager goes last because the graph's detect
     * callback uses it.
     */
    public void release() {
        LogDebug.i(TAG, "release enter");
        syncReleaseRender();
        LogDebug.i(TAG, "syncReleaseRender end");
        closeRenderThread();
        LogDebug.i(TAG, "closeRenderThread end");
        if (m_fabbyManager != null) {
            m_fabbyManager.release();
            m_fabbyManager = null;
        }
        m_surfaceTexture = null;
        LogDebug.i(TAG, "release end");
    }

    /**
     * Like applyStop, but also destroys the EGL core. m_bValid is cleared first, so a frame task
     * that runs afterwards returns before touching the released objects.
     */
    private void applySyncRelease() {
        m_bValid = false;

        if (m_gl_timer != null) {
            m_gl_timer.release();
            m_gl_timer = null;
        }

        if (m_graph != null) {
            m_graph.release();
            m_graph = null;
        }

        if (m_eglSurface != null) {
            m_eglSurface.release();
            m_eglSurface = null;
        }

        if (null != mEglCore) {
            mEglCore.release();
            mEglCore = null;
        }


        LogDebug.i(TAG, "20170427 sync release render run end");
    }

    /**
     * Recreates the window surface only when an earlier non-zero output size differs from the new
     * one and both a render thread and a surface exist. The context is detached before a new
     * surface is made on the same SurfaceTexture and made current. Returns 0 when nothing is
     * recreated, else the makeCurrent status.
     */
    @RequiresApi(api = 15)
    private int setEglChange(int oldDstWidth, int oldDstHeight, int dstWidth, int dstHeight) {
        int iRet = 0;
        if (isEglSurfaceChange(oldDstWidth, oldDstHeight, dstWidth, dstHeight)
                && m_render_thread != null && m_eglSurface != null) {
            m_eglSurface.release();
            m_eglSurface = null;

            mEglCore.makeNothingCurrent();
            LogDebug.i(TAG, "change param, m_eglSurface release and create now");
            m_eglSurface = new WindowSurface(mEglCore, m_surfaceTexture, false);
            iRet = m_eglSurface.makeCurrent();
        }
        return iRet;
    }

    /**
     * Queued asynchronously, so change_param returns before the surface or the graph is updated.
     */
    @RequiresApi(api = 15)
    private void set_graph_param(int oldDstWidth, int oldDstHeight, int dstWidth, int dstHeight) {
        Runnable task = () -> priApplyGraphParam(oldDstWidth, oldDstHeight, dstWidth, dstHeight);
        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_INIT_GRAPH, task);
        } else {
            task.run();
        }
    }

    private int set_fabby_manager(String model_path, int width, int height) {
        int l_ret = m_fabbyManager.set_param(model_path, width, height);
        return l_ret;
    }

    /**
     * Returns false on the first sizing, while the old size is still 0. For example, old 720x1280
     * with new 1280x720 returns true.
     */
    private boolean isEglSurfaceChange(int oldDstWidth, int oldDstHeight, int dstWidth, int dstHeight) {
        boolean isChange = false;
        if (oldDstWidth > 0 && oldDstHeight > 0) {
            if (oldDstWidth != dstWidth || oldDstHeight != dstHeight) {
                isChange = true;
            }
        }
        return isChange;
    }

    /**
     * Returns -1 for a non-positive size, and 0 when size and rotation match the recorded ones, in
     * which case it only logs. On a change it returns the FabbyManager's status when fabby is
     * supported, else 0; a negative code stops before the graph update.
     */
    @TargetApi(15)
    public int change_param(int cameraWidth, int cameraHeight, int cameraRotate) {
        if (cameraWidth <= 0 || cameraHeight <= 0) {
            return -1;
        }

        // Captured before set_dst_size overwrites dst_width and dst_height, so setEglChange can
        // tell whether the surface size really changed.
        int oldDstWidth = this.dst_width;
        int oldDstHeight = this.dst_height;

        int l_ret = 0;
        if (cameraWidth == m_nRecCameraW && cameraHeight == m_nRecCameraH && cameraRotate == m_nRecCameraR) {
            LogMessageUtil.appendAndLog(new StringBuilder("not change param, w ").append(cameraWidth)
                    .append(" h ").append(cameraHeight).append(" r "), cameraRotate, TAG);
        } else {
            LogMessageUtil.appendAndLog(new StringBuilder("change param, old w ").append(m_nRecCameraW)
                    .append(" old h ").append(m_nRecCameraH).append(" old r "), m_nRecCameraR, TAG);

            m_nRecCameraW = cameraWidth;
            m_nRecCameraH = cameraHeight;
            m_nRecCameraR = cameraRotate;


            LogDebug.i(TAG, "change param, new w " + m_nRecCameraW
                    + " new h " + m_nRecCameraH + " new r "
                    + m_nRecCameraR);

            fabby_width = cameraWidth / fabby_scale;
            fabby_height = cameraHeight / fabby_scale;
            camera_roate = cameraRotate;

            // Rotation alone can change the output: a 1280x720 camera going from rotation 0 to 90
            // turns a 1280x720 output into 720x1280.
            set_dst_size(cameraWidth, cameraHeight, cameraRotate);

            if (m_bIsSupportFabby) {
                l_ret = set_fabby_manager(m_strFabbyModel, fabby_width, fabby_height);
                if (l_ret < 0) {
                    return l_ret;
                }
                m_bIsSupportFabby = true;
            }

            // Passes the old and new sizes; when priApplyGraphParam runs, it hands the fields as
            // they stand at that time to the graph.
            set_graph_param(oldDstWidth, oldDstHeight, dst_width, dst_height);
        }

        return l_ret;
    }

    /**
     * With a render thread, it makes the window surface current, draws the graph, and swaps
     * buffers only when the graph reports a frame ready. Without a thread it only draws. A failure
     * reports (-100, -102) for makeCurrent, (-100, -104) for draw or (-100, -103) for swap, and
     * ends that frame. The time of each phase is logged.
     */
    private void render_detail() {
        if (!m_bValid) {
            LogDebug.i(TAG, "bValid false not render frame");
            return;
        }
        long nBeginTime = System.currentTimeMillis();
        if (m_render_thread != null) {
            if (m_eglSurface == null) {
                return;
            }
            int iRet = m_eglSurface.makeCurrent();
            if (iRet < 0) {
                pri_err_cb(-100,
                        -102);
                return;
            }
        }
        long nMakeCurrentTime = System.currentTimeMillis();

        if (m_graph.draw() < 0) {
            pri_err_cb(-100,
                    -104);
            return;
        }
        long nDrawTime = System.currentTimeMillis();

        if (m_graph.IsDrawReady()) {
            if (m_render_thread != null) {
                LogDebug.i(TAG, "20171110 swapbuffer");
                boolean l_bRet = m_eglSurface.swapBuffers();
                LogDebug.i(TAG, "20171110 swapbuffer out");
                if (!l_bRet) {
                    pri_err_cb(-100,
                            -103);
                    return;
                }
            }
        } else {
            LogDebug.i(TAG, "20170509 not swapbuffer");
        }
        long nSwapTime = System.currentTimeMillis();

        LogDebug.i(TAG, "20170508 graph draw total " + (nSwapTime - nBeginTime) + " makecurrent " + (nMakeCurrentTime - nBeginTime) + " draw " + (nDrawTime - nMakeCurrentTime) + " swap " + (nSwapTime - nDrawTime));
    }

    /**
     * With the timer enabled, frames go through AsyncQueueClearEvent, otherwise through
     * AsyncQueueEvent. Without a render thread the frame is drawn on the calling thread.
     */
    public void render_frame() {
        Runnable tTsk = new Runnable() {
            @Override
            public void run() {
                render_detail();
            }
        };

        if (m_render_thread != null) {
            if (m_isUseTimer) {
                m_render_thread.AsyncQueueClearEvent(MSG_RENDER_FRAME, tTsk);
            } else {
                m_render_thread.AsyncQueueEvent(MSG_RENDER_FRAME, tTsk);
            }
        } else {
            tTsk.run();
        }
    }

    /**
     * Replaces any running timer with one that fires at once and then every 1000 / frame_rate
     * milliseconds, by integer division: 15 fps gives 66 ms, 30 fps gives 33 ms. Each tick only
     * calls render_frame, which queues the draw. It is called from applySyncOpen and applyFrameRt.
     */
    private void priProcTimer(int frame_rate) {
        if (m_gl_timer != null) {
            m_gl_timer.release();
            m_gl_timer = null;
        }

        if (m_gl_timer == null) {
            m_gl_timer = new BaseTimer();
            m_gl_timer.schedule(new BaseTimerTask() {
                @Override
                public void run() {
                    render_frame();
                }
            }, 0, 1000 / frame_rate);
        }
    }

    private int startRenderThread() {
        m_render_thread = new BaseThreadEx();
        m_render_thread.start();
        return 0;
    }

    /**
     * The task creates the EGL core, the surface and the graph; it is the only place m_graph gets
     * a new object.
     */
    private void syncOpenRender(final SurfaceTexture surfaceTexture,
                                final FaceDetectCb face_cb,
                                final SurfaceTextureRender.TextureInterface texInterface) {
        LogDebug.i(TAG, "20170427 sync open render enter");
        Runnable task = () -> applySyncOpen(surfaceTexture, texInterface, face_cb);

        if (m_render_thread != null) {
            m_render_thread.SyncQueueEvent(MSG_OPEN_RENDER, task);
        } else {
            task.run();
        }
    }

    /**
     * Queued with SyncQueueEvent, as the open and stop tasks are.
     */
    private void syncReleaseRender() {
        LogDebug.i(TAG, "20170427 sync release render enter");
        Runnable tTsk = () -> applySyncRelease();

        if (m_render_thread != null) {
            m_render_thread.SyncQueueEvent(MSG_RELEASE_RENDER, tTsk);
        } else {
            tTsk.run();
        }

    }

    /**
     * Forwarded to the graph on the render thread; it does nothing until the graph exists.
     */
    public void changeCamera() {
        Runnable tTsk = () -> applyChangeCamera();

        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_CHANGECAMERA, tTsk);
        } else {
            tTsk.run();
        }
    }

    private void applyChangeCamera() {
        if (m_graph != null) {
            m_graph.changeCamera();
        }
        LogDebug.i(TAG, "changeCamera end");
    }

    /**
     * Uses AsyncQueueClearEvent, as setFilterResourcePath, updateFilterIntensity and timer-driven
     * frames do.
     */
    public void setCameraPostion(boolean posBack) {
        Runnable task = () -> applyCameraPosition(posBack);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueClearEvent(MSG_SETCAMERAPOS, task);
        } else {
            task.run();
        }
    }
    public void reloadLiquifyShader(String dir) {
        Runnable task = () -> applyReloadLiquifyShader(dir);

        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_SET_EFFECTPARAMS, task);
        } else {
            task.run();
        }
    }

    /**
     * A negative result from the graph is reported as (-200, code) and logged.
     */
    private void applyReloadLiquifyShader(String dir) {
        if (m_graph != null) {
            int nRet = m_graph.reloadLiquifyShader(dir);
            if (nRet < 0) {
                pri_err_cb(-200, nRet);
                LogDebug.e(TAG, "reloadLiquifyShader error");
            }
        }
    }

    /**
     * Like the setters below, it only queues a task that forwards to the graph. Each forward is
     * dropped silently while m_graph is null, that is, before the open task runs or after stop or
     * release.
     */
    public void setEffectParams(EffectParams params) {
        Runnable task = () -> applyEffectParams(params);
        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_EFFECTPARAMS, task);
        } else{
            task.run();
        }
    }

    public void setBeautyModelPath(String path){
        Runnable task = () -> applyBeautyModelPath(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SETBEAUTYMODEL, task);
        } else{
            task.run();
        }
    }

    public void setBytedLicensePath(String path){
        Runnable task = () -> applyBytedLicensePath(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SETBYTEDLICENSE, task);
        } else {
            task.run();
        }
    }

    public void setBytedComposerPath(String path){
        Runnable task = () -> applyBytedComposerPath(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SETBYTEDCOMPOSER, task);
        } else {
            task.run();
        }
    }

    public void setBytedImageRotate(int orientation){
        Runnable task = () -> applyImageRotate(orientation);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_BYTEDPARAMS, task);
        } else{
            task.run();
        }
    }

    public void setComposerNodes(String[] path){
        Runnable task = () -> applyComposerNodes(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_BYTEDPARAMS, task);
        } else{
            task.run();
        }
    }

    public void updateComposerNodes(String path, String key, float intensify){
        Runnable task = () -> applyUpdateComposerNodes(path, key, intensify);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_BYTEDPARAMS, task);
        } else{
            task.run();
        }
    }

    public void setInitComposerNodes(String[] path){
        Runnable task = () -> applyInitComposerNodes(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_BYTEDPARAMS, task);
        } else{
            task.run();
        }
    }

    public void updateInitComposerNodes(String path, String key, float intensify){
        Runnable task = () -> applyUpdateInitComposerNodes(path, key, intensify);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_SET_BYTEDPARAMS, task);
        } else{
            task.run();
        }
    }

    public void setFilterResourcePath(String path){
        Runnable task = () -> applyFilterResourcePath(path);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueClearEvent(MSG_SET_BYTEDFILTERRESPATH, task);
        } else{
            task.run();
        }
    }

    public void setFillLight(boolean fillLight){
        Runnable task = () -> applyFillLight(fillLight);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_FILL_LIGHT, task);
        } else{
            task.run();
        }
    }

    public void setFillLightLevel(float level){
        Runnable task = () -> applyFillLightLevel(level);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueEvent(MSG_FILL_LIGHT, task);
        } else{
            task.run();
        }
    }

    public void updateFilterIntensity(int idx, float level){
        Runnable task = () -> applyFilterIntensity(idx, level);

        if(m_render_thread != null){
            m_render_thread.AsyncQueueClearEvent(MSG_UPDATEINTENSITY, task);
        } else{
            task.run();
        }
    }

    private void applyUpdateInitComposerNodes(String path, String key, float intensify){
        if(m_graph != null){
            m_graph.updateInitComposerNodes(path, key, intensify);
        }
    }

    private void applyFilterIntensity(int idx, float level){
        if(m_graph != null){
            m_graph.updateFilterIntensity(idx, level);
        }
    }

    private void applyComposerNodes(String[] path){
        if(m_graph != null){
            m_graph.setComposerNodes(path);
        }
    }

    private void applyInitComposerNodes(String[] path){
        if(m_graph != null){
            m_graph.setInitComposerNodes(path);
        }
    }

    private void applyEffectParams(EffectParams params){
        if(m_graph != null){
            m_graph.setEffectParams(params);
        }
    }

    private void applyUpdateComposerNodes(String path, String key, float intensify){
        if(m_graph != null){
            m_graph.updateComposerNodes(path, key, intensify);
        }
    }

    private void applyBytedComposerPath(String path){
        if(m_graph != null){
            m_graph.setBytedComposerPath(path);
        }
    }

    private void applyImageRotate(int orientation){
        if(m_graph != null){
            m_graph.setBytedImageRotate(orientation);
        }
    }

    private void applyFilterResourcePath(String path){
        if(m_graph != null){
            m_graph.setFilterResPath(path);
        }
    }

    private void applyBytedLicensePath(String path){
        if(m_graph != null){
            m_graph.setBytedLicencePath(path);
        }
    }

    private void applyCameraPosition(boolean posBack){
        if(m_graph != null){
            m_graph.setCameraPostion(posBack);
        }
    }

    private void applyFillLight(boolean fillLight){
        if(m_graph != null){
            m_graph.setFillLight(fillLight);
        }
    }

    private void applyFillLightLevel(float level){
        if(m_graph != null){
            m_graph.setFillLightLevel(level);
        }
    }

    /**
     * Stored only; applySyncOpen copies it into the graph, so it must be set before init for the
     * current graph to use it.
     */
    public void setBeautyFlags(int flags) {
        m_BeautyFlags = flags;
    }

    private void applyBeautyModelPath(String modelPath){
        if(m_graph != null){
            m_graph.setBeautyModelPath(modelPath);
        }
    }

    public int getBeautyFlags() {
        return m_BeautyFlags;
    }

    /**
     * Returns the graph's texture, not the one passed to init. It returns null before the open
     * task or after stop or release, and it reads m_graph directly on the calling thread.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (m_graph != null) {
            return m_graph.getSurfaceTexture();
        }

        return null;
    }

    /**
     * Releases the timer, graph and window surface but keeps the EGL core and the render thread.
     * m_bValid is cleared first, so frames queued afterwards are skipped.
     */
    private void applyStop() {
        m_bValid = false;
        LogDebug.i(TAG, "timer stop enter");

        if (m_gl_timer != null) {
            m_gl_timer.release();
            m_gl_timer = null;
        }

        if (m_graph != null) {
            m_graph.release();
            m_graph = null;
        }

        if (m_eglSurface != null) {
            m_eglSurface.release();
            m_eglSurface = null;
        }


        LogDebug.i(TAG, "timer stop end");
    }

    /**
     * Queued with SyncQueueEvent. Afterwards no frames are drawn, because only applySyncOpen sets
     * m_bValid again.
     */
    public void stop() {
        LogDebug.i(TAG, "stop enter");
        Runnable tTsk = () -> applyStop();

        if (m_render_thread != null) {
            m_render_thread.SyncQueueEvent(MSG_STOP_RENDER, tTsk);
        } else {
            tTsk.run();
        }

        LogDebug.i(TAG, "stop end");
    }

    /**
     * Runs on the render thread when one exists. A failure is reported through the error callback
     * and leaves m_bValid false: (-100, -102) if the surface cannot be made current, (-1, -2) if
     * the graph cannot be built, and (-1, -3) if its parameters are rejected.
     */
    private void applySyncOpen(SurfaceTexture surfaceTexture,
                               SurfaceTextureRender.TextureInterface texInterface,
                               FaceDetectCb face_cb) {
        LogDebug.i(TAG, "20170427 sync open run enter");
        if (m_render_thread != null) {
            mEglCore = new EglCore(null, 1);
            m_eglSurface = new WindowSurface(mEglCore, surfaceTexture, false);

            int iRet = m_eglSurface.makeCurrent();
            if (iRet < 0) {
                pri_err_cb(-100,
                        -102);
                return;
            }
        }

        m_graph = new RenderEffectGraph();
        m_graph.setTextureInterface(texInterface);
        m_graph.setRenderCb(m_render_cb);
        m_graph.setErrCb(m_err_cb);
        m_graph.setBeautyFlags(m_BeautyFlags);

        // setContext must be called before init for the graph to receive a context.
        if(mWeakContext != null)
              m_graph.setContext(mWeakContext.getContext());

        if (m_graph.create_effect_graph(face_cb) < 0) {
            pri_err_cb(-1,
                    -2);
            return;
        }

        LogDebug.i(TAG, "20170427 sync open run end");

        // Uses the sizes, rotation and mask size that init computed on the calling thread before
        // this task was queued.
        if (m_graph.set_param(dst_width,
                dst_height,
                camera_roate,
                face_detect,
                fabby_width,
                fabby_height) < 0) {
            pri_err_cb(-1,
                    -3);
            return;
        }
        m_bValid = true;

        // The timer starts only once the graph is valid, so its first tick already has something
        // to draw.
        if (m_isUseTimer) {
            priProcTimer(m_nFrameRt);
        }
    }

    /**
     * Static, so it acts on SurfaceTextureRenderEffect rather than on this instance.
     */
    public static void setUseAcademiaBeforeInit(boolean b){
        SurfaceTextureRenderEffect.setUseAcademiaBeforeInit(b);
    }

    /**
     * A negative result from the graph's open is reported as (-900, code).
     */
    private void applyOpen(int key, String modelPath) {
        if (m_graph != null) {
            int nRet = m_graph.open(key, modelPath);
            if (nRet < 0) {
                pri_err_cb(-900,
                        nRet);
            }
        }
    }

    /**
     * Returns without queuing anything when fabby is unsupported and the key is nonzero. Key 0 is
     * always accepted, which init relies on.
     */
    public void open(int key, String modelPath) {
        if(!m_bIsSupportFabby && key != 0){
            LogDebug.e(TAG, "not support fabby");
            return;
        }
        Runnable task = () -> applyOpen(key, modelPath);

        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_OPEN_STYLE, task);
        } else {
            task.run();
        }
    }

    /**
     * Logs only the first code; both codes reach m_err_cb when one was given. It runs on whichever
     * thread ran the failing task.
     */
    private void pri_err_cb(int p1,
                            int p2) {
        LogWriter.log("pri_err_cb: i_nErr:", p1, TAG);

        if (m_err_cb != null) {
            m_err_cb.onErr(p1, p2);
        }
    }

    /**
     * Recreates the surface if the output size changed, reporting (-100, -101) on failure. It then
     * pushes the current sizes, rotation and mask size into the graph, reporting (-1, -3) if they
     * are rejected. A null graph, for example after stop, skips the graph step.
     */
    private void priApplyGraphParam(int oldDstWidth, int oldDstHeight, int dstWidth, int dstHeight){
        int iRet = setEglChange(oldDstWidth, oldDstHeight, dstWidth, dstHeight);
        if (iRet < 0) {
            pri_err_cb(-100,
                    -101);
            return;
        }

        LogDebug.i(TAG, "change param, graph set");

        if (m_graph == null) {
            return;
        }

        if (m_graph.set_param(dst_width,
                dst_height,
                camera_roate,
                face_detect,
                fabby_width,
                fabby_height) < 0) {
            pri_err_cb(-1,
                    -3);
        }
    }

    public void cancelBeautyEffect(){

        Runnable task = () -> applyCancelBeautyEffect();
        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_CANCEBYTEDEFFECT, task);
        } else {
            task.run();
        }

    }

    private void applyCancelBeautyEffect() {
        if (m_graph != null) {
            m_graph.cancelBeautyEffect();
        }
    }

    /**
     * Returns -1 for a zero or negative rate, which also keeps the division in priProcTimer away
     * from zero. Otherwise it returns 0 at once, before the change is applied.
     */
    public int changeFrameRt(int frameRt){
        if(frameRt <= 0){
            LogWriter.log("changeFrameRt error ", frameRt, TAG);
            return -1;
        }

        Runnable task = () -> applyFrameRt(frameRt);
        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_CHANGEFRAMERATE, task);
        } else {
            task.run();
        }

        return 0;

    }

    /**
     * Ignored while the graph is not valid; otherwise it stores the rate and restarts the timer at
     * that rate.
     */
    private void applyFrameRt(int frameRt) {
        if (!m_bValid) {
            LogDebug.i(TAG, "bValid false not change frameRate");
            return;
        }
        m_nFrameRt = frameRt;
        LogWriter.log("changeFrameRt the new frameRt is ", m_nFrameRt, TAG);
        priProcTimer(m_nFrameRt);
    }

    /**
     * Shares MSG_INIT_GRAPH with graph resizing; the flag and callback go to the graph on the
     * render thread.
     */
    public void setUseGaussianBlur(boolean bGaussianBlur, GaussianBlurCallback callback){
        Runnable task = () -> applyGaussianBlur(bGaussianBlur, callback);

        if (m_render_thread != null) {
            m_render_thread.AsyncQueueEvent(MSG_INIT_GRAPH, task);
        } else {
            task.run();
        }
    }

    private void applyGaussianBlur(boolean bGaussianBlur, GaussianBlurCallback callback) {
        if (m_graph != null) {
            m_graph.setUseGaussianBlur(bGaussianBlur, callback);
        }
    }

    /**
     * Always 4; init and change_param divide the camera size by it to get the mask size.
     */
    public int getFabbyScale() {
        return fabby_scale;
    }

}
