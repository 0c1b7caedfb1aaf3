/*
 * Runs a native game renderer on its own message thread and draws its output into EGL window
 * surfaces built from caller-supplied SurfaceTextures. Public methods wrap work in Runnables sent
 * through runSyncTask or queueEvent, and the onHandle* methods do the GL and renderer work on that
 * thread. Because those handlers need a renderer, initRender must come before runGames;
 * pauseRender and resumeRender go between them, and stopGames or stopRender end the sequence.
 * Frames come either from an executor task that posts MSG_DRAW_FRAME once per animation interval
 * or, when initRender was given isSync true, from the caller through drawFrame. Touch and key
 * input is mapped to engine coordinates and queued, and the inner listener adapter answers
 * renderer queries and passes status notifications on to the registered listeners.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.norratro.LogHelper;
import com.welsatix.cocos2dx.ErrorLog;
import com.welsatix.cocos2dx.MessageLog;
import com.welsatix.face.MTFaceInfo;
import com.welsatix.glesutils.MTGLESManager;
import com.welsatix.glesutils.WindowSurface;
import com.welsatix.thread.MTExecutor;
import com.welsatix.thread.MTThreadHandler;
import com.welsatix.utils.MTArea;
import com.welsatix.utils.MTAreaF;
import com.welsatix.utils.MTFileUtils;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;
import com.welsatix.utils.MTSize;
import com.welsatix.utils.MTStringUtils;
import com.welsatix.utils.MTSystemInfo;
import com.welsatix.utils.MTUtils;
import com.welsatix.view.MTSurfaceTextureEx;
import com.utils.base.SScaleProc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MTThreadHandler for its worker thread and registers itself as that thread's message
 * listener in initRender, so onHandleMessage receives the draw messages the executor task posts.
 */
@SuppressLint("NewApi")
public class MTCocos2dxRender extends MTThreadHandler implements MTThreadHandler.HandleMessageListener {

    private static final String TAG = "MTCocos2dxRender";
    public static final Object mMTCocosLockObj = new Object();

    /**
     * Message codes for the worker thread's handler; onHandleMessage acts on MSG_DRAW_FRAME and
     * only logs any other code.
     */
    private static final int  MSG_NONE                  = 0;
    private static final int  MSG_INIT_RENDER           = 1;
    private static final int  MSG_STOP_RENDER           = 2;
    private static final int  MSG_RUN_GAMES             = 3;
    private static final int  MSG_STOP_GAMES            = 4;
    private static final int  MSG_PAUSE_GAMES           = 5;
    private static final int  MSG_RESUME_GAMES          = 6;
    private static final int  MSG_DRAW_FRAME            = 7;
    private static final int  MSG_RENDER_SCRIPT         = 8;

    /**
     * Renderer state: set to 1 and 2 during init, 4 by runGames and resumeRender, 5 by pauseRender
     * and 6 by onHandleStopRender. It is read only through MTRunState helpers, so their reading of
     * each value decides which handlers go ahead.
     */
    private int m_RunState          = 0;//当前状态
    /**
     * Game state, written by init, pause (5), resume (4), stop (6) and by the adapter when msgId
     * is 3; onHandleDoRunScript, onHandleResumeGames and isGamesPausing read it.
     */
    private int m_GamesRunState     = 0;//游戏当前状态

    private Cocos2dxRenderer mCocos2dxRenderer;
    private MTArea mEngineRegion; //渲染区域
    private MTExecutor mExecutor;
    /**
     * Volatile because the executor's draw task reads it from another thread; it is set from
     * getHandler in initRender, draw messages are posted through it, and its pending messages are
     * cleared on pause and stop.
     */
    private volatile Handler mHandler;
    private WeakReference<Context> mWeakContext;

    private Object mLockObj = new Object();
    /**
     * Set by initRender. When true, no executor draw task is started and frames come only from
     * drawFrame, and runGames and resumeRender use runSyncTask instead of queueEvent.
     */
    private boolean mIsSync = false;
    private boolean mIsLoadLibraryOk = false;
    /**
     * Static, so all instances share one frame period. It reaches the executor through
     * setTaskPeriod only when a game runs or resumes, so a change takes effect at the next run or
     * resume.
     */
    private static long sAnimationInterval  = 33333333L;
    /**
     * Static counters behind getGameIndex and getLayerIndex, shared by every instance and starting
     * at 0.
     */
    private static int mGameIndex;
    private static int mLayerIndex;
    private Object mWindow;
    private MTSize mResolutionSize;
    private MTGLESManager mGLESManager;
    /**
     * Input textures made by createInputSurfaceTexture. They stay here until
     * destroyInputSurfaceTexture or stopRender releases them, and getPackedTextures reports them
     * to the renderer.
     */
    private ArrayList<MTSurfaceTextureEx> mSurfaceTextureList = new ArrayList<MTSurfaceTextureEx>();
    /**
     * Output EGL surfaces built from the textures passed to runGames or resumeRender and drawn in
     * list order each frame. The field is null before a run, after a stop, and after a pause that
     * released resources.
     */
    private ArrayList<WindowSurface> mEglWindowSurfaceList;
    /**
     * Carries the texture made on the worker thread back to createInputSurfaceTexture, which
     * clears it after reading.
     */
    private MTSurfaceTextureEx mTempSurfaceTexture;
    private int mGamesIndex          = 0;
    /**
     * Running count of surfaces drawn since the last run or resume. onHandleDrawFrame passes this
     * count modulo the number of surfaces to the renderer.
     */
    private int mEglWindowSurfaceIndex = 0;
    private int m_scale_mode = 2;
    private MTCocos2dxRenderListenerEx mCocos2dxRenderListener = new MTCocos2dxRenderListenerEx();
    /**
     * Primary listener, held weakly. It supplies resolution and face data and receives errors from
     * onHandleError, and its callbacks stop once nothing else keeps it alive.
     */
    private WeakReference<MTCocos2dxRenderListener> mWeakListener = null;
    /**
     * Extra listeners that receive only onRunStatusNotify. Access is guarded by synchronizing on
     * the list itself, and onHandleStopGames clears it.
     */
    private ArrayList<MTCocos2dxRenderListener> mListenerList = new ArrayList<MTCocos2dxRenderListener>();

    private String mStartupScript;
    private int m_LayerCount        = 0;
    /**
     * Per-layer id and mirror flag filled by loadGameConfig and loadStartupScript. m_LayerCount
     * holds the count read from the config, which can differ from this list's size.
     */
    private ArrayList<MTCocos2dxLayerInfo> mLayerInfoList = new ArrayList<MTCocos2dxLayerInfo>();

    public MTCocos2dxRender(Context context) {
        mWeakContext    = new WeakReference<Context>(context);
    }

    /**
     * Packs the arguments into one JSON object and returns what the native side returns for its
     * text. For example, name "a", flag 1 and message_json "x" with a tips_json that fails
     * isValidString give {"method":"a","errcode":1,"errmsg":"x"}. Both strings are stored as JSON
     * string values, not parsed. Returns -19 for an invalid name and -16 if building the JSON
     * throws.
     */
    public static int callCommonProc(String name , int flag, String message_json, String tips_json, int result) {

        if (!MTUtils.isValidString(name)) {
            return -19;
        }

        String json_string = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", name);
            jsonObject.put("errcode", flag);

            if(MTUtils.isValidString(message_json)) {
                jsonObject.put("errmsg", message_json);
            }

            if(MTUtils.isValidString(tips_json)) {
                jsonObject.put("params", tips_json);
            }

            json_string = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return -16;
        }

