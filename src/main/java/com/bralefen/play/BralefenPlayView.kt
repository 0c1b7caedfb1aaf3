/*
 * Wraps one on-demand video player in a layout that holds a texture view for the picture and an
 * image view used as a still cover. open tears down any earlier player, creates a new one, and
 * sets up its callbacks. It then marks the texture view as playing and prepares the video
 * asynchronously, starting playback on prepare unless autoInit is off. Info, video-size and
 * completion callbacks are handed to JobWorker.submitOnUiThread as task objects that update the
 * views, while buffering, progress and error callbacks act directly. setPreviewLayoutParams sizes
 * and centres the texture view from this view's size, the video's size and the scale type.
 */
package com.bralefen.play

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bralefen.R
import com.bralefen.utils.JobWorker
import com.elnoro.chat.databinding.BralefenPlayviewBinding
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.QHVCPlayer
import com.qihoo.videocloud.view.QHVCTextureView

/**
 * Plays one video url through QHVCPlayer into a QHVCTextureView. The cover image over it keeps
 * the last frame once playback has finished.
 */
class BralefenPlayView : BaseBralefenPlayView {

    /**
     * Null when no video is open; stop clears it before releasing, so callbacks that go through
     * this field do nothing after that.
     */
    var liveCloudPlayer: QHVCPlayer? = null
    var playView: QHVCTextureView? = null
    var imageBg: ImageView? = null

    /**
     * Stays true while paused; isPause marks the pause, and the info task checks isPause before
     * rendering.
     */
    override var isPlaying = false
    override var isPause = false
    /**
     * Kept even when no player exists, so open can pass it as an option and info 2001 can apply it
     * again.
     */
    var isMute = false
        private set
    private var loop = false
    private var autoInit = true
    private var scaleType = SCALETYPE_CENTER_INSIDE

    /**
     * Filled by onSizeChanged; the video size fields are read by setPreviewLayoutParams, which
     * waits until all four are positive.
     */
    var viewWidth = 0
    var viewHeight = 0
    var playVideoWidth = 0
    var playVideoHeight = 0

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    private fun setupViews() {
        BralefenPlayviewBinding.inflate(LayoutInflater.from(context), this, true)
        playView = findViewById(R.id.play_view)
        imageBg = findViewById(R.id.cover_img)
    }

    override fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    override fun setMute(isMute: Boolean) {
        this.isMute = isMute
        liveCloudPlayer?.setMute(isMute)
    }

    /**
     * When false, open only prepares the video and playback waits for resume.
     */
    override fun setAutoInit(isAuto: Boolean) {
        autoInit = isAuto
    }

    override fun setScaleType(type: Int) {
        scaleType = type
        // Applied at once, so a change made while a video is showing resizes the view immediately.
        setPreviewLayoutParams()
    }

    /**
     * time is the start position in milliseconds. Any video already open is stopped first.
     */
    override fun open(path: String?, time: Int, id: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        // Releases any earlier player so only one is bound to the texture view at a time.
        stop()
        setBackgroundImage(null)
        playView?.visibility = View.VISIBLE
        val player = QHVCPlayer(context)
        liveCloudPlayer = player
        playView?.setPlayer(player)
        player.setDisplay(playView)
        val options = HashMap<String, Any>()
        options["com.qihoo.videocloud.QHVCPlayer.mute"] = isMute
        // A time of 0 or less adds no position option, so playback starts from the beginning.
        if (time > 0) {
            options["com.qihoo.videocloud.QHVCPlayer.position"] = time
        }
        // Without an id, the class TAG is passed in its place.
        player.setDataSource(IQHVCPlayer.PLAYTYPE_VOD, path, id ?: TAG, options)
        player.setOnPreparedListener {
            if (autoInit) {
                // Playback starts on prepare only when autoInit is on; otherwise the caller must
                // call resume.
                resume()
            }
        }
        player.setOnBufferingEventListener(object : IQHVCPlayer.OnBufferingEventListener {
            override fun onBufferingStart(handle: Int) {
                mOnPlayStateListener?.onBufferingStart()
            }

            override fun onBufferingProgress(handle: Int, progress: Int) {
            }

            override fun onBufferingStop(handle: Int) {
                mOnPlayStateListener?.onBufferingStop()
            }
        })
        player.setOnErrorListener(BralefenPlayViewErrorListener(this))
        player.setOnCompletionListener {
            if (loop) {
                // Goes through the field, so once stop() has cleared it the loop step does
                // nothing; isPlaying stays true across loops.
                liveCloudPlayer?.seekTo(0)
                liveCloudPlayer?.start()
            } else {
                isPlaying = false
                // The cover snapshot is taken in the completion task before the listener hears of
                // the end.
                JobWorker.submitOnUiThread(BralefenPlayViewCompletionTask(this))
                mOnPlayStateListener?.onPlayComplete()
            }
        }
        player.setOnVideoSizeChangedListener { _, width, height ->
            JobWorker.submitOnUiThread(BralefenPlayViewSizeChangedTask(this, width, height))
        }
        player.setOnProgressChangeListener { _, total, progress ->
            mOnPlayStateListener?.onProgress(total, progress)
        }
        player.setOnInfoListener { _, what, extra ->
            JobWorker.submitOnUiThread(BralefenPlayViewInfoTask(what, this, extra))
        }
        // The view forwards its surface only while marked playing; the player asks for it
        // (info 2010) before it can prepare.
        playView?.onPlay()
        player.prepareAsync()
    }

