/*
 * Plays a video stream through a QHVCPlayer and sends its frames into a SurfaceTexture provided by
 * the base surface class. setData creates the player, sets its data source and listeners, and
 * starts async preparation, and the prepared callback then starts playback. Player calls such as
 * start, pause, seek and surface changes are posted with VideoRenderEngine.addEngineTask, while
 * buffer resizing runs through runInRenderThread. The texture reaches the player through the
 * listener registered in init and through info events. stopPlay clears the player reference at
 * once and tears the player down later on the engine queue.
 */
package com.bralefen.video_render.widget

import android.graphics.SurfaceTexture
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpConstant
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.VideoRenderSurfaceViewPlugin
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.player.QHVCPlayerCache
import com.bralefen.videorender.videorenderlib.BuildConfig
import com.bribenor.SurfaceTextureBaseSurface
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.QHVCPlayer

class H264Surface(private var handler: Handler? = null) : SurfaceTextureBaseSurface(), ILiveCloudDisplay {
    private val TAG = "H264Surface"
    /**
     * Set true inside the setData task and false at the end of the queued teardown in stopPlay.
     */
    private var isPlaying = false
    private var mHandler: Handler? = null
    /**
     * Created lazily by initPlayer on the engine queue. stopPlay nulls it at once, so tasks queued
     * after that find null and do nothing.
     */
    private var mLiveCloudPlayer: com.qihoo.videocloud.QHVCPlayer? = null
    /**
     * Keeps the last non-null texture so the 2010 info event can hand it back to the player, and
     * so release can free it.
     */
    private var mH264SurfaceTexture: SurfaceTexture? = null

    override fun setHandle(id: Long) {

    }

