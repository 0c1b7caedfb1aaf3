/*
 * Full-screen video screen that plays the media at the "path" argument through an RtcEngineUtils
 * and MediaPlayerUtils pair bound to videoView. initView creates the two helpers once, opens the
 * url and binds the view. onDestroy releases the media player and drops both references.
 * FLAG_SECURE is set on the host activity's window while the screen exists. Errors and completion
 * are shown as toasts once the fragment is resumed, and completion pops the fragment when
 * closeWhenComplete is true.
 */
package com.elnoro.chat.blindmatchnew

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.databinding.FragmentBlindmatchnewvideoBinding
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import com.elnoro.chat.roomlive.audience.rtc.MediaPlayerUtils
import com.elnoro.chat.roomlive.audience.rtc.RtcEngineUtils

class BlindMatchNewVideoFragment: BaseFragment<EmptyModel, FragmentBlindmatchnewvideoBinding>(), RtcListener {
    private var rtcEngineUtils: RtcEngineUtils? = null

    private var mediaPlayerUtils : MediaPlayerUtils? = null

    private val path by lazy {
        // A missing argument gives an empty path, which is still passed to openUrl.
        arguments?.getString("path") ?: ""
    }

    private val isClose by lazy {
        arguments?.getBoolean("closeWhenComplete",false) ?: false
    }

    override fun initView(view: View, bundle: Bundle?) {

        // FLAG_SECURE blocks screenshots and screen recording of the whole activity window, so
        // onDestroy must clear it.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        binding?.apply {
            setHeightToImmersionBar(viewTop)
            imageView.setOnClickListener { pop() }
            // The null checks keep the helpers when the view is recreated. The media player is
            // built after the engine because it takes rtcEngine.
            if (rtcEngineUtils==null){
                rtcEngineUtils=RtcEngineUtils(requireContext(),this@BlindMatchNewVideoFragment)
            }
            if (mediaPlayerUtils==null){
                mediaPlayerUtils=MediaPlayerUtils(
                    rtcEngineUtils?.rtcEngine,
                    7, this@BlindMatchNewVideoFragment
                )
            }
            mediaPlayerUtils?.openUrl(path)
            rtcEngineUtils?.bindView(mediaPlayerUtils,videoView)
        }
    }

    override fun onLinkPlayerError(s: String) {

    }

    override fun onPlaying() {

    }

    override fun onLinkPlaying() {

    }

    override fun getAnimation(): PresentAnimation {
       return PresentAnimation.Fade
    }

    override fun statusBarView(): Boolean {
        return false
    }

    override fun getStatusBarDarkFont(): Boolean {
       return false
    }

    override fun onPlayerError(error: String) {
        log("播放失败:$error")
        // launchWhenResumed holds the toast until the fragment is resumed.
        lifecycleScope.launchWhenResumed { ToastExt.show("播放失败") }
    }

    override fun bgColor(): Int {
        return R.color.c2b002f
    }

    override fun onCompleted() {
        // The pop also waits for the resumed state, so it does not run while the fragment is
        // paused.
        lifecycleScope.launchWhenResumed {
            ToastExt.show("播放完成")
            if (isClose) {
                pop()
            }
        }
    }

    override fun onDestroy() {
        // The player is released before both references are dropped. The flag is cleared before
        // super.onDestroy while requireActivity is still usable.
        mediaPlayerUtils?.release()
        mediaPlayerUtils=null
        rtcEngineUtils=null
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    companion object
}
