package com.elnoro.huajiaoplay

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Both constructors run initView, which does nothing here. No defStyleAttr constructor is offered.
 */
abstract class BaseBralefenPlayView : RelativeLayout {
    /**
     * Typed as SimplePlayStateListener rather than OnPlayStateListener, so callers can also reach
     * onPlayComplete, onProgress and the other extra callbacks.
     */
    var mOnPlayStateListener: SimplePlayStateListener? = null
    var mOnViewStateListener: OnViewStateListener? = null

    interface OnPlayStateListener {

        /**
         * When the playback is stuck, it starts to cache the callback
         * 当播放卡住时开始缓存的回调
         */
        fun onBufferingStart()

        /**
         * When stutter or seek back, it is called when cache completes
         * 播放卡主或者seek后恢复，则缓存完成时回调
         */
        fun onBufferingStop()
    }

    interface OnViewStateListener {
        /**
         * Callback when the UI state is changed
         * 当view的状态发生改变的时候进行回调
         */
        fun onViewStateChanged()
    }

    fun setOnPlayStateListener(listener: SimplePlayStateListener) {
        mOnPlayStateListener = listener
    }

    /**
     * Starts false. ensureVideoDetail sets it, and nothing in this class clears it.
     */
    var isVideoDetail = false

    /**
     * 播放详情页的视频
     */
    fun ensureVideoDetail() {
        isVideoDetail = true
    }

    open fun setOnViewStateListener(listener: OnViewStateListener) {
        mOnViewStateListener = listener
    }

    /**
     * Starts false; the player view sets it while attached to a window.
     */
    private val attachedToWindow = AtomicBoolean(false)

    fun attachedToWindowFlag(): AtomicBoolean = attachedToWindow

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun initView() {

    }


    /**
     * Set whether the video can be played in a loop
     * 设置视频是否可循环播放
     *
     * @param loop true can be played in a loop, false cannot be played in a loop
     * true 循环播放，false 不循环播放
     */
    abstract fun setLoop(loop: Boolean)

    /**
     * Set whether video is muted
     * 设置视频是否为静音播放
     * @param isMute true mute, false no mute
     * true 静音播放，false不静音播放
     */
    abstract fun setMute(isMute: Boolean)

    abstract fun setAutoInit(isAuto: Boolean)

    /**
     * Set video scaling
     * 设置视频的缩放类型
     * @param type one of SCALETYPE_CENTER_INSIDE, SCALETYPE_CENTER_OUTSIDE, SCALETYPE_FIT_XY, SCALETYPE_MAX_MARGIN_TOP
     */
    abstract fun setScaleType(type: Int)

    /**
     * Video playback method
     * 视频播放方法
     *
     * @param path play source
     * 播放资源
     */
    abstract fun open(path: String?, time: Int = 0, id: String? = null)

    abstract fun pause(): Boolean

    abstract fun stop()


    /**
     * return whether video is playing
     * 返回视频是否正在播放
     */
    abstract val isPlaying: Boolean


    /**
     * return  video is pause
     * 返回视频是否在暂停
     */
    abstract val isPause: Boolean

    companion object {
        /**
         * These values are the accepted arguments of setScaleType.
         */
        const val SCALETYPE_CENTER_INSIDE = 0
        const val SCALETYPE_CENTER_OUTSIDE = 1
        const val SCALETYPE_FIT_XY = 2
        const val SCALETYPE_MAX_MARGIN_TOP = 3
    }
}