    /**
     * Starts a prepared video or continues a paused one.
     */
    fun resume(): Boolean {
        val player = liveCloudPlayer ?: return false
        // A non-zero return from start is treated as failure, and the flags stay as they were.
        if (player.start() != 0) {
            return false
        }
        isPlaying = true
        isPause = false
        return true
    }

    override fun pause(): Boolean {
        val player = liveCloudPlayer ?: return false
        // A paused video still counts as playing, so a second pause calls the player again.
        if (!isPlaying || player.pause() != 0) {
            return false
        }
        isPause = true
        return true
    }

    override fun stop() {
        val player = liveCloudPlayer ?: return
        // The field is cleared before stop and release, so callbacks that run during teardown see
        // no player.
        liveCloudPlayer = null
        isPlaying = false
        isPause = false
        player.stop()
        player.release()
        playView?.onStop()
    }

    /**
     * A null bitmap hides the cover image.
     */
    fun setBackgroundImage(bitmap: Bitmap?) {
        imageBg?.setImageBitmap(bitmap)
        // GONE rather than INVISIBLE, so a hidden cover takes no space in the layout.
        imageBg?.visibility = if (bitmap != null) View.VISIBLE else View.GONE
    }

    fun shotTextureView(): Bitmap? {
        return playView?.bitmap
    }

    /**
     * Sizes the play view inside this view for the video's size and the scale type, centred;
     * SCALETYPE_MAX_MARGIN_TOP fits the width and keeps the video at the top.
     */
    fun setPreviewLayoutParams() {
        val view = playView ?: return
        // Returns until both this view's size and the video's size are known, which also keeps the
        // divisions below from dividing by zero.
        if (viewWidth == 0 || viewHeight == 0 || playVideoWidth <= 0 || playVideoHeight <= 0) {
            return
        }
        val videoRatio = playVideoWidth / playVideoHeight.toFloat()
        val viewRatio = viewWidth / viewHeight.toFloat()
        var width = viewWidth
        var height = viewHeight
        when (scaleType) {
            // View 1080x1920 with video 1920x1080: the video ratio 1.78 exceeds the view ratio
            // 0.56, so the width stays 1080 and the height becomes about 607.
            SCALETYPE_CENTER_INSIDE -> if (videoRatio > viewRatio) {
                height = (viewWidth / videoRatio).toInt()
            } else {
                width = (viewHeight * videoRatio).toInt()
            }
            SCALETYPE_CENTER_OUTSIDE -> if (videoRatio > viewRatio) {
                // The same sizes give a width of about 3413 and a height of 1920, so the picture
                // overflows this view on both sides.
                width = (viewHeight * videoRatio).toInt()
            } else {
                height = (viewWidth / videoRatio).toInt()
            }
            // Width always fills the view; a video taller than the view makes the height larger
            // than viewHeight.
            SCALETYPE_MAX_MARGIN_TOP -> height = (viewWidth / videoRatio).toInt()
        }
        // Any other scale type keeps the full view size and is centred.
        val params = RelativeLayout.LayoutParams(width, height)
        if (scaleType == SCALETYPE_MAX_MARGIN_TOP) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        view.layoutParams = params
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Posted so the new params are applied after the current layout pass rather than during
        // it.
        post { setPreviewLayoutParams() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is set before the listener is called, so the listener sees the new attached
        // state.
        attachedToWindowFlag().set(true)
        mOnViewStateListener?.onViewStateChanged()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedToWindowFlag().set(false)
        mOnViewStateListener?.onViewStateChanged()
    }

    companion object {
        const val TAG = "BralefenPlayView"
    }
}
