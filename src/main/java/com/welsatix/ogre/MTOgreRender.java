/*
 * Drives a native Ogre engine from Android, keeping all engine calls inside tasks handed to the
 * inherited runSyncTask or queueEvent so they run outside the caller's own code path. The
 * lifecycle is initRender (engine and frame executor created), then runRender, runSyncRender or
 * createRenderWindow (windows built from surface textures and the engine started), then
 * pauseRender and resumeRender, and finally stopRender. Two integer states are shared by these
 * paths: m_RunState for the renderer and m_GamesRunState for the running game. In async mode the
 * executor periodically posts MSG_DRAW_FRAME, and onHandleMessage renders one frame for each
 * message; in sync mode the caller drives frames through drawFrame.
 */
package com.welsatix.ogre;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.welsatix.base.MTWeakRef;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.thread.MTExecutor;
import com.welsatix.thread.MTThreadHandler;
import com.welsatix.utils.MTArea;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;
import com.welsatix.utils.MTSize;
import com.welsatix.view.MTSurfaceTextureEx;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.MTMotionInfo;

@SuppressLint("NewApi")
public class MTOgreRender extends MTThreadHandler implements MTThreadHandler.HandleMessageListener, MTOgreBaseListener {
	private MTOgreEngine mOgreEngine;
	/**
	 * Renderer state set by the public calls: 0 at construction, 1 after initRender, 2 after a
	 * successful engine init task, 4 once a game is started or resumed, 5 on pause and 6 after
	 * stop.
	 */
	private int m_RunState;
	/**
	 * Game state set inside the tasks: 2 after init, 4 when resumed or when the engine notifies
	 * message id 3, 5 on pause and 6 on stop.
	 */
	private int m_GamesRunState;
	
	private MTWeakRef<Context> mWeakContext;
	
	private MTExecutor mExecutor;
	private static final String TAG = "MTOgreRender";
	private static final int OGRE_FRAMERATE = 15;
	// frame period in nanoseconds
	private static long sAnimationInterval = 1000000000L / OGRE_FRAMERATE;
	
	private MTOgreRenderTouch m_touch;
	/**
	 * Receives how many milliseconds each renderOneFrame call took; it is left null unless set.
	 */
	private MTOgreRenderStatListen m_statListen;
	
	public void setStatListen(MTOgreRenderStatListen stat) {
		m_statListen = stat;
	}
	
	public interface MTOgreRenderStatListen {
		public void onStat(long cost);
	}
	
	private MTArea mEngineRegion;
	
	private static final int MSG_NONE          = 0;
	private static final int MSG_INIT_RENDER   = MSG_NONE + 1;
	private static final int MSG_STOP_RENDER   = MSG_NONE + 2;
	private static final int MSG_RUN_GAMES     = MSG_NONE + 3;
	private static final int MSG_STOP_GAMES    = MSG_NONE + 4;
	private static final int MSG_PAUSE_GAMES   = MSG_NONE + 5;
	private static final int MSG_RESUME_GAMES  = MSG_NONE + 6;
	private static final int MSG_DRAW_FRAME    = MSG_NONE + 7;
	private static final int MSG_RENDER_SCRIPT = MSG_NONE + 8;
	
	/**
	 * When true, run and resume tasks go through runSyncTask and no periodic draw ticks are
	 * scheduled, so frames come only from drawFrame.
	 */
	private boolean mIsSync;
	private boolean mIsLog;
	
	private MTOgreBaseListener mOgreRenderListener;
	
	private List<MTOgreRenderWindow> mRenderWindows;
	private volatile Handler mHandler;
	
	private ArrayList<MTOgreBaseLayer> mLayerList;
	/**
	 * Static counters shared by every instance, handed out by the synchronized getters further
	 * down.
	 */
	private static int mLayerIndex = 0;
	private static int mRenderWindowIndex = 0;
	