        return Cocos2dxRenderer.callNativeCommonProc(json_string, result);
    }

    /**
     * Sizes the texture's buffer to the engine region, wraps it in a Surface and then an EGL
     * window surface on the shared EGL core, and makes that surface current. Requires mGLESManager
     * and mEngineRegion from init. Returns null only for a null texture.
     */
    private WindowSurface creatEglSurface(SurfaceTexture _surface_texture)
    {
        if (_surface_texture == null) {
            MTLog.e(TAG, "creatEglSurface aready surface texture");
            return null;
        }
        MTLog.i(TAG, "creatEglSurface entry");
        _surface_texture.setDefaultBufferSize(mEngineRegion.getWidth(), mEngineRegion.getHeight());
        Surface _surface = new Surface(_surface_texture);
        WindowSurface _egl_window_surface = new WindowSurface(mGLESManager.getEglCore(), _surface, true);
        _egl_window_surface.makeCurrent();
        return _egl_window_surface;
    }

    /**
     * All or nothing: on the first failed surface, the surfaces already made are released and null
     * is returned. A null list gives null and an empty list gives an empty result, which
     * onHandleRunGames counts as success.
     */
    private ArrayList<WindowSurface> creatEglSurfaceList(ArrayList<MTSurfaceTextureEx> surface_texture)
    {
        if(surface_texture == null) {
            return null;
        }

        ArrayList<WindowSurface> list_egl_window_surface = new ArrayList<WindowSurface>();
        for (int i = 0; i < surface_texture.size(); i++) {
            SurfaceTexture _texture = surface_texture.get(i).getSurfaceTexture();
            WindowSurface _egl_window_surface = creatEglSurface(_texture);
            if (_egl_window_surface == null) {
                MTLog.e(TAG, "creatEglSurfaceList create surface failed");
                destroyEglSurfaceList(list_egl_window_surface);
                return null;
            }
            list_egl_window_surface.add(_egl_window_surface);
        }
        return list_egl_window_surface;
    }

    private int destroyEglSurface(WindowSurface _egl_window_surface)
    {
        if(_egl_window_surface != null) {
            MTLog.i(TAG, "destroyEglSurface entry");
            _egl_window_surface.release();
        }
        return 0;
    }

    /**
     * Releases each non-null surface and empties the list in place; callers then set their own
     * field to null.
     */
    private int destroyEglSurfaceList(ArrayList<WindowSurface> temp_list)
    {
        if(temp_list != null) {
            for(int i=0;i<temp_list.size();i++) {
                WindowSurface _egl_surface_base = temp_list.get(i);
                if(_egl_surface_base != null) {
                    destroyEglSurface(_egl_surface_base);
                }
            }
            temp_list.clear();
        }
        return 0;
    }

    /**
     * Post-increment under the class lock, so concurrent callers each get a distinct value; the
     * first call returns 0.
     */
    public synchronized static int getGameIndex() {
        return mGameIndex++;
    }

    public synchronized static int getLayerIndex() {
        return mLayerIndex++;
    }

    /**
     * Runs on the worker thread and returns -21 without a renderer or when m_RunState fails
     * isInit. The new texture's frame callback is delivered on mHandler. On success the texture
     * joins mSurfaceTextureList and is published through mTempSurfaceTexture; on failure it is
     * released and the listener-setup code is returned.
     */
    private int onHandleCreateSurfaceTexture()
    {
        if (mCocos2dxRenderer == null || !MTRunState.isInit(m_RunState)) {
            return -21;
        }

        MTSurfaceTextureEx surfaceTextureEx = new MTSurfaceTextureEx(1);
        int ret = surfaceTextureEx.setOnFrameAvailableListener(new MTSurfaceTextureEx.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                MTLog.i(TAG, "Input SurfaceTexture onFrameAvailable");
            }
        }, this.mHandler);

        if (ret == 0) {
            surfaceTextureEx.setIsCanMirror(true);
            mSurfaceTextureList.add(surfaceTextureEx);
            mTempSurfaceTexture = surfaceTextureEx;
        }

        if (ret != 0) {
            surfaceTextureEx.release();
        }

        return ret;
    }

    /**
     * Removes the texture from the list before releasing it, so getPackedTextures stops reporting
     * it. A null texture does nothing and returns 0.
     */
    private int onHandleDestroySurfaceTexture(MTSurfaceTextureEx temp) {
        if (mCocos2dxRenderer == null || !MTRunState.isInit(m_RunState)) {
            return -21;
        }
        if (temp != null) {
            mSurfaceTextureList.remove(temp);
            temp.release();
        }
        return 0;
    }

    /**
     * Runs the script only while the game state passes isRunning. A nonzero code from the renderer
     * is logged and returned to the queued caller, which reports it through onHandleError.
     */
    private int onHandleDoRunScript(final String strScript) {

        if (!MTUtils.isValidString(strScript) || mCocos2dxRenderer == null || !MTRunState.isRunning(m_GamesRunState)) {
            return -19;
        }

        MTLog.i(TAG, "onHandleDoRunScript entry");

        int retCode = mCocos2dxRenderer.handleRunScript(strScript);
        if (retCode != 0) {
            ErrorLog.log("onHandleDoRunScript err:", retCode, TAG);
        }

        return retCode;
    }

    /**
     * Draws one frame into every output surface: each surface is made current, the renderer draws
     * with mEglWindowSurfaceIndex modulo the surface count, and the buffer is swapped. With two
     * surfaces and the index reset to 0, one call draws 0 into the first surface and 1 into the
     * second and leaves the index at 2. The next call maps 2%2=0 and 3%2=1 again.
     */
    private int onHandleDrawFrame(long timeStamp)
    {
        if (mEglWindowSurfaceList == null) {
            return -21;
        }

        // Returns -21 before any GL call when there are no surfaces, no renderer, or the renderer
        // state fails isRunning.
        if (mCocos2dxRenderer == null || !MTRunState.isRunning(m_RunState)) {
            return -21;
        }

        MTLog.i(TAG, "onHandleDrawFrame entry, mEglWindowSurfaceIndex:" + mEglWindowSurfaceIndex);

        long _old_time = System.currentTimeMillis();
        int SurfaceSize = mEglWindowSurfaceList.size();
        for (int i = 0; i < SurfaceSize; i++) {
            WindowSurface _egl_window_surface = mEglWindowSurfaceList.get(i);
            if (_egl_window_surface != null) {
                _egl_window_surface.makeCurrent();
                // The surface is made current before the renderer draws, so that drawing targets
                // this surface; swapBuffers then presents it.
                mCocos2dxRenderer.CocosDrawFBO(mEglWindowSurfaceIndex%SurfaceSize, timeStamp);
                _egl_window_surface.swapBuffers();
                mEglWindowSurfaceIndex++;
            }
        }

        MTLog.i(TAG, "onHandleDrawFrame end: time:"+(System.currentTimeMillis() - _old_time));
        return 0;
    }

    /**
     * Sends an error to the primary listener as a status notification with msgId 4096, the code as
     * value and the reason as text; with no listener it returns 0. Listeners in mListenerList do
     * not receive it.
     */
    private int onHandleError(int err, String reason) {
        MTCocos2dxRenderListener listener = (null != mWeakListener) ? mWeakListener.get() : null;
        int ret = 0;
        if (null != listener) {
            ret = listener.onRunStatusNotify(4096, err, reason);
        }
        return ret;
    }

    /**
     * Runs once per renderer lifetime: while mGLESManager exists a further call returns -20, and
     * onHandleStopRender nulls it so a later init can run. The texture list is recreated because
     * stopRender sets it to null.
     */
    private int onHandleInitRender() {
        if (mGLESManager != null) {
            return -20;
        }
        MTLog.i(TAG, "onHandleInitRender entry");
        if (mSurfaceTextureList == null) {
            mSurfaceTextureList = new ArrayList<MTSurfaceTextureEx>();
        }

        // 初始化opengl环境
        mGLESManager = new MTGLESManager();
        // The EGL context is created first, sized to the engine region. The renderer is then built
        // with the same size, given the listener adapter and resumed.
        mGLESManager.createEglContext(null, mEngineRegion.getSize());

        // 创建cocos2d-x引擎
        mCocos2dxRenderer = new Cocos2dxRenderer();
        mCocos2dxRenderer.handleInit(mEngineRegion.getWidth(),mEngineRegion.getHeight());
        mCocos2dxRenderer.setCocos2dxRenderListerner(mCocos2dxRenderListener);
        mCocos2dxRenderer.handleOnResume();

        // If the executor fails to start, the code is logged and returned, and both state fields
        // keep their previous values.
        mExecutor = new MTExecutor(3, 1);
        int ret = mExecutor.init();
        if (ret != 0) {
            ErrorLog.log("new MTExecutor err:", ret, TAG);
        } else {
            m_RunState = 2;
            m_GamesRunState = 2;
        }

        return ret;
    }

    /**
     * Sets the game state first, then cancels the executor draw task and every pending handler
     * message so no further frame is drawn, and pauses the renderer. Output surfaces are released
     * only on request; onHandleResumeGames rebuilds them when createsurface is true.
     */
    private int onHandlePauseGames(boolean releasecResource) {
        m_GamesRunState = 5;
        MTLog.i(TAG, "onHandlePauseGames entry");
        if (mExecutor != null) {
            mExecutor.unScheduleAllTask();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCocos2dxRenderer != null) {
            mCocos2dxRenderer.handleOnPause();
        }
        if (releasecResource && mEglWindowSurfaceList != null) {
            destroyEglSurfaceList(mEglWindowSurfaceList);
            mEglWindowSurfaceList = null;
        }
        return 0;
    }

    /**
     * Returns 0 at once if the game state already passes isRunning. With createsurface, the old
     * surfaces are released and new ones are built from the given textures, and -16 is returned if
     * any cannot be made. In async mode the draw task restarts with the current
     * sAnimationInterval.
     */
    private int onHandleResumeGames(ArrayList<MTSurfaceTextureEx> surface_texture_list, boolean createsurface) {
        if (MTRunState.isRunning(m_GamesRunState)) {
            return 0;
        }
        MTLog.i(TAG, "onHandleResumeGames entry");

        if (createsurface) {
            destroyEglSurfaceList(mEglWindowSurfaceList);
            mEglWindowSurfaceList = creatEglSurfaceList(surface_texture_list);
            if (mEglWindowSurfaceList == null) {
                MTLog.e(TAG, "onHandleResumeGames create surface err:");
                return -16;
            }
        }

        if (mCocos2dxRenderer != null) {
            mCocos2dxRenderer.handleOnResume();
        }

        if (!mIsSync) {
            mExecutor.setTaskPeriod(sAnimationInterval);
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    if (mHandler != null) {
                        // Removing any waiting MSG_DRAW_FRAME before sending keeps at most one
                        // draw queued, so late ticks are dropped instead of piling up.
                        mHandler.removeMessages(MSG_DRAW_FRAME);
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_DRAW_FRAME));
                    }
                }
            });
        }

        // Resetting the index makes the first frame after resume draw index 0 into the first
        // surface.
        mEglWindowSurfaceIndex = 0;
        m_GamesRunState = 4;
        return 0;
    }

    /**
     * Needs a valid script and an initialised renderer, else -19. An existing surface list means a
     * game is loaded, so that game is stopped first, with every reset onHandleStopGames performs.
     * Surfaces are then built (-16 if any fails) and the renderer starts the script. Only on
     * success are the draw task started, the index reset and mGamesIndex advanced.
     */
    private int onHandleRunGames(final String startupScript, final ArrayList<MTSurfaceTextureEx> surface_texture_list) {

        if (!MTUtils.isValidString(startupScript) || mCocos2dxRenderer == null) {
            return -19;
        }

        MTLog.i(TAG, "onHandleRunGames entry");

        int retCode = 0;
        if (mEglWindowSurfaceList != null) {
            onHandleStopGames();
        }

        mEglWindowSurfaceList = creatEglSurfaceList(surface_texture_list);
        if (mEglWindowSurfaceList == null) {
            retCode = -16;
            MTLog.e(TAG, "creatEglSurface err:" + retCode);
        } else {
            retCode = mCocos2dxRenderer.handleRunGames(startupScript);

            if (retCode != 0) {
                ErrorLog.log("handleRunGames err:", retCode, TAG);
            } else {
                if (!mIsSync) {
                    mExecutor.setTaskPeriod(sAnimationInterval);
                    mExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                mHandler.removeMessages(MSG_DRAW_FRAME);
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_DRAW_FRAME));
                            }
                        }
                    });
                }

                mEglWindowSurfaceIndex = 0;
                mGamesIndex++;
            }
        }

        MTLog.i(TAG, "onHandleRunGames end, mGamesIndex:" + mGamesIndex);
        return retCode;
    }

    /**
     * Ends a game but keeps the EGL context, the renderer and the input textures. The draw task
     * and queued messages are cancelled before the renderer stops and the surfaces are released,
     * so no queued draw reaches released surfaces. It also clears the layer count and info, the
     * stored startup script and every added listener, so these must be set again before the next
     * run.
     */
    private int onHandleStopGames() {
        MTLog.i(TAG, "onHandleStopGames entry");

        m_GamesRunState = 6;

        if (mExecutor != null) {
            mExecutor.unScheduleAllTask();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mCocos2dxRenderer != null) {
            mCocos2dxRenderer.handleStopGames();
        }

        if (mEglWindowSurfaceList != null) {
            destroyEglSurfaceList(mEglWindowSurfaceList);
            mEglWindowSurfaceList = null;
        }

        //重置核心运行参数
        m_LayerCount = 0;
        if (mLayerInfoList != null) {
            mLayerInfoList.clear();
        }

        mStartupScript = null;
        if (mListenerList != null) {
            synchronized (mListenerList) {
                mListenerList.clear();
            }
        }

        MTLog.i(TAG, "onHandleStopGames end");
        return 0;
    }

    /**
     * Full shutdown on the worker thread: stops the game, releases the executor, stops the
     * renderer and drops the adapter, then releases every input texture and output surface. The
     * EGL manager goes last, since the surfaces were made on its EGL core.
     */
    private int onHandleStopRender() {
        MTLog.i(TAG, "onHandleStopRender entry");

        onHandleStopGames();
        if (mExecutor != null) {
            mExecutor.release();
            mExecutor = null;
        }
        if (mCocos2dxRenderer != null) {
            mCocos2dxRenderer.handleStop();
            mCocos2dxRenderer = null;
            mCocos2dxRenderListener = null;
        }
        if (mSurfaceTextureList != null) {
            for (int i = 0; i < mSurfaceTextureList.size(); i++) {
                MTSurfaceTextureEx item = mSurfaceTextureList.get(i);
                if (item != null) {
                    item.release();
                }
            }
            mSurfaceTextureList.clear();
            mSurfaceTextureList = null;
        }
        if (mEglWindowSurfaceList != null) {
            destroyEglSurfaceList(mEglWindowSurfaceList);
            mEglWindowSurfaceList = null;
        }
        if (mGLESManager != null) {
            mGLESManager.release();
            mGLESManager = null;
        }

        m_RunState = 6;
        MTLog.i(TAG, "onHandleStopRender end");
        return 0;
    }

    /**
     * Multiplies by 1e9 and truncates to long; 0.0333333 gives about 33333300.
     */
    public static void setAnimationInterval(float interval) {
        sAnimationInterval = (long) (interval * 1E9F);
        MTLog.i(TAG, "setAnimationInterval:" + sAnimationInterval);
    }

    /**
     * Polls every millisecond, with no timeout, until m_RunState equals the given value. Returns 0
     * on a match and -131074 if the sleeping thread is interrupted.
     */
    private int waitForRunState(int runState) {
        int retCode = 0;
        do {
            try {
                if (runState == m_RunState) {
                    break;
                }
                Thread.sleep(1);//couldn't match immediately
            } catch (InterruptedException e) {
                e.printStackTrace();
                retCode = -131074;
                break;
            }
        } while (true);
        return retCode;
    }

    @Override
    public void release() {
        super.release();
    }

    //根据综合画布计算逻辑分辨率
    public MTSize MapPhysicalSize(MTSize _showsize) {
        // Asks SScaleProc for a size from the shown size and the engine region size, using a fixed
        // mode 0 rather than m_scale_mode.
        int nLogicW = mEngineRegion.getWidth();
        int nLogicH = mEngineRegion.getHeight();
        Point real = SScaleProc.s_sceen_img_size(0,_showsize.getWidth(),_showsize.getHeight(),nLogicW,nLogicH);
        MTLog.i(TAG, "map physicalsize x "+real.x+" y "+real.y);
        return new MTSize(real.x, real.y);
    }

    /**
     * Adding the same listener twice gets it notified twice; removeMTCocos2dxRenderListener takes
     * out one occurrence per call.
     */
    public void addMTCocos2dxRenderListener(MTCocos2dxRenderListener _listener) {
        synchronized (mListenerList) {
            mListenerList.add(_listener);
        }
    }

    /**
     * Maps a point in a real_w x real_h view to engine coordinates. SScaleProc gives a scale per
     * axis for m_scale_mode. The scaled engine size minus the view size is split evenly as a crop
     * on each side, and the point is shifted by that crop and divided by the scale. A non-positive
     * size or a zero scale gives (0,0).
     */
    public PointF computeMapXY(float x, float y, int real_w, int real_h) {
        int nLogicW = mEngineRegion.getWidth();
        int nLogicH = mEngineRegion.getHeight();
        if (real_w <= 0 || real_h <= 0 || nLogicW <= 0 || nLogicH <= 0) {
            MTLog.e(TAG, "computeMapXY param fail");
            return new PointF(0,0);
        }
        //先计算缩放比，缩放比与scale mode 有关
        PointF _retXY = SScaleProc.s_sceen_img_scale(m_scale_mode,real_w, real_h,nLogicW,nLogicH);
        if (_retXY.x == 0 || _retXY.y == 0) {
            _retXY.set(0, 0);
            return _retXY;
        }

        //判断是否超过逻辑分辨率，超出部分需要减去
        int neww = (int)(nLogicW*_retXY.x);
        int newh = (int)(nLogicH*_retXY.y);
        // Example: a 720x1280 engine, a 1080x1920 view and a scale of 1.6 give 1152x2048, so cut_x
        // is 36 and cut_y is 64, and view point (0,0) maps to (22.5, 40). A scale of 1.5 gives no
        // crop and maps (540,960) to (360,640). A scaled engine smaller than the view gives a
        // negative crop.
        int cut_x = (neww - real_w)/ 2;
        int cut_y = (newh - real_h)/ 2;

        //保持逻辑坐标丢失精度
        float dx = (x+cut_x)/ _retXY.x;
        float dy = (y+cut_y)/ _retXY.y;
        _retXY.set(dx,dy);

        return _retXY;
    }

    /**
  	 *  创建一个纹理接收输入流视频输入
  	 *  @return     surfaceTexture
  	 */
    public final MTSurfaceTextureEx createInputSurfaceTexture() {
        // Returns null unless m_RunState passes isInit. The texture is made on the worker thread
        // and read back from mTempSurfaceTexture, which is then cleared so each texture is handed
        // out once. This relies on runSyncTask having run the task before it returns; a failed
        // creation yields null.
        MTLog.i(TAG, "createInputSurface entry");
        if (!MTRunState.isInit(m_RunState)) {
            return null;
        }
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret_code = onHandleCreateSurfaceTexture();
                if (ret_code != 0) {
                    onHandleError(ret_code,"onHandleCreateSurfaceTexture failed");
                }
            }
        });

        MTSurfaceTextureEx ret = null;
        if(mTempSurfaceTexture != null)
        {
            ret = mTempSurfaceTexture;
            mTempSurfaceTexture = null;
        }
        return ret;
    }

    /**
     * Returns -21 unless m_RunState passes isInit, and 0 otherwise; a failure inside the task
     * reaches the caller only through onHandleError.
     */
    public int destroyInputSurfaceTexture(final MTSurfaceTextureEx temp) {
        MTLog.i(TAG, "destroyInputSurfaceTexture entry");
        if (!MTRunState.isInit(m_RunState)) {
            return -21;
        }
        runSyncTask(new Runnable() {
            int ret = 0;
            @Override
            public void run() {
                ret = onHandleDestroySurfaceTexture(temp);
                if (ret != 0) {
                    onHandleError(ret,"onHandleDestroySurfaceTexture failed");
                }
            }
        });
        return 0;
    }

    /**
     * Queued, so it returns 0 before the script runs. A script sent while the game state is not
     * running fails in onHandleDoRunScript with -19, which is reported through onHandleError.
     */
    public int doRunScript(final String runScript) {
        if (!MTUtils.isValidString(runScript)) {
            MTLog.e(TAG, "doRunScript invalid runScript");
            return -19;
        }

        MTLog.i(TAG, "doRunScript entry, runScript:" + runScript);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int ret = onHandleDoRunScript(runScript);
                if (ret != 0) {
                    onHandleError(ret,"init stop games failed");
                }
            }
        });
        return 0;
    }

    /**
     * Draws one frame on the worker thread with the caller's timestamp, and in sync mode it is the
     * only source of frames. Errors go to onHandleError.
     */
    public int drawFrame(final long time) {
        MTLog.i(TAG, "drawFrame time:" + time);
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = onHandleDrawFrame(time);
                if (ret != 0) {
                    onHandleError(ret,"drawFrame games failed");
                }
            }
        });
        return 0;
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return mCocos2dxRenderer;
    }

    public MTArea getEngineRegion() {
        return mEngineRegion;
    }

    public int getLayerCount() {
        return m_LayerCount;
    }

    public ArrayList<MTCocos2dxLayerInfo> getLayerInfoList() {
        return mLayerInfoList;
    }

    public String getStartupScript() {
        return mStartupScript;
    }

    /**
     * Starts the worker thread, stores the region and sync flag, takes the thread's handler, then
     * runs onHandleInitRender on that thread. mEngineRegion must be set before that task, because
     * the EGL context and renderer are sized from it. Returns begin's code if begin fails, -16
     * without a handler or context, and 0 otherwise, even when the init task failed.
     */
    public int initRender(MTArea engineRegion, boolean isSync, int flag) {
        int retCode = 0;
        Context context = mWeakContext.get();
        MTLog.i(TAG, "initRender entry, isSync:"+isSync + ", version:1.0.5.015");

        retCode = super.begin();
        if (retCode != 0) {
            return retCode;
        }

        mEngineRegion   = engineRegion;
        mResolutionSize = engineRegion.getSize();
        mIsSync         = isSync;

        mHandler = getHandler();
        if (mHandler == null ||context == null) {
            return -16;
        }

        super.setHandleMessageListener(this);

        long oldTime  = System.currentTimeMillis();

        Cocos2dxHelper.init(context);

        mIsLoadLibraryOk = true;
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = onHandleInitRender();
                if (ret != 0) {
                    onHandleError(ret,"init cocos render failed");
                }
            }
        });


        m_RunState = 1;

        MTLog.i(TAG, "initRender end, time:" + (System.currentTimeMillis() - oldTime));
        return 0;
    }

    /**
     * True only while paused, with a renderer whose startup script is set.
     */
    public boolean isGamesPausing() {
        if (MTRunState.isPause(m_GamesRunState)
                && mCocos2dxRenderer != null
                && mCocos2dxRenderer.getStartupScript() != null) {
            return true;
        }
        return false;
    }

    /**
     * Both the renderer state and the game state must pass isRunning.
     */
    public boolean isGamesRunning() {
        return (MTRunState.isRunning(m_RunState) && MTRunState.isRunning(m_GamesRunState));
    }

    /**
     * Reads the config file under gamePath, joining its lines with no separator, and fills the
     * layer data from the first game_list entry. Returns -19 for an invalid path, -23 if the file
     * is missing and -65537 on a read error. Otherwise it returns 0, including when the JSON does
     * not parse.
     */
    public int loadGameConfig(String gamePath) {

        if (!MTUtils.isValidString(gamePath)) {
            return -19;
        }

        String game_config_path = MTStringUtils.appendUrlString(gamePath, "config");
        if (!MTFileUtils.isFileExists(game_config_path)) {
            return -23;
        }

        //loading config file
        String configFileData = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( new FileInputStream(game_config_path));
            bufReader = new BufferedReader(inputReader);
            String line="";

            while((line = bufReader.readLine()) != null)
                configFileData += line;

            bufReader.close();
            inputReader.close();
        }
        catch(IOException e) {
            e.printStackTrace();
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException ignored) {
                }
            }
            return -65537;
        }

        // Config text that fails isValidString returns before the layer list is cleared, so
        // earlier layer data is kept.
        if (!MTUtils.isValidString(configFileData)) {
            return 0;
        }

        //update layer info
        if (mLayerInfoList != null) {
            mLayerInfoList.clear();
        }

        JSONArray gameList = null;
        try {
            JSONObject configObject = new JSONObject(configFileData);
            gameList = configObject.optJSONArray("game_list");
            if (gameList != null && gameList.length() > 0) {
                JSONObject gameObject = gameList.optJSONObject(0);
                if (gameObject != null) {
                    // layer_count is read first, but a layer_list, when present, replaces it with
                    // the list's length. That length counts entries that are not objects, even
                    // though those add no layer.
                    if (gameObject.has("layer_count")) {
                        m_LayerCount = gameObject.optInt("layer_count");
                    }

                    JSONArray jLayerList = gameObject.optJSONArray("layer_list");
                    if (jLayerList != null) {
                        for (int i = 0; i < jLayerList.length(); i++) {
                            JSONObject layerInfo = jLayerList.optJSONObject(i);
                            MTCocos2dxLayerInfo cocos2dxLayerInfo = new MTCocos2dxLayerInfo();
                            if (layerInfo != null) {
                                cocos2dxLayerInfo.mLayerId = layerInfo.optInt("layer_id");
                                // optBoolean gives false when layer_mirror is absent, overriding
                                // the class default of true.
                                cocos2dxLayerInfo.mLayerMirror = layerInfo.optBoolean("layer_mirror");
                                mLayerInfoList.add(cocos2dxLayerInfo);
                            }
                        }
                        m_LayerCount = jLayerList.length();
                    }
                    //解析config script 如果有配置图层信息，设置默认镜像，避免业务上层没有主动调用镜像接口，导致无响应
                    if (m_LayerCount > 0 && mLayerInfoList.size() <= 0) {
                        // With layer_count 3 and no parsed layers, ids 0, 1 and 2 are made with
                        // mirror true, false, false. A count of zero or less adds one unmirrored
                        // layer 0, so once a game entry is read the list always ends non-empty.
                        for (int i=0; i<m_LayerCount; i++) {
                            MTCocos2dxLayerInfo layerItem = new MTCocos2dxLayerInfo();
                            layerItem.mLayerId = i;//默认ID
                            layerItem.mLayerMirror = (i == 0); //默认第一个为镜像，用于显示，其它默认不镜像
                            mLayerInfoList.add(layerItem);
                        }
                    }
                    else if (m_LayerCount <=  0) {
                        MTCocos2dxLayerInfo layerItem = new MTCocos2dxLayerInfo();
                        layerItem.mLayerId = 0;//默认ID
                        layerItem.mLayerMirror = false;//默认没有图层的
                        mLayerInfoList.add(layerItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Parses the startup JSON, loads the config from the first game_list entry's game_path,
     * ignoring that call's code, and adds an unmirrored layer 0 if no layer info resulted. The
     * script is stored only if the outer JSON parses, yet a parse error still returns 0.
     */
    public int loadStartupScript(String startupScript) {
        if (!MTUtils.isValidString(startupScript)) {
            return -19;
        }

        JSONArray gameList = null;

        try {
            JSONObject configObject = new JSONObject(startupScript);
            gameList = configObject.optJSONArray("game_list");
            if (gameList != null && gameList.length() > 0) {
                JSONObject gameObject = gameList.optJSONObject(0);
                if (gameObject != null) {
                    loadGameConfig(gameObject.optString("game_path"));
                    //解析config script 如果有配置图层信息，设置默认镜像，避免业务上层没有主动调用镜像接口，导致无响应
                    if (mLayerInfoList != null && mLayerInfoList.size() <= 0) {
                        MTCocos2dxLayerInfo layerItem = new MTCocos2dxLayerInfo();
                        layerItem.mLayerId = 0;//默认ID
                        layerItem.mLayerMirror = false;//默认没有图层的
                        mLayerInfoList.add(layerItem);
                    }
                }
            }

            mStartupScript = startupScript;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    //点数组（x, y 交替排列）
    public float[] mapFacePointToLocalArea(float[] points, MTAreaF localArea) {
        // Maps interleaved x,y pairs given relative to an area into that area: x' = left + width*x
        // and y' = top + height*y. For example, an area at (100,50) sized 200x400 maps pair (0.5,
        // 0.25) to (200, 150). A full area returns the same array unmapped, and null or empty
        // input gives null.
        if(points != null && points.length > 0) {
            if (localArea.isFullArea()) {
                return points;
            }
            float[] src_pos = new float[points.length];

            // Only whole pairs are mapped, so with an odd length the result's last slot stays 0.
            for(int i=0;i<points.length/2;i++) {
                src_pos[i*2 + 0] = localArea.getX() + localArea.getWidth() * points[i*2 + 0];// 块的左上角的+块的宽度*X坐标相对值
                src_pos[i*2 + 1] = localArea.getY() + localArea.getHeight() * points[i*2 + 1];// 块的左上角的+块的高度*Y坐标相对值
            }
            return src_pos;
        }else{
            return null;
        }
    }

    //块数组
    public float[] mapFacePointToLocalArea(PointF[] points, MTAreaF localArea) {
        // Same mapping for PointF input, applied even for a full area; n points give 2n
        // interleaved floats.
        if(points != null && points.length > 0) {
            float[] src_pos = new float[points.length*2];

            for(int i=0;i<points.length;i++) {
                src_pos[i*2 + 0] = localArea.getX() + localArea.getWidth() * points[i].x;// 块的左上角的+块的宽度*X坐标相对值
                src_pos[i*2 + 1] = localArea.getY() + localArea.getHeight() * points[i].y;// 块的左上角的+块的高度*Y坐标相对值
            }
            return src_pos;
        }else{
            return null;
        }
    }
    //单点模式
    public PointF mapSinglePointToLocalArea(PointF point,MTAreaF localArea){
        // Single-point form of the same mapping; it builds a new PointF and leaves the input
        // unchanged.
        float point_x= localArea.getX()+localArea.getWidth()*point.x;// 块的左上角的+块的宽度*X坐标相对值
        float point_y= localArea.getY()+localArea.getHeight()*point.y;; // 块的左上角的+块的高度*Y坐标相对值
        PointF map_point=new PointF(point_x,point_y);
        return map_point;

    }

    /**
     * Called on the worker thread for messages posted to mHandler. A draw from here passes -1 as
     * the timestamp, while drawFrame passes the caller's time.
     */
    @Override
    public int onHandleMessage(android.os.Message msg) {
        switch (msg.what) {
            case MSG_DRAW_FRAME:
                onHandleDrawFrame(-1);
                break;
            default:
                MTLog.i(TAG, "onHandleMessage unkown, msg.what:"+msg.what);
                break;
        }

        return 0;
    }

    /**
     * Runs on the worker thread. The engine region is resized only when a renderer exists, and EGL
     * surfaces and touch mapping use the new size from then on.
     */
    public void onHandleSurfaceChange(final int i_nWidth, final int i_nHeight) {
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                if (mCocos2dxRenderer != null) {
                    mEngineRegion.setSize(i_nWidth,i_nHeight);
                    mCocos2dxRenderer.handleSurfaceChanged(i_nWidth, i_nHeight);
                }
                MTLog.i(TAG, "onHandleSurfaceChange, width:" + i_nWidth + " height " + i_nHeight);
            }
        });
    }

    /**
     * Only the eight listed navigation and media keys are consumed: they are queued to the
     * renderer and true is returned. Any other key returns false so the caller can handle it. Only
     * the key code is passed on.
     */
    public boolean onKeyDown(final int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mCocos2dxRenderer != null)
                            mCocos2dxRenderer.handleKeyDown(keyCode);
                    }
                });

                return true;

            default:
                return false;
        }
    }

    /**
     * Same key set and handling as onKeyDown, but it sends key-up to the renderer.
     */
    public boolean onKeyUp(final int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mCocos2dxRenderer != null)
                            mCocos2dxRenderer.handleKeyUp(keyCode);
                    }
                });
                return true;

            default:
                return false;
        }
    }

    /**
     * Coordinates come from touchInfo and are mapped through computeMapXY against the primary
     * listener's resolution, or against the initRender size when there is no listener. Down and up
     * ids come from motionEvent. Every handled action is queued to the renderer, and the method
     * always returns true.
     */
    public boolean onTouchEvent(MotionEvent motionEvent,MTMotionInfo touchInfo) {
        final int pointerNumber = motionEvent.getPointerCount();
        final int[] ids = new int[pointerNumber];
        final float[] xs = new float[pointerNumber];
        final float[] ys = new float[pointerNumber];

        MTCocos2dxRenderListener listener = mWeakListener.get();
        MTSize touchSize = mResolutionSize;
        if(listener!=null){
            touchSize = listener.onGetResolutionSize();
        }

        for (int i = 0; i < pointerNumber; i++) {
            ids[i] = touchInfo.ids[i];
            PointF xy = computeMapXY(touchInfo.xs[i], touchInfo.ys[i], touchSize.mWidth, touchSize.mHeight);
            xs[i] = xy.x;
            ys[i] = xy.y;
            MTLog.i(TAG, "onTouchEvent points x:"+xs[i] + "y:"+ys[i]);
        }

        int id = -1;
        int pointerIndex = -1;
        MTLog.i(TAG, "onTouchEvent entry, id:" + (motionEvent.getAction() & MotionEvent.ACTION_MASK)+", pointerNumber:"+pointerNumber);

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The action's high bits hold the index of the pointer that changed; without
                // multi-touch only index 0 is passed on.
                pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                if (touchInfo.mMultipleTouchEnabled || pointerIndex == 0) {
                    id = motionEvent.getPointerId(pointerIndex);
                    final int idPointerDown = id;
                    final float xPointerDown = xs[pointerIndex];
                    final float yPointerDown = ys[pointerIndex];

                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCocos2dxRenderer != null)
                                mCocos2dxRenderer.handleActionDown(idPointerDown, xPointerDown, yPointerDown);
                        }
                    });
                }
                break;

            case MotionEvent.ACTION_DOWN:
                final int idDown = motionEvent.getPointerId(0);
                final float xDown = xs[0];
                final float yDown = ys[0];

                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mCocos2dxRenderer != null)
                            mCocos2dxRenderer.handleActionDown(idDown, xDown, yDown);
                    }
                });
                break;

            case MotionEvent.ACTION_MOVE:
                // Without multi-touch only the pointer with id 0 is sent, as a one-element move;
                // if no pointer has id 0, nothing is sent.
                if (!touchInfo.mMultipleTouchEnabled) {
                    boolean foundPointerId0 = false;
                    for (int i = 0; i < pointerNumber; ++i) {
                        if (ids[i] == 0) {
                            foundPointerId0 = true;
                            final int[] idsMove = { 0 };
                            final float[] xsMove = { xs[i] };
                            final float[] ysMove = { ys[i] };
                            if (mHandler != null)
                                queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCocos2dxRenderer != null)
                                            mCocos2dxRenderer.handleActionMove(idsMove, xsMove, ysMove);
                                    }
                                });
                            break;
                        }
                    }
                    if (!foundPointerId0) {
                        break;
                    }
                } else {
                    // With multi-touch all pointers are sent; the arrays were filled above and are
                    // not changed after the task captures them.
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCocos2dxRenderer != null)
                                mCocos2dxRenderer.handleActionMove(ids, xs, ys);
                        }
                    });
                }
                break;

            case MotionEvent.ACTION_UP:
                final int idUp = motionEvent.getPointerId(0);
                final float xUp = xs[0];
                final float yUp = ys[0];

                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mCocos2dxRenderer != null)
                            mCocos2dxRenderer.handleActionUp(idUp, xUp, yUp);
                    }
                });
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                if (touchInfo.mMultipleTouchEnabled || pointerIndex == 0) {
                    id = motionEvent.getPointerId(pointerIndex);
                    final int idPointerUp = id;
                    final float xPointerUp = xs[pointerIndex];
                    final float yPointerUp = ys[pointerIndex];

                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCocos2dxRenderer != null)
                                mCocos2dxRenderer.handleActionUp(idPointerUp, xPointerUp, yPointerUp);
                        }
                    });
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Same id-0 filtering as ACTION_MOVE, but it sends a cancel.
                if (!touchInfo.mMultipleTouchEnabled) {
                    boolean foundPointerId0 = false;
                    for (int i = 0; i < pointerNumber; ++i) {
                        if (ids[i] == 0) {
                            foundPointerId0 = true;
                            final int[] idsCancel = { 0 };
                            final float[] xsCancel = { xs[i] };
                            final float[] ysCancel = { ys[i] };
                            queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCocos2dxRenderer != null)
                                        mCocos2dxRenderer.handleActionCancel(idsCancel, xsCancel, ysCancel);
                                }
                            });
                            break;
                        }
                    }
                    if (!foundPointerId0) {
                        break;
                    }
                } else {
                    queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mCocos2dxRenderer != null)
                                mCocos2dxRenderer.handleActionCancel(ids, xs, ys);
                        }
                    });
                }
                break;

            default:
                break;
        }

        return true;
    }

    public int pauseRender() {
        return pauseRender(true);
    }

    /**
     * The renderer state changes on the calling thread before the pause task runs. The no-argument
     * form releases the output surfaces, which a later resumeRender must rebuild.
     */
    public int pauseRender(final boolean releaseResource) {
        MTLog.i(TAG, "pauseRender entry");

        m_RunState = 5;

        Cocos2dxHelper.onPause();
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = onHandlePauseGames(releaseResource);
                if (ret != 0) {
                    onHandleError(ret,"init pause games failed");
                }
            }
        });

        return 0;
    }

    public void queueAccelerometer(final float x, final float y, final float z, final long timestamp) {
        MTLog.i(TAG, "queueAccelerometer entry");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxCore.onSensorChanged(x, y, z, timestamp);
            }
        });
    }

    public int removeMTCocos2dxRenderListener(MTCocos2dxRenderListener _listener) {
        synchronized (mListenerList) {
            mListenerList.remove(_listener);
        }
        return 0;
    }

    /**
     * Wraps one texture in a list and always rebuilds the surfaces.
     */
    public int resumeRender(MTSurfaceTextureEx surface_texture) {
        ArrayList<MTSurfaceTextureEx> surface_texture_list = new ArrayList<MTSurfaceTextureEx>();
        surface_texture_list.add(surface_texture);
        return resumeRender(surface_texture_list, true);
    }

    public int resumeRender(ArrayList<MTSurfaceTextureEx> surface_texture_list) {
        return resumeRender(surface_texture_list, true);
    }

    /**
     * Rejects a null list with -19. The resume task goes through runSyncTask in sync mode and
     * queueEvent otherwise. m_RunState is set to 4 after dispatch whatever the task's outcome, and
     * task errors go to onHandleError.
     */
    public int resumeRender(final ArrayList<MTSurfaceTextureEx> temp, final boolean createsurface) {
        MTLog.i(TAG, "resumeRender entry");
        if (temp == null) {
            MTLog.e(TAG, "resumeRender invalid surfacetexture");
            return -19;
        }

        Cocos2dxHelper.onResume();

        Runnable task = new Runnable() {
            @Override
            public void run() {
                int ret = onHandleResumeGames(temp, createsurface);
                if (ret != 0) {
                    onHandleError(ret,"init resume games failed");
                }
            }
        };

        if (mIsSync) {
            runSyncTask(task);
        } else {
            queueEvent(task);
        }

        m_RunState = 4;

        return 0;
    }

    public int runGames(String startupScript, MTSurfaceTextureEx surface_texture) {
        ArrayList<MTSurfaceTextureEx> surface_texture_list = new ArrayList<MTSurfaceTextureEx>();
        surface_texture_list.add(surface_texture);
        return runGames(startupScript,surface_texture_list);
    }

    /**
     * Checks its arguments on the calling thread (-19 for an invalid script or a null list), then
     * runs onHandleRunGames synchronously in sync mode or queued otherwise. m_RunState becomes 4
     * even if the task later fails, and that failure reaches only onHandleError.
     */
    public int runGames(final String startupScript,final ArrayList<MTSurfaceTextureEx> surface_texture_list) {
        if( !MTUtils.isValidString(startupScript) || surface_texture_list == null) {
            MTLog.e(TAG, "runGames invalid surfacetexture or startupScirpt");
            return -19;
        }

        MTLog.i(TAG, "runGames entry, startupScript:" + startupScript);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                int ret = onHandleRunGames(startupScript, surface_texture_list);
                if (ret != 0) {
                    onHandleError(ret,"init run games failed");
                }
            }
        };
        if (mIsSync) {
            runSyncTask(task);
        } else {
            queueEvent(task);
        }

        m_RunState = 4;

        return 0;
    }

    /**
     * Touch handling and the adapter's callbacks call get() on this field directly, so set it
     * before a game runs. Only a weak reference to the listener is held.
     */
    public void setMTCocos2dxRenderListener(MTCocos2dxRenderListener _listener) {
        mWeakListener = new WeakReference<MTCocos2dxRenderListener>(_listener);
    }

    public int setRenderWindow(Object window) {
        if (window == null) {
            return -19;
        }
        mWindow = window;
        if (mWindow instanceof SurfaceTexture) {
        } else if (mWindow instanceof Surface) {
        }
        return 0;
    }

    /**
     * Affects touch mapping in computeMapXY; MapPhysicalSize does not read it.
     */
    public void setScaleMode(int _mode) {
        m_scale_mode = _mode;
    }

    public int stopGames() {
        // Runs onHandleStopGames on the worker thread; the EGL context, renderer and input
        // textures stay, so runGames can follow directly.
        MTLog.i(TAG, "stopGames entry");

        //只需要清空相关句柄，不需要释放gl环境
        runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = onHandleStopGames();
                if (ret != 0) {
                    onHandleError(ret,"init stop games failed");
                }
            }
        });

        MTLog.i(TAG, "stopGames end");
        return 0;
    }

    public int stopRender() {
        MTLog.i(TAG, "stopRender entry, m_RunState:"+m_RunState);
        int retCode = 0;
        // Returns -21 if m_RunState already passes isStop. Cocos2dxHelper is shut down on the
        // calling thread before the worker releases the renderer and EGL context. The task's
        // result is not checked.
        if (MTRunState.isStop(m_RunState)) {
            return -21;
        }

        Cocos2dxHelper.disableAccelerometer();
        Cocos2dxHelper.end();

        runSyncTask(new Runnable() {
            @Override
            public void run() {
                onHandleStopRender();
            }
        });


        MTLog.i(TAG, "stopRender end");
        return retCode;
    }

    /**
     * mLayerMirror defaults to true, but every place in this class that creates a layer sets it
     * explicitly.
     */
    public class MTCocos2dxLayerInfo {
        public int mLayerId = 0;//图层ID
        public boolean mLayerMirror = true;//是否镜像
    }

    /**
     * Adapter the renderer calls back into. onCommonNotify flags 48 and 64 and all sensor queries
     * are answered here. Other calls go to the primary listener and return null or 0 when it is
     * gone; status notifications also go to every added listener.
     */
    public class MTCocos2dxRenderListenerEx implements MTCocos2dxRenderListener {

        /**
         * Builds {"texList":[...]} with the id and size of each input texture that has received
         * its first frame, each placed at the texture's own list index. org.json pads skipped
         * slots with null, so textures 0 (no frame yet) and 1 (ready) give [null,{...}]. Returns
         * null if building the JSON throws.
         */
        private String getPackedTextures() {
            String packedTexturesInfo = null;
            try {
                JSONObject jObject = new JSONObject();
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < mSurfaceTextureList.size(); i++) {
                    MTSurfaceTextureEx mTextureEx = mSurfaceTextureList.get(i);
                    if (mTextureEx != null) {
                        if (mTextureEx.isFirstFrameAvailable()) {
                            JSONObject jItem = new JSONObject();
                            jItem.putOpt("texId", mTextureEx.getTextureId());
                            jItem.putOpt("width", mTextureEx.getTextureSize().getWidth());
                            jItem.putOpt("height", mTextureEx.getTextureSize().getHeight());
                            jArray.put(i, jItem);
                        }
                    }
                }
                jObject.putOpt("texList", jArray);
                packedTexturesInfo = jObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return packedTexturesInfo;
        }

        /**
         * Copies the shared system info into a new object and, when there is a primary listener,
         * replaces the copy's resolution with the listener's size before serialising. Any
         * exception yields null.
         */
        private String getSystemInfo() {
            String jsonString = null;

            try {

                MTSystemInfo systemInfo = MTSystemInfo.getInstance(mWeakContext.get());


                if (null != systemInfo) {

                    MTSystemInfo systemInfoItem = new MTSystemInfo();

                    systemInfoItem.set(systemInfo);

                    /*
                    优先使用资源分辨率
                     */
                    MTCocos2dxRenderListener listener = mWeakListener.get();
                    if (null != listener) {
                        MTSize sizeItem = listener.onGetResolutionSize();
                        systemInfoItem.resolution.set(sizeItem);
                    }

                    jsonString = MTSystemInfo.serialInfo(systemInfoItem);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonString;
        }

        /**
         * Flags 48 and 64 are answered locally and never reach the listener; any other flag is
         * passed through.
         */
        @Override
        public String onCommonNotify(String message, int flag) {

            MTCocos2dxRenderListener _listener = mWeakListener.get();

            MTLog.i(TAG, "OnCommonNotify strMsg:"+message + " , flags:" + flag);

            switch (flag) {
                case 48:
                    return getPackedTextures();

                case 64:
                    return getSystemInfo();

                default:
                    break;
            }

            return (null != _listener) ? _listener.onCommonNotify(message, flag) : null;
        }

        @Override
        public int onCommonProcessCallback(String message, int flag) {
            MTCocos2dxRenderListener _listener = mWeakListener.get();
            return (null != _listener) ? _listener.onCommonProcessCallback(message, flag) : 0;
        }

        @Override
        public MTFaceInfo onGetFaceInfo(int _flags)
        {
            MTCocos2dxRenderListener _listener = mWeakListener.get();
            LogHelper.log("onGetFaceInfo flags:", _flags, TAG);
            return (null != _listener) ? _listener.onGetFaceInfo(_flags) : null;
        }

        @Override
        public float[] onGetFacePoints(int _flags) {
            MTCocos2dxRenderListener _listener = mWeakListener.get();
            LogHelper.log("onGetFacePoints flags:", _flags, TAG);
            return (null != _listener) ? _listener.onGetFacePoints(_flags) : null;
        }

        @Override
        public MTSize onGetResolutionSize() {
            MTCocos2dxRenderListener listener = mWeakListener.get();
            return (null != listener) ? listener.onGetResolutionSize() : null;
        }

        /**
         * Flag 1 returns the gyroscope values, 2 the accelerometer values and 8 the compass values
         * from Cocos2dxHelper; any other flag gives null. The primary listener is not consulted.
         */
        @Override
        public float[] onGetSensorValues(int _flags) {
            float[] ret = null;
            LogHelper.log("onGetSensorValues flags:", _flags, TAG);
            switch (_flags) {
                case 1:
                    ret = Cocos2dxHelper.getGyroscopeValue();
                    break;
                case 2:
                    ret = Cocos2dxHelper.getAccelValue();
                    break;
                case 8:
                    ret = Cocos2dxHelper.getCompassValue();
                    break;
                default:
                    break;
            }
            return ret;
        }

        /**
         * msgId 3 sets the game state to 4, the same value resume uses, before any listener is
         * told. The primary listener's return value is returned. The added listeners' results are
         * ignored, and they are called while the list lock is held.
         */
        @Override
        public int onRunStatusNotify(int msgId, int msgValue, String msgDesc)
        {
            MTCocos2dxRenderListener _listener = mWeakListener.get();
            MessageLog.log(new StringBuilder("onRunStatusNotify msgId:").append(msgId).append(" , msgValue:")
                    .append(msgValue).append(", msgDesc:"), msgDesc, TAG);

            if(msgId == 3) {
                m_GamesRunState = 4;
            }

            int ret = (null != _listener) ? _listener.onRunStatusNotify(msgId, msgValue, msgDesc) : 0;

            synchronized (mListenerList) {
                for (int i=0; i<mListenerList.size(); i++) {
                    MTCocos2dxRenderListener item = mListenerList.get(i);
                    if (item != null) {
                        item.onRunStatusNotify(msgId, msgValue, msgDesc);
                    }
                }
            }

            return ret;
        }

        /**
         * Stores the value as given, without the 1e9 scaling the static float setter applies; it
         * takes effect at the next run or resume.
         */
        public void setAnimationInterval(long interval) {
            sAnimationInterval = interval;
            MTLog.i(TAG, "listener setAnimationInterval:" + sAnimationInterval);
        }
    }
}
