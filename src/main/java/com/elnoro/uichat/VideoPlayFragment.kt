/*
 * Plays a chat message's video attachment on a SurfaceView, with play/pause, seeking, a progress
 * readout and saving the file to the photo album. initView reads the message from the arguments
 * and starts a download when the video isn't ready. It then sizes the surface to the video's
 * aspect ratio and wires the controls. A MediaPlayer is created in onResume and released in
 * onPause. playVideo needs both that player and a created surface, so playback starts from
 * surfaceCreated, onResume or the download-finished flow, whichever comes once the other
 * conditions hold. playState is shared by the play button, seek listener, polling loop and player
 * callbacks.
 */
package com.elnoro.uichat

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.Utils
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.logWithTag
import com.elnoro.uichat.databinding.ChatFragmentVideoplayBinding
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect


import java.text.SimpleDateFormat
import java.util.TimeZone

class VideoPlayFragment : BaseFragment<VideoPlayViewModel, ChatFragmentVideoplayBinding>() {

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The message arrives as a Serializable under "message"; if it is missing or not an
        // IMMessage it stays null, and later code reaches it only through safe calls.
        viewModel.message = arguments?.getSerializable("message") as? IMMessage
        // Paired with registerObservers(false) in onDestroy.
        viewModel.registerObservers(true)

        if (!viewModel.isVideoReady(viewModel.message)) {
            // The download task is kept on the view model as loadTask; it starts only when
            // isVideoReady is false, and its result comes back through transferredFlow in
            // initData.
            viewModel.loadTask = NIMClient.getService(MsgService::class.java)
                .downloadAttachment(viewModel.message, false)
        }

