/*
 * Wraps a SurfaceTexture-backed surface around an IVideoRenderItem. init stores the item and its
 * info, initializes the base surface with a main-looper handler and the texture listener, and arms
 * a first-frame timeout. When the texture is created, the listener takes the item's video size. It
 * then sets the buffer size on the main thread and the surface size on the render thread, and
 * finally attaches and starts the item. Incoming frames cancel the timeout, fire the first-frame
 * callback once, and forward updates. Per-target visibility is recorded locally as well as passed
 * to the base class.
 */
package com.bralefen.video_render.widget

import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.IVideoRenderItem
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.SurfaceTextureBaseSurface

class LiveWidgetSurface(val listener: LiveWidgetSurfaceListener) : SurfaceTextureBaseSurface(), WeakHandler.IHandler {

    /**
     * Fired on the first frame after init, onAttachScreen or texture creation, and only when
     * render info is set.
     */
    interface LiveWidgetSurfaceListener {
        fun onFirstFrameAvailable()
    }

    private val TAG = "LiveWidgetSurface"

    private var mRenderItem: IVideoRenderItem? = null
    private var mRenderItemInfo: RenderItemInfo? = null
    private var mSurface: SurfaceTexture? = null
    /**
     * Main-looper handler that carries the timeout message and the posted buffer-size task, and is
     * passed to super.init.
     */
    private val mHandler = WeakHandler(this, Looper.getMainLooper())
    private val MSG_FIRST_FRAME_TIMEOUT = 6
    /**
     * Set by init; onFirstFrameTimeout measures elapsed time from it.
     */
    private var mStartTime = 0L
    private val FIRST_FRAME_TIMEOUT_MS = 3000L

    // Reports a timeout to the warning listener when no frame arrived within FIRST_FRAME_TIMEOUT_MS after init
    private fun onFirstFrameTimeout() {
        try {
            // A message delivered early is dropped; for example, one handled 2999 ms after
            // mStartTime returns without reporting.
            if (System.currentTimeMillis() - mStartTime < FIRST_FRAME_TIMEOUT_MS) {
                return
            }
            // The report needs a warning listener, render info and a non-empty sn; if any is
            // missing, it is silently skipped.
            val warning = VideoRenderEngine.getWarningListener() ?: return
            mRenderItemInfo ?: return
            if (TextUtils.isEmpty(mRenderItemInfo!!.sn)) return
            warning.onPlayerFirstFrameTimeout(mRenderItemInfo!!.sn)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Only the timeout message is handled; every other message is ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_FIRST_FRAME_TIMEOUT -> {
                onFirstFrameTimeout()
            }
            else -> {
            }
        }
    }

    /**
     * Reset to true by init, onAttachScreen and texture creation, so the next frame notifies the
     * listener again.
     */
    private var mFirstFrame = true