	public MTOgreRender (Context context) {
		m_RunState = 0;
		m_GamesRunState = 0;
		mIsSync = false;
		mIsLog = false;
		mLayerList = new ArrayList<MTOgreBaseLayer>();
		mWeakContext = new MTWeakRef<Context>(context);
		m_touch = null;
		m_statListen = null;
		mOgreRenderListener = null;
		
		mRenderWindows = new ArrayList<MTOgreRenderWindow>();
	}
	
	
	/**
	 * Returns -21 if the context has been collected, the begin() result if it is non-zero, or -16
	 * if no handler is available; after that it returns 0 even when the init task reports an error
	 * through onHandleError.
	 */
	public int initRender(boolean isLog) {
		MTLog.i(TAG, "initRender entry, version:1.0.5.015");
		Context context = mWeakContext.getRef();
		if (context == null) {
			return -21;
		}
		
    	final int ret = begin();
    	if (ret != 0) {
    		return ret;
    	}
    	
    	mIsLog = isLog;
    	
		mHandler = getHandler();
		if (mHandler == null) {
			return -16;
		}
		// Registers this object so MSG_DRAW_FRAME messages sent to mHandler reach onHandleMessage.
		super.setHandleMessageListener(this);
		
		long startTime = System.currentTimeMillis();
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				final int ret = onHandleInitRender();
				if (ret != 0) {
					onHandleError(ret, "init ogre render failed");
				}
			}
		});
		
		// The touch helper is created only here, so before initRender onTouchEvent returns true
		// and the touch setters do nothing.
		m_touch = new MTOgreRenderTouch(this);
		m_RunState = 1;
		long subms = System.currentTimeMillis() - startTime;
		MTLog.i(TAG, "initRender end, time:" + subms);
		
		return 0;
	}
	
	public int pauseRender() {
		MTLog.i(TAG, "pauseRender entry");
		// Pausing needs at least one window that still has a surface; otherwise it returns -21 and
		// changes no state.
		final int ret = validRenderWindows();
		if (ret != 0) {
			return ret; 
		}
		
		m_RunState = 5;
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				final int ret = onHandlePauseGames();
				if (ret != 0) {
					onHandleError(ret, "init pause games failed");
				}
			}
		});
		
		MTLog.i(TAG, "pauseRender end");
		
		return ret;
	}
	
	public int resumeRender() {
		MTLog.i(TAG, "resumeRender entry");
		// Resuming needs a non-empty window list in which every window has a surface; a single
		// window without a surface makes it return -21.
		final int ret = invalidRenderWindows();
		if (ret != 0) {
			return ret;
		}
		
		Runnable starter = new Runnable() {
			@Override
			public void run() {
				final int ret = onHandleResumeGames();
				if (ret != 0) {
					onHandleError(ret, "init resume games failed");
				}
			}
		};  
		
		// Uses the mode chosen by the last runRender call; runSyncRender does not change mIsSync.
		if (mIsSync) {
			runSyncTask(starter);
		}
		else {
			queueEvent(starter);
		}
		
		m_RunState = 4;
		
		MTLog.i(TAG, "resumeRender end");
		
		
		return ret;
	}
	
	public int stopRender() {
		MTLog.i(TAG, "stopRender entry, m_RunState:" + m_RunState);
		// A second stop after the state has reached a stopped value returns -21 without touching
		// anything.
		if (MTRunState.isStop(m_RunState)) {
			return -21;
		}
		
		// Layers are stopped and released here, outside the task, and the list is set to null, so
		// the null check in onHandleStopRender skips its own clearing.
		if (mLayerList != null) {
			for (MTOgreBaseLayer ogreLayer : mLayerList) {
				ogreLayer.stop();
				ogreLayer.release();
			}
			
			mLayerList.clear();
			mLayerList = null;
		}
		
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				onHandleStopRender();
			}
		});
		
		MTLog.i(TAG, "stopRender end");
		
		return 0;
	}
	
	
	public void handleAction(int pointerNumber, int action, float x, float y) {
		// Touch input reaches the engine only while m_RunState is 4, so it is dropped after pause,
		// stop or before a game starts; the engine calls are static.
		if (m_RunState != 4) {
			return;
		}
		
		MTOgreEngine.handleAction(pointerNumber, action, x, y);
	}
	
	public void handleActionMove(int pointerNumber, int[] idPointerDown, float[] xPointerDown, float[] yPointerDown) {
		if (m_RunState != 4) {
			return;
		}
		
		MTOgreEngine.handleActionMove(pointerNumber, idPointerDown, xPointerDown, yPointerDown);
	}
	
	public boolean onTouchEvent(MotionEvent event,  MTMotionInfo motionInfo,MTSize viewSize, MTSize targetSize) {
		// With no touch helper the event is reported as consumed.
		return ((m_touch != null) ? m_touch.onTouchEvent(event, motionInfo, viewSize,targetSize.getWidth(), targetSize.getHeight()) : true);
	}
	
	public void setScaleMode(int scaleMode) {
		if (m_touch != null) {
			m_touch.setScaleMode(scaleMode);
		}
	}
	
	public void setTouchEnalbe(boolean enable) {
		if (m_touch != null) {
			m_touch.setEnalbe(enable);
		}
	}
	
	public boolean IsTouchEnable() {
		return ((m_touch != null) ? m_touch.IsEnable() : false);
	}
	
	/**
	 * Renders one frame with the caller's time and always returns 0; failures are reported only
	 * through onHandleError.
	 */
	public int drawFrame(final long time) {
		MTLog.i(TAG, "drawFrame time:" + time);
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				final int ret = onHandleDrawFrame(time);
				if (ret != 0) {
					onHandleError(ret, "drawFrame games failed");
				}
			}
		});
		
		return 0;
	}
	
	@Override
	public int onNotify(int msgId, int msgValue, String msgDesc) {
		MTLog.i(TAG, "onNotify msgId:" + msgId + " , msgValue:" + msgValue + ", msgDesc:" + msgDesc);
		// Message id 3 marks the game as running before the notification is forwarded; without a
		// listener the result is 0.
		if (msgId == 3)
			m_GamesRunState = 4;
		return ((mOgreRenderListener != null) ? mOgreRenderListener.onNotify(msgId, msgValue, msgDesc) : 0);
	}
	
	@Override
	public String onRequireMessage(String srcMsg, int msgType) {
		MTLog.i(TAG, "onRequireMessage:" + srcMsg + ", flags:" + msgType);
		// Starts as an empty string so callers get a non-null reply when no listener is set.
		String reMsg = "";
		if (mOgreRenderListener != null) {
			reMsg = mOgreRenderListener.onRequireMessage(srcMsg, msgType);
		}
		
		MTLog.i(TAG, "onRequireMessage end, reMsg:" + reMsg);
		
		return reMsg;
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public int onHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DRAW_FRAME: {
			// Periodic ticks pass -1 as the frame time, where drawFrame passes the caller's time.
			int ret = onHandleDrawFrame(-1L);
			if (ret != 0) {
				onHandleError(ret, "on Handle Draw Frame failed");
			}
			break;
		}
		default: {
			MTLog.i(TAG, "onHandleMessage unkown, msg.what:" + msg.what);
			break;
		}
		}
		return 0;
	}
	
	/**
	 * Errors are forwarded to the listener as message id 4096, with the failing code as the value.
	 */
	private int onHandleError(int result, String desc) {
		MTLog.e(TAG, "notify error, value:" + result + ", desc:" + desc);
		return ((mOgreRenderListener != null) ? mOgreRenderListener.onNotify(4096, result, desc) : 0);
	}
	
	private int onHandleInitRender() {
		int ret = 0;
		// Returns -20 when an engine already exists, so a repeated init task does not replace it.
		if (mOgreEngine != null) {
			return -20;
		}
		
		MTLog.i(TAG, "onHandleInitRender entry");
		
		mOgreEngine = new MTOgreEngine();
		mExecutor = new MTExecutor(3, 1);
		ret = mExecutor.init();
		if (ret != 0) {
			MTLog.e(TAG, "new MTExecutor err:" + ret);
		} else {
			// States move to 2 only when the executor starts; on failure the engine object is kept
			// and the executor error is returned.
			m_RunState = 2;
			m_GamesRunState = 2;
		}
		return ret;
	}
	
	private int onHandleStopRender() {
		MTLog.i(TAG, "onHandleStopRender entry");
		
		int ret = 0;
		m_GamesRunState = 6;
		
		if (mLayerList != null) {
			mLayerList.clear();
			mLayerList = null;
		}
		
		if (mHandler != null) {
			// A null token removes every pending message and callback, so no queued MSG_DRAW_FRAME
			// reaches the engine after it is released below.
			mHandler.removeCallbacksAndMessages(null);
		}
		
		// The executor is cleared before the engine so no further tick is scheduled while the
		// engine is shutting down.
		if (mExecutor != null) {
			mExecutor.unScheduleAllTask();
			mExecutor.release();
			mExecutor = null;
		}
		
		if (mOgreEngine != null) {
			mOgreEngine.done();
			mOgreEngine.release();
			mOgreEngine = null;
		}
		
		// Every window is released and the list emptied, so later window lookups find nothing.
		for (MTOgreRenderWindow window : mRenderWindows) {
			window.release();
		}
		mRenderWindows.clear();
		m_RunState = 6;
		
		MTLog.i(TAG, "onHandleStopRender end");
		
		return ret;
	}
	
	private int onHandleResumeGames() {
		// Returns 0 without work if the game is already running, so repeated resumes do not
		// schedule a second tick task.
		if (MTRunState.isRunning(m_GamesRunState)) {
			return 0;
		}
		if (mOgreEngine == null) {
			return -21;
		}
		
		MTLog.i(TAG, "onHandleResumeGames entry");
		
		// Each window is re-attached to the engine; the first failure returns at once, leaving the
		// engine paused and the game state unchanged.
		for (MTOgreRenderWindow window : mRenderWindows) {
			int ret = mOgreEngine.resetRenderWindow(window);
			if (ret != 0) {
				return ret;
			}
		}
		
		mOgreEngine.resume();
		
		
		if (!mIsSync) {
			mExecutor.setTaskPeriod(sAnimationInterval);
			mExecutor.submit(new Runnable() {
				@Override
				public void run() {
					if (mHandler != null) {
						// Removing any pending draw message before sending keeps at most one from
						// piling up when rendering is slower than the tick period.
						mHandler.removeMessages(MSG_DRAW_FRAME);
						mHandler.sendMessage(mHandler.obtainMessage(MSG_DRAW_FRAME));
					}
				}
			});
		}
		
		m_GamesRunState = 4;
		
		
		return 0;
	}
	
	private int onHandlePauseGames() {
		// The state is set first so isPausing reports true even before the engine is paused.
		m_GamesRunState = 5;
		MTLog.i(TAG, "onHandlePauseGames entry");


		if (mExecutor != null) {
			mExecutor.unScheduleAllTask();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		
		if (mOgreEngine != null) {
			mOgreEngine.pause();
		}
		
		
		// Surface textures are cleared on every window; resumeRender later requires each window to
		// have a surface again.
		for (MTOgreRenderWindow window : mRenderWindows) {
			window.setSurfaceTexture(null);
		}
		
		return 0;
	}
	
	private int onHandleDrawFrame(long fTimeMs) {
		if (mOgreEngine == null) {
			return -21;
		}
		int ret = 0;
		// A frame is rendered only while the renderer state counts as running and at least one
		// window exists; otherwise 0 is returned and no stat is reported.
		if (MTRunState.isRunning(m_RunState)) {
			if (mRenderWindows.size() > 0) {
				// Only the native renderOneFrame call is timed, in milliseconds, for the stat
				// listener.
				long enterMs = System.currentTimeMillis();
				ret = mOgreEngine.renderOneFrame(fTimeMs);
				if (m_statListen != null) {
					m_statListen.onStat(System.currentTimeMillis() - enterMs);
				}
			}
		}
		
		
		return ret;
	}
	
	private int onHandleRunGames(String startupScript) {
		// Uses the first window in the list; -21 if none has been added.
		if (mRenderWindows.size() <= 0) {
			return -21;
		}
		return onHandleRunGames(startupScript, mRenderWindows.get(0));
	}
	
	private int onHandleRunGames(String startupScript, MTOgreRenderWindow surface) {
		// Returns -19 when the engine, the window or its surface is missing.
		if (mOgreEngine == null || surface == null || (surface.getSurface() == null)) {
			return -19;
		}
		
		Context context = mWeakContext.getRef();
		if (context == null) {
			return -21;
		}
		
		MTLog.i(TAG, "onHandleRunGames entry");
		
		AssetManager assetManager = context.getAssets();
		// Passes this object as the engine listener, so engine notifications come back through
		// onNotify and onRequireMessage.
		int ret = mOgreEngine.init(startupScript, assetManager, surface, this,mIsLog);
		if (ret != 0) {
			MTLog.e(TAG, "handleRunGames err:" + ret);
		} else {
			// Ticks are scheduled only after a successful init and only in async mode.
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
		}
		MTLog.i(TAG, "onHandleRunGames end, mGamesIndex:" );
		return ret;
	}
	
	
	public void setOgreRenderListener(MTOgreBaseListener listener) {
		mOgreRenderListener = listener;
	}
	
	
	private int validRenderWindows() {
		for (MTOgreRenderWindow ogreRenderWindow : mRenderWindows) {
			if (ogreRenderWindow.getSurface() != null) {
				return 0;
			}
		}		
		return -21;
	}
	
	private int invalidRenderWindows() {
		if (mRenderWindows.size() <= 0) {
			return -21;
		}

		for (MTOgreRenderWindow ogreRenderWindow : mRenderWindows) {
			if (ogreRenderWindow.getSurface() == null) {
				return -21;
			}
		}
		
		return 0;
	}
	
	public MTOgreRenderWindow runRender(final String startupScript, MTSurfaceTextureEx textureEx, boolean sync) {
		// Returns null when the texture is null or no window surface can be made; otherwise the
		// new window is already in mRenderWindows before the run task starts.
		if (textureEx == null) {
			MTLog.e(TAG, "runGames invalid surfacetexture or startupScirpt");
			return null;
		}
		MTLog.i(TAG, "runGames entry, startupScript:" + startupScript);
		
		final MTOgreRenderWindow renderWindow = addRenderWindow(textureEx);
		if (renderWindow == null) {
			return null;
		}
		
		// The mode is stored before the task runs because onHandleRunGames reads it to decide
		// whether to schedule ticks.
		mIsSync = sync;
		
		Runnable starter = new Runnable() {
			@Override
			public void run() {				   
				final int ret = onHandleRunGames(startupScript, renderWindow);
				if (ret != 0) {
					onHandleError(ret, "handle run games failed");
				}
			}
		};
		
		if (mIsSync) {
			runSyncTask(starter);
		}
		else {
			queueEvent(starter);
		}
		
		// m_RunState is set to 4 without waiting for the task's result, so it stays 4 even if the
		// engine init fails.
		m_RunState = 4;  
		
		
		
		return renderWindow;
	}
	
	
	/**
	 * Always runs the task through runSyncTask but leaves mIsSync as it was, so with the default
	 * false the engine still gets periodic ticks.
	 */
	public MTOgreRenderWindow runSyncRender(final String startupScript, MTSurfaceTextureEx textureEx) {
		if (textureEx == null) {
			MTLog.e(TAG, "runGames invalid surfacetexture or startupScirpt");
			return null;
		}
		MTLog.i(TAG, "runGames entry, startupScript:" + startupScript);
		
		final MTOgreRenderWindow renderWindow = addRenderWindow(textureEx);
		if (renderWindow == null) {
			return null;
		}
		
		runSyncTask(new Runnable() {
			@Override
			public void run() {				   
				final int ret = onHandleRunGames(startupScript, renderWindow);
				if (ret != 0) {
					onHandleError(ret, "handle run games failed");
				}
			}
		});
		
		m_RunState = 4;
		
		
		
		return renderWindow;
	}
	
	/**
	 * Starts the engine on the first window already added; with no windows the task reports -21
	 * through onHandleError while this still returns 0.
	 */
	public int runRender(final String startupScript, boolean sync) {
		MTLog.i(TAG, "runGames entry, startupScript:" + startupScript);
		
		mIsSync = sync;
		Runnable starter = new Runnable() {
			@Override
			public void run() {				   
				final int ret = onHandleRunGames(startupScript);
				if (ret != 0) {
					onHandleError(ret, "handle run games failed");
				}
			}
		};

		if (mIsSync) {
			runSyncTask(starter);
		}
		else {
			queueEvent(starter);
		}
		
		m_RunState = 4;  
		
		
		
		return 0;
	}
	
	private MTOgreRenderWindow addRenderWindow(MTSurfaceTextureEx textureEx) {
		if (textureEx == null) {
			return null;
		}
		
		// A window is built only when the texture holds a SurfaceTexture, sized from the texture
		// size.
		if (textureEx.getSurfaceTexture() == null) {
			return null;
		}
		
		MTOgreRenderWindow ogreRenderWindow = new MTOgreRenderWindow(textureEx.getTextureSize()
				.getWidth(), textureEx.getTextureSize().getHeight(), textureEx.getSurfaceTexture());
		
		// The window is kept only if it produced a surface; otherwise it is released and null is
		// returned.
		if (ogreRenderWindow.getSurface() != null) {
			mRenderWindows.add(ogreRenderWindow);
		}
		else {
			MTLog.e(TAG, "addRenderWindow create surface err:");
			ogreRenderWindow.release();
			return null;
		}
		return ogreRenderWindow;
	}
	
	/**
	 * Returns the live list, not a copy, so caller changes affect every method that iterates it.
	 */
	public List<MTOgreRenderWindow> getmRenderWindows() {
		return mRenderWindows;
	}
	
	public boolean isRunning() {
		if (MTRunState.isRunning(m_RunState) && MTRunState.isRunning(m_GamesRunState)) {
			return true;
		}
		return false;
	}
	
	public boolean isPausing() {
		// Pausing needs both the paused game state and an engine; after stop the engine is null so
		// this is false.
		if (MTRunState.isPause(m_GamesRunState) && mOgreEngine != null) {
			return true;
		}
		return false;
	}
	
	public static String getVersion() {
		return MTOgreEngine.getVersion();
	}
	
	public static synchronized int getLayerIndex() {
		// Post-increment: the first call returns 0, the next 1, and so on, across all instances.
		return mLayerIndex++;
	}
	
	public static synchronized int getRenderWindowIndex() {
		return mRenderWindowIndex++;
	}
	
	
	public int addBaseLayer(MTOgreBaseLayer ogreBaseLayer) {
		int ret = 0;
		// Layers can be added only once the engine exists; a null layer is ignored and 0 is
		// returned.
		if (mOgreEngine == null) {
			return -21;
		}
		
		if (ogreBaseLayer !=null) {
			mLayerList.add(ogreBaseLayer);
		}
		return ret;
	}
	
	
	/**
	 * Adds the window to the list and then asks the engine to create its native window; on a
	 * missing texture or surface it returns null with nothing queued.
	 */
	public MTOgreRenderWindow createRenderWindow(MTSurfaceTextureEx surfaceEx) {
		final MTOgreRenderWindow renderWindow = addRenderWindow(surfaceEx);
		if (renderWindow == null) {
			return renderWindow;
		}
		
		runSyncTask(new Runnable() {
			@Override
			public void run() {				   
				final int ret = onHandleCreateRenderWindow(renderWindow);
				if (ret != 0) {
					onHandleError(ret, "init run games failed");
				}
			}
		});
		
		return renderWindow;
	}
	
	private int onHandleCreateRenderWindow(MTOgreRenderWindow renderWindow) {
		if (mOgreEngine == null || (renderWindow.getSurface() == null)) {
			return -19;
		}
		MTLog.i(TAG, "onHandleCreateRenderWindow entry");
		return mOgreEngine.createRenderWindow(renderWindow);
	}
	
	public int disableRenderWindow(MTSurfaceTextureEx textureEx) {
		int ret = 0;
		
		// Windows are matched by the identity of their SurfaceTexture; -262146 is returned when
		// none matches.
		final MTOgreRenderWindow window = getWindowFromSurfaceTexture(textureEx.getSurfaceTexture());
		
		if (window == null) {
			MTLog.e(TAG, "window null disableRenderWindow fail");
			ret = -262146;
			return ret;
		}
		
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				// The engine is checked inside the task, so a stop before the task runs is
				// reported as -262146 through onHandleError.
				if (mOgreEngine == null) {
					onHandleError(-262146, "init pause games failed");
				} else {
					final int ret = mOgreEngine.disableRenderWindow(window);
					MTLog.i(TAG, "disableRenderWindow enter " + window.hashCode() + " res " + ret);
					if (ret != 0) {
						onHandleError(ret, "init pause games failed");
					}
				}
			}
		});
		return ret;
	}
	
	public int enableRenderWindow(MTSurfaceTextureEx textureEx) {
		int ret = 0;
		
		final MTOgreRenderWindow window = getWindowFromSurfaceTexture(textureEx.getSurfaceTexture());
		
		if (window == null) {
			MTLog.e(TAG, "window null enableRenderWindow fail");
			ret = -262146;
			return ret;
		}
		
		runSyncTask(new Runnable() {
			@Override
			public void run() {
				if (mOgreEngine == null) {
					onHandleError(-262146, "init pause games failed");
				} else {
					// Enabling re-attaches the window with resetRenderWindow, the same call used
					// when resuming.
					final int ret = mOgreEngine.resetRenderWindow(window);
					MTLog.i(TAG, "resetRenderWindow enter " + window.hashCode() + " res " + ret);
					if (ret != 0) {
						onHandleError(ret, "init pause games failed");
					}
				}
			}
		});
		return ret;
	}
	
	public void destroyRenderWindow(final MTOgreRenderWindow renderWindow) {
		if (renderWindow == null) {
			return;
		}
		
		// runSyncTask is handed the engine step before the window is removed and released here,
		// because onHandleDestroyRenderWindow needs its surface to be non-null.
		runSyncTask(new Runnable() {
			@Override
			public void run() {				   
				final int ret = onHandleDestroyRenderWindow(renderWindow);
				if (ret != 0) {
					onHandleError(ret, "init run games failed");
				}
			}
		});
		
		mRenderWindows.remove(renderWindow);
		renderWindow.release();
	}
	
	private int onHandleDestroyRenderWindow(MTOgreRenderWindow renderWindow) {
		// Returns -19 if the engine is gone or the window has no surface, in which case the native
		// window is not destroyed.
		if (mOgreEngine == null || (renderWindow.getSurface() == null)) {
			return -19;
		}
		MTLog.i(TAG, "onHandleDestroyRenderWindow entry");
		return mOgreEngine.destroyRenderWindow(renderWindow);
	}
	
	public int delBaseLayer(MTOgreBaseLayer ogreBaseLayer) {
		int ret = 0;
		if (mOgreEngine == null) {
			return -21;
		}
		
		// The layer is stopped and released even if it was not in the list.
		if (ogreBaseLayer !=null) {
			mLayerList.remove(ogreBaseLayer);
			
			ogreBaseLayer.stop();
			ogreBaseLayer.release();
		}
		return ret;
	}
	
	private MTOgreRenderWindow getWindowFromSurfaceTexture(SurfaceTexture texture) {
		if (mRenderWindows.size() > 0) {
			for (MTOgreRenderWindow renderWindow : mRenderWindows) {
				// Reference comparison: only the same SurfaceTexture object matches; the first
				// matching window is returned.
				if (texture == renderWindow.getSurfaceTexture()) {
					return renderWindow;
				}
			}
		}
		return null;
	}
	
}