        binding?.apply {
            // A ready video skips the download views and shows imageView3, the save button;
            // initData makes the same switch when the download finishes.
            if (viewModel.isVideoReady(viewModel.message)) {
                group.hide()
                imageView3.show()
            }
            val attachment = viewModel.message?.attachment as? VideoAttachment
            val videoWidth = attachment?.width ?: 0
            val videoHeight = attachment?.height ?: 0
            // Fits the surface inside the root while keeping the video's ratio, e.g. root
            // 1080x1920 (0.5625) and video 1920x1080 (1.78): the root ratio is not larger, so
            // width 1080 and height 1080*1080/1920 = 607.
            if (videoWidth > 0 && videoHeight > 0) {
                lifecycleScope.launchWhenResumed {
                    // The root size is read only after awaitLayout resumes, and the sizing is
                    // skipped if either side is still 0.
                    binding?.rootView?.awaitLayout()
                    val rootViewWidth = binding?.rootView?.width ?: 0
                    val rootViewHeight = binding?.rootView?.height ?: 0
                    if (rootViewWidth > 0 && rootViewHeight > 0) {
                        val rootViewRation = rootViewWidth * 1f / rootViewHeight
                        val videoRatio = videoWidth * 1f / videoHeight
                        val layoutParams = binding?.surfaceView?.layoutParams
                        if (rootViewRation > videoRatio) {
                            // Root wider than the video, e.g. root 2000x1000 (2.0) and video
                            // 1280x720 (1.78): height 1000, width 1280*1000/720 = 1777.
                            layoutParams?.width = (videoWidth * rootViewHeight * 1f / videoHeight).toInt()
                            layoutParams?.height = rootViewHeight
                        } else {
                            layoutParams?.width = rootViewWidth
                            layoutParams?.height = (videoHeight * rootViewWidth * 1f / videoWidth).toInt()
                        }
                    }

                }
            }

            val thumbPath = attachment?.thumbPath
            if (!thumbPath.isNullOrEmpty()) {
                ivBg.loadImage(context, thumbPath)
            }

            imageView1.setOnClickListener {
                pop()
            }

            imageView3.setOnClickListener {
                lifecycleScope.launchWhenResumed {
                    // The current time in milliseconds makes each save a new file name.
                    val path = StorageUtil.getSystemImagePath() + "video_" + System.currentTimeMillis() + ".mp4"
                    // copy's returned length decides success; only a positive length registers the
                    // file with the photo album.
                    val length = AttachmentStore.copy(attachment?.path, path)
                    if (length > 0) {
                        log("保存至：" + path)
                        ToastExt.show("保存至：" + path)
                        Utils.insertMediaToPhotoAlbum(context, path)
                    } else {
                        ToastExt.show("保存失败")
                    }
                }
            }

            val duration = attachment?.duration ?: 0L
            // A video of an hour or longer shows its hours too: 3725000 ms as "1:02:05".
            if (duration >= 3600_000) timeFormat.applyPattern("H:mm:ss")
            textView2.text = timeFormat.format(duration)
            // A provisional max from the attachment duration; onPrepared replaces it with the
            // player's own duration and enables the bar.
            seekBar.max = duration.toInt()
            seekBar.isEnabled = false
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // 拖动开始
                    mediaPlayer?.pause()
                    binding?.imageView4?.setImageResource(R.drawable.dailog_audio_play)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // 拖动结束
                    Tracker.onClick(seekBar)
                    logWithTag(
                        "VideoPlay",
                        "onStopTrackingTouch:" + seekBar?.progress + ", " + seekBar?.max
                    )
                    // From API 26 the two-argument seekTo with SEEK_CLOSEST lands on the nearest
                    // frame; older devices use the int overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer?.seekTo(
                            (seekBar?.progress ?: 0).toLong(),
                            MediaPlayer.SEEK_CLOSEST
                        )
                    } else {
                        mediaPlayer?.seekTo(
                            seekBar?.progress ?: 0
                        )
                    }
                    if (playState == statePlaying) {
                        binding?.imageView4?.setImageResource(R.drawable.dailog_audio_puase)
                        mediaPlayer?.start()
                    }
                }
            })

            imageView4.setOnClickListener {
                // stateIdle is set only by the completion listener. From idle the else branch
                // re-prepares the video from the start through playVideo, whose onPrepared moves
                // the state to statePlaying.
                when (playState) {
                    statePlaying -> {
                        imageView4.setImageResource(R.drawable.dailog_audio_play)
                        playState = statePaused
                        mediaPlayer?.pause()
                    }
                    statePaused -> {
                        imageView4.setImageResource(R.drawable.dailog_audio_puase)
                        playState = statePlaying
                        mediaPlayer?.start()
                    }
                    else -> {
                        playState = statePaused
                        playVideo()
                    }
                }
            }

            rootView.setOnClickListener {
                if (controlsLayout.visibility == View.VISIBLE) {
                    controlsLayout.hide()
                } else {
                    controlsLayout.show()
                }
            }

            surfaceHolder = surfaceView.holder
            surfaceHolder?.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    // The flag makes each surface creation trigger at most one playVideo;
                    // surfaceDestroyed clears it so a recreated surface starts playback again.
                    if (!surfaceReady) {
                        surfaceReady = true
                        if (viewModel.isVideoReady(viewModel.message)) {
                            playVideo()
                        }
                    }
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {

                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    surfaceReady = false
                }
            })

            // 每500毫秒刷新播放进度
            lifecycleScope.launchWhenResumed {
                // launchWhenResumed suspends this loop while the fragment isn't resumed. Each 500
                // ms tick updates the elapsed text and bar only while the player is actually
                // playing.
                while (true) {
                    delay(500)
                    if (playState == statePlaying &&
                        mediaPlayer != null && mediaPlayer?.isPlaying == true
                    ) {
                        val position = mediaPlayer?.currentPosition
                        logWithTag("VideoPlay", "setPalyView:" + position)
                        // Uses the shared timeFormat, so once the duration switched it to H:mm:ss,
                        // the elapsed time shows hours too.
                        binding?.textView3?.text = timeFormat.format(position)
                        binding?.seekBar?.progress = position ?: 0
                    }

                }

            }

        }
    }

    var mediaPlayer: MediaPlayer? = null
    var surfaceHolder: SurfaceHolder? = null
    var surfaceReady = false
    /**
     * UTC keeps a millisecond count formatted as elapsed time with no local offset: 65000 gives
     * "01:05".
     */
    val timeFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    val statePlaying = 1
    val statePaused = 2
    val stateIdle = 3
    /**
     * Starts as statePaused, so the first button press before preparation takes the paused branch
     * rather than calling playVideo.
     */
    var playState = statePaused

    fun playVideo() {
        // With no player, before onResume or after onPause, nothing happens.
        val player = mediaPlayer ?: return
        if (player.isPlaying) {
            player.stop()
        } else {
            // A stopped player must first be attached to the surface, so without a created surface
            // this returns and surfaceCreated calls again later.
            if (!surfaceReady) return
            player.setDisplay(surfaceHolder)
        }
        // reset returns the player to idle so a new data source can be set after an earlier
        // preparation.
        player.reset()
        try {
            player.setDataSource((viewModel.message?.attachment as? VideoAttachment)?.path)
        } catch (e: Exception) {
            ToastExt.show("播放失败")
            e.printStackTrace()
            // On a bad path the player stays idle and playState is not changed.
            return
        }
        player.setOnCompletionListener {
            //播放完成回调
            binding?.imageView4?.setImageResource(R.drawable.dailog_audio_play)
            playState = stateIdle
        }
        player.setOnErrorListener { mp, what, extra ->
            //播放错误回调
            ToastExt.show("播放失败")
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            true
        }
        // Playback begins only here, once prepareAsync finishes; the controls are shown for 3
        // seconds, then hidden.
        player.setOnPreparedListener {
            //视频加载完回调
            binding?.seekBar?.isEnabled = true
            binding?.seekBar?.max = mediaPlayer?.duration ?: 0
            binding?.imageView4?.setImageResource(R.drawable.dailog_audio_puase)
            mediaPlayer?.start()
            playState = statePlaying
            lifecycleScope.launchWhenResumed {
                binding?.controlsLayout?.show()
                delay(3000)
                binding?.controlsLayout?.hide()
            }
        }
        player.setOnVideoSizeChangedListener { mp, width, height ->
            //视频尺寸变化回调
            binding?.apply {
                // The same fit as in initView, but using the dimensions the player reports after
                // decoding instead of the attachment's metadata.
                val rootWidth = rootView.width
                val rootHeight = rootView.height
                if (rootWidth > 0 && rootHeight > 0) {
                    val rl = rootWidth * 1F / rootHeight
                    val videoRatio = width * 1F / height
                    val layoutParams = surfaceView.layoutParams
                    if (rl > videoRatio) {
                        layoutParams.width = (width * rootHeight * 1F / height).toInt()
                        layoutParams.height = rootHeight
                    } else {
                        layoutParams.width = rootWidth
                        layoutParams.height = (height * rootWidth * 1F / width).toInt()
                    }
                }
            }
        }
        // prepareAsync returns at once; start happens in the prepared listener.
        player.prepareAsync()
    }

    override fun initData() {
        lifecycleScope.launchWhenResumed {
            viewModel.transferredFlow.collect {
                // true means the attachment finished downloading: the save button replaces the
                // progress views and playback starts; false asks the user to retry.
                if (it) {
                    binding?.imageView3?.show()
                    binding?.group?.hide()
                    playVideo()
                } else {
                    ToastExt.show("下载失败，请重试")
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.progressFlow.collect {
                binding?.textView1?.let { view ->
                    view.text = "$it%"
                }
            }
        }

    }

    override fun onDestroy() {
        viewModel.registerObservers(false)
        super.onDestroy()
    }

    override fun onPause() {
        // The player is stopped, reset, released and cleared on every pause, so returning to the
        // screen always starts a fresh player from the beginning.
        mediaPlayer?.apply {
            if (isPlaying){
                stop()
            }
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onPause()
    }

    override fun onResume() {
        // A new player for each resume; if the video is not ready yet, playback waits for
        // transferredFlow, and if the surface is not yet created, surfaceCreated starts it.
        mediaPlayer = MediaPlayer()
        if (viewModel.isVideoReady(viewModel.message)) {
            playVideo()
        }
        super.onResume()
    }

    /**
     * Both status bar hooks of the base fragment are answered with false for this screen.
     */
    override fun statusBarView(): Boolean {
        return false
    }

    override fun getStatusBarDarkFont(): Boolean = false

    companion object
}