    private val mSurfaceTextureListener: SurfaceTextureBaseSurface.SurfaceTextureListener = object : SurfaceTextureBaseSurface.SurfaceTextureListener {
        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            // Any frame cancels a pending timeout, whether or not it counts as the first frame.
            mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT)
            if (mFirstFrame && mRenderItemInfo != null) {
                mFirstFrame = false
                listener.onFirstFrameAvailable()
            }
            // Unlike the first-frame callback, the update listener runs on every frame.
            liveWidgetSurfaceFrameAvailableListener?.updateFrame()
        }

        override fun onSurfaceTextureCreated(surfaceTexture: SurfaceTexture) {
            mSurface = surfaceTexture
            LivingLog.d(TAG, "onSurfaceTextureCreated mSurfaceTextureListener=${this@LiveWidgetSurface.mSurfaceTextureListener} this=${this@LiveWidgetSurface}")

            // A texture created before init has nothing to render, so it is released on the render
            // thread and no item is started.
            if (mRenderItem == null && mRenderItemInfo == null) {
                LivingLog.d(TAG, "onSurfaceTextureCreated mRenderItem == null && mRenderItemInfo == null release. this=${this@LiveWidgetSurface}")
                VideoRenderEngine.runInRenderThread {
                    VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(this@LiveWidgetSurface)
                }
                return
            }

            mFirstFrame = true
            if (mRenderItem != null) {
                val videoWidth = mRenderItem!!.getVideoWidth()
                val videoHeight = mRenderItem!!.getVideoHeight()
                // Item sizes replace the current size only when both are positive; for example, a
                // 0x1080 report keeps 720x1280.
                if (videoWidth > 0 && videoHeight > 0) {
                    mWidth = videoWidth
                    mHeight = videoHeight
                }
            }
            // This runs later on the main thread and reads mWidth/mHeight at that time, not at
            // posting time.
            mHandler.post {
                if (surfaceTexture != null && mSurface != null) {
                    if (AppEnvLite.DEBUG) {
                        LivingLog.i(TAG, "setDefaultBufferSize surfaceTexture=${surfaceTexture} -- ${mSurface} w=${mWidth} h=${mHeight}", Exception("log"))
                    }
                    if (mWidth > 0 && mHeight > 0) {
                        try {
                            mSurface?.setDefaultBufferSize(mWidth, mHeight)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
                mRenderItem ?. let {
                    mRenderItem!!.onSurfaceTextureSizeChanged(mWidth, mHeight)
                }
            }
            // setSurfaceSize also applies the buffer size to mSurface, which was assigned above.
            VideoRenderEngine.runInRenderThread {
                setSurfaceSize(mWidth, mHeight)
            }
            try {
                // The order is render info, attach with size, camera control (result unused), land
                // mode, then start(0); an exception is printed and ends the sequence.
                mRenderItem ?. let {
                    mRenderItem!!.setRenderInfo(mRenderItemInfo)
                    mRenderItem!!.attach(surfaceTexture, mWidth, mHeight)
                    mRenderItem!!.getCameraControl()
                    mRenderItem!!.setLandMode(isLand)
                    if (AppEnvLite.DEBUG) {
                        Log.d("cxy", "${TAG}" + "onBSSurfaceTextureCreated before start " + surfaceTexture + " info=" + mRenderItemInfo + " mRenderItem=" + mRenderItem)
                    }
                    mRenderItem!!.start(0)
                    if (AppEnvLite.DEBUG) {
                        Log.d("cxy", "${TAG}" + "onBSSurfaceTextureCreated after start")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            // Clears the pending timeout and any not-yet-run buffer-size task posted at creation.
            mHandler.removeCallbacksAndMessages(null)
            if (AppEnvLite.DEBUG) {
                Log.d("cxy", "VideoRenderSurfaceView onBSSurfaceTextureDestroyed mRenderItem.detach() start " + surfaceTexture + " info=" + mRenderItemInfo + " mRenderItem=" + mRenderItem)
            }
            // When there is an item, it handles the texture through detach; otherwise the texture
            // is released here.
            if (mRenderItem != null) mRenderItem!!.detach(surfaceTexture)
            else surfaceTexture.release()
            if (AppEnvLite.DEBUG) {
                Log.d("cxy", "VideoRenderSurfaceView onBSSurfaceTextureDestroyed mRenderItem.detach() end")
            }
            mSurface = null
            return false
        }

        override fun onSurfaceTextureUpdating(surfaceTexture: SurfaceTexture) {

        }

    }

    /**
     * Returns -1 for a null argument or a negative super.init result, and 0 otherwise. Only on
     * success are the size applied and the timeout armed.
     */
    fun init(item: IVideoRenderItem?, info: RenderItemInfo?): Int {
        if (item == null || info == null) {
            LivingLog.e(TAG, "init error.  item=$item  info=$info")
            return -1
        }

        this.mRenderItem = item
        mRenderItemInfo = info
        mFirstFrame = true
        val ret = super.init(mHandler, mSurfaceTextureListener)
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "init mSurfaceTextureListener=${mSurfaceTextureListener} this=$this  ret=$ret", Exception("log"))
        }
        if (ret < 0) {
            return -1
        }
        // Runs on the caller's thread with the current size (720x1280 by default); before texture
        // creation mSurface is null, so only the base size is set.
        setSurfaceSize(mWidth, mHeight)
        mStartTime = System.currentTimeMillis()
        // Removing first keeps at most one timeout pending when init is called again.
        mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT)
        mHandler.sendEmptyMessageDelayed(MSG_FIRST_FRAME_TIMEOUT, FIRST_FRAME_TIMEOUT_MS)

        return 0
    }


    var liveWidgetSurfaceFrameAvailableListener: LiveWidgetSurfaceUpdateFrameListener? = null

    interface LiveWidgetSurfaceUpdateFrameListener {

        fun updateFrame()
    }

    /**
     * These defaults hold until the item reports a positive size or setSurfaceSize is called.
     */
    var mWidth = 720

    var mHeight = 1280;

    /**
     * Passed to the item through setLandMode when the texture is created.
     */
    var isLand = false;

    /**
     * Last visibility set per target; targets never set are reported as visible.
     */
    private val mTargetVisableHashMap = HashMap<BaseSurface, Boolean>(3)


    // Targets without a recorded visibility count as visible
    fun isVisableOnTarget(target: BaseSurface?): Boolean {
        try {
            return mTargetVisableHashMap[target] ?: true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Re-enables the first-frame callback without re-arming the timeout.
     */
    fun onAttachScreen() {
        mFirstFrame = true
    }

    override fun release() {
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "release", Exception("log"))
        }
        super.release()
    }

    /**
     * Stores the size so a later texture creation uses it. It resizes the buffer only if a texture
     * exists and returns the base result.
     */
    override fun setSurfaceSize(width: Int, height: Int): Int {
        LivingLog.i(TAG, "setSurfaceSize w=$width h=$height mSurfaceTexture=${mSurface} tid=${Thread.currentThread().id}", Exception("log"))
        mWidth = width
        mHeight = height
        mSurface?.setDefaultBufferSize(width, height)
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setDefaultBufferSize mSurfaceTexture=${mSurface} w=$width h=$height", Exception("log"))
        }
        return super.setSurfaceSize(width, height)
    }

    override fun setVisibleOnTarget(targetSurface: BaseSurface?, visible: Boolean): Int {
        // A null target returns -1 without reaching the base class or the map.
        if (targetSurface == null) {
            Log.e(TAG, "setVisibleOnTarget targetSurface=null", NullPointerException("log"))
            return -1
        }
        val ret = super.setVisibleOnTarget(targetSurface, visible)
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG,
                "setVisibleOnTarget target=${if (targetSurface == VideoRenderEngine.mBaseGlRenderer
                        .getLiveBaseSurface()
                ) "live" else if (targetSurface == VideoRenderEngine.mBaseGlRenderer.getLocalBaseSurface()) "smallvideo" else "screen"}(${targetSurface}) ${visible}) $mRenderItemInfo",
                Exception("log"))
        }
        try {
            // Recorded regardless of ret, so a failed base call still changes isVisableOnTarget.
            mTargetVisableHashMap.put(targetSurface, visible)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    override fun setViewportOnTarget(targetSurface: BaseSurface?,
                                     displayMode: BaseRender.DisplayMode,
                                     viewportX: Int,
                                     viewportY: Int,
                                     viewportWidth: Int,
                                     viewportHeight: Int): Int {
        // A null target returns -1 and leaves the viewport unchanged.
        if (targetSurface == null) {
            return -1
        }
        val ret = super.setViewportOnTarget(targetSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight)
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setTargetViewport " + "target=${if (targetSurface == VideoRenderEngine.mBaseGlRenderer
                    .getLiveBaseSurface()
            ) "live" else if (targetSurface == VideoRenderEngine.mBaseGlRenderer.getLocalBaseSurface()) "smallvideo" else "screen"}(${targetSurface}) $displayMode (${viewportX},${viewportY},${viewportWidth},${viewportHeight}) $mRenderItemInfo", Exception("log"))
        }
        return ret
    }

}