    /**
     * All work is deferred to the engine queue. initPlayer reuses the existing player if one is
     * still set, so setData after stop gets a fresh player.
     */
    fun setData(playUrl: String): Boolean {
        VideoRenderEngine.addEngineTask {
            isPlaying = true
            initPlayer()
            mLiveCloudPlayer?.let { player ->
                player.setDisplay(this)
                // The same URL is passed as both arguments, together with the ordinal of the Gift
                // cache level.
                val gameUrl = QHVCPlayerCache.getPlayUrl(playUrl, playUrl, QHVCPlayerCache.CACHE_LEVEL.Gift.ordinal)
                try {
                    val header = HashMap<String, Any>()
                    // The decode mode value depends only on the SDK level: API 24 (N) and above
                    // sends 11, lower levels send 10.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        header["com.qihoo.videocloud.QHVCPlayer.decodeMode"] = 11
                    } else {
                        header["com.qihoo.videocloud.QHVCPlayer.decodeMode"] = 10
                    }
                    header["com.qihoo.videocloud.QHVCPlayer.streamType"] = "all"
                    // A debug build of the network layer always uses the test schedule URL.
                    // Otherwise the schedule header is added only when the configured URL is
                    // non-empty.
                    if (HttpConstant.DEBUG) {
                        header["com.qihoo.videocloud.QHVCPlayer.scheduleUrl"] = VideoRenderSurfaceViewPlugin.scheduleUrlTest
                        if (BuildConfig.DEBUG) LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrlTest)
                    } else if (!TextUtils.isEmpty(VideoRenderSurfaceViewPlugin.scheduleUrl)) {
                        header["com.qihoo.videocloud.QHVCPlayer.scheduleUrl"] = VideoRenderSurfaceViewPlugin.scheduleUrl
                        if (BuildConfig.DEBUG) LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrl)
                    }
                    player.setDataSource(1, gameUrl, channelID, header)
                } catch (exception: Exception) {
                    LivingLog.e(TAG, "setDataSource $playUrl", exception)
                    stopPlay()
                    return@let
                }
                // Listeners are attached before prepareAsync so the prepared callback, which calls
                // start, cannot be missed.
                player.setOnPreparedListener(mOnPrepareListener)
                player.setOnInfoListener(mOnInfoListener)
                player.setOnBufferingEventListener(mOnBufferingEventListener)
                player.setOnCompletionListener(mOnCompletionListener)
                player.setOnErrorListener(mOnErrorListener)
                player.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener)
                player.prepareAsync()
            }
        }
        return false
    }

    private fun initPlayer() {
        if (mLiveCloudPlayer == null) {
            mLiveCloudPlayer = QHVCPlayer(AppEnvLite.getContext())
        }
    }

    fun start() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "PlayerInterface start: ")
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.start()
        }
    }

    /**
     * The texture field is updated on the calling thread and only when sur is non-null. A null
     * detach keeps the stored texture, so a later 2010 event can restore it. The viewport uses
     * mWidth and mHeight as they are when the task runs.
     */
    fun setSurface(from: String, sur: SurfaceTexture? = null) {
        if (AppEnvLite.DEBUG) Log.d(TAG, "setSurface: from = $from,sur = $sur")
        if (sur != null) mH264SurfaceTexture = sur
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.setSurfaceViewport(0, 0, mWidth, mHeight)
            mLiveCloudPlayer?.setSurface(from, sur)
        }
    }

    fun pause() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "PlayerInterface pause: ")
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.pause()
        }
    }

    fun stop() {
        stopPlay()
    }

    fun prepareAsync() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "PlayerInterface prepareAsync: ")
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.prepareAsync()
        }
    }

    fun seekTo(time: Int = 0) {
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.seekTo(time)
        }
    }

    override fun startRender() {

    }

    override fun stopRender() {

    }

    /**
     * The base surface is released first, then player teardown is queued, and then the stored
     * texture is released and cleared.
     */
    override fun release() {
        super.release()
        if (AppEnvLite.DEBUG) Log.d(TAG, "release: ")
        stopPlay()
        mHandler = null
        mH264SurfaceTexture?.let {
            it.release()
            mH264SurfaceTexture = null
        }
    }

    /**
     * Passed as the channel argument of setDataSource.
     */
    private val channelID: String = "short_video_bralefen"
    /**
     * 成功回调
     */
    private val mOnPrepareListener = IQHVCPlayer.OnPreparedListener {
        if (AppEnvLite.DEBUG) Log.d(TAG, "onPrepared: ")
        start()
    }

    /**
     * 信息回调
     */
    private val mOnInfoListener = IQHVCPlayer.OnInfoListener { handle, what, extra ->
        if (AppEnvLite.DEBUG) Log.d(TAG, "onInfo: handle=$handle,what=$what,extra=$extra")
        // 2010 re-attaches the current texture, 2014 detaches it
        when (what) {
            2010 -> {
                mH264SurfaceTexture?.let {
                    setSurface("query", it)
                }
            }
            2014 -> {
                setSurface("pause", null)
            }
        }
    }

    /**
     * 缓冲区使用
     */
    private val mOnBufferingEventListener = object : IQHVCPlayer.OnBufferingEventListener {
        override fun onBufferingStart(handle: Int) {
            if (AppEnvLite.DEBUG) Log.d(TAG, "onBufferingStart: handle=$handle")
        }

        override fun onBufferingProgress(handle: Int, progress: Int) {
            if (AppEnvLite.DEBUG) Log.d(TAG, "onBufferingProgress: handle=$handle,progress=$progress")
        }

        override fun onBufferingStop(handle: Int) {
            if (AppEnvLite.DEBUG) Log.d(TAG, "onBufferingStop: handle=$handle")
        }

    }

    /**
     * 播放结束
     */
    private val mOnCompletionListener = IQHVCPlayer.OnCompletionListener { handle ->
        if (AppEnvLite.DEBUG) Log.d(TAG, "onCompletion: handle=$handle")
        // Seeks back to position 0 through the default argument of seekTo.
        seekTo()
    }

    /**
     * 解码视频尺寸改变回调
     */
    private val mOnVideoSizeChangedListener = IQHVCPlayer.OnVideoSizeChangedListener { handle, width, height ->
        if (AppEnvLite.DEBUG) Log.d(TAG, "onVideoSizeChanged: handle=$handle,width=$width,height=$height")
        // A size with a zero side is ignored, so neither the viewport nor the buffer size is set
        // to zero.
        if (width == 0 || height == 0) {
            return@OnVideoSizeChangedListener
        }
        // Stored so that a texture created later can get the size in onSurfaceTextureCreated.
        mWidth = width
        mHeight = height
        // The player viewport is updated on the engine queue, while the surface and buffer sizes
        // are updated on the render thread.
        VideoRenderEngine.addEngineTask {
            mLiveCloudPlayer?.setSurfaceViewport(0, 0, width, height)
        }
        VideoRenderEngine.runInRenderThread {
            setSurfaceSize(width, height)
            mH264SurfaceTexture?.setDefaultBufferSize(width, height)
        }
    }

    /**
     * 错误回调
     */
    private val mOnErrorListener = IQHVCPlayer.OnErrorListener { handle, what, extra ->
        if (AppEnvLite.DEBUG) Log.d(TAG, "onError: handle=$handle,what= $what,extra=$extra")
        return@OnErrorListener false
    }

    private fun stopPlay() {
        // The player is copied into a local so the queued task tears down this instance even if
        // setData creates a new one before the task runs.
        val player = mLiveCloudPlayer
        mLiveCloudPlayer = null
        VideoRenderEngine.addEngineTask {
            // All listeners are removed before stop and release, so the player cannot call back
            // into this object during teardown.
            player?.setOnAudioPCMListener(null)
            player?.setOnPreparedListener(null)
            player?.setOnInfoListener(null)
            player?.setOnBufferingEventListener(null)
            player?.setOnCompletionListener(null)
            player?.setOnErrorListener(null)
            player?.setOnVideoSizeChangedListener(null)
            player?.setOnSeiMetaListener(null)
            player?.setOnCustomizeSeiMetaListener(null)
            player?.stop(0)
            player?.release()
            player?.setDisplay(null)
            isPlaying = false
        }
    }

    /**
     * Zero until the player reports a non-zero video size. They also set the viewport in
     * setSurface.
     */
    private var mWidth = 0
    private var mHeight = 0

    private val mSurfaceTextureListener: SurfaceTextureListener = object : SurfaceTextureListener {
        override fun onSurfaceTextureCreated(surfaceTexture: SurfaceTexture) {
            setSurface("h264", surfaceTexture)
            // This applies a size that arrived before the texture existed. For example, a 1280x720
            // report followed by texture creation sets the surface and buffer to 1280x720. With
            // zero sizes nothing is set.
            if (mWidth > 0 && mHeight > 0) {
                setSurfaceSize(mWidth, mHeight)
                mH264SurfaceTexture?.setDefaultBufferSize(mWidth, mHeight)
            }
        }

        override fun onSurfaceTextureUpdating(surfaceTexture: SurfaceTexture) {

        }

        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {

        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return false
        }

    }

    /**
     * This block must stay below the listener property. Properties initialize in declaration
     * order, so moving it above would pass an uninitialized listener to the base init.
     */
    init {
        super.init(handler, mSurfaceTextureListener)
    }

}
