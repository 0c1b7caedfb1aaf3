/*
 * Shows a video introduction for the chat partner given by the uid argument. Once the fragment is
 * resumed, it asks the activity-scoped view model for that user's entity. If one exists, it moves
 * a muted player into chatVideoPlay, plays the entity url, hides the nearest module proxy's banner
 * and wires click listeners. Otherwise it shows the banner. A per-uid MMKV flag picks the full
 * layout with entity texts on the first visit, or only layout1 after that.
 */
package com.elnoro.uichat.videointroduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.chat.entity.entity.HighVideoUserEntity
import com.elnoro.huajiaoplay.SimplePlayStateListener
import com.elnoro.uichat.ElnoroMessageViewModel
import com.elnoro.uichat.UiChatApp
import com.elnoro.uichat.databinding.ChatFragmentVideointroduceBinding
import com.netease.nim.uikit.business.session.module.MyModuleProxy

class ChatVideoIntroduceFragment : Fragment() {
    companion object {}

    lateinit var binding: ChatFragmentVideointroduceBinding

    /**
     * An empty string when the argument is missing; the same value keys both the MMKV flag and the
     * view model lookup.
     */
    private val uid: String by lazy {
        arguments?.getString("uid", "") ?: ""
    }

    /**
     * Lazy, so it is read once and keeps the value stored before this view was set up; the first
     * visit for a uid writes true below.
     */
    val isShow by lazy {
        MMKVUserUtils.instance.getMmkv().getBoolean("KEY_VIDEO_INTRODUCE$uid", false)
    }

    private val viewModel by activityViewModels<ElnoroMessageViewModel>()
    /**
     * Null if the fragment has no context on first access, and lazy keeps that null.
     */
    internal val videoPlayer by lazy {
        context?.run {
            UiChatApp.uiChatImpl.createPlayView(this)
        }
    }

    // Nearest MyModuleProxy among the parent fragments, else the activity if it is one
    internal val moduleProxy by lazy {
        // Walks up the parent fragments until one implements MyModuleProxy.
        var p = parentFragment
        while (p != null && p !is MyModuleProxy) {
            p = p.parentFragment
        }
        (p as? MyModuleProxy) ?: activity as? MyModuleProxy
    }


    internal fun showEntity(entity: HighVideoUserEntity) {
        binding.titleView.text = entity.button
        binding.textView.text = entity.tips
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatFragmentVideointroduceBinding.inflate(
            LayoutInflater.from(requireContext()), container, false
        )
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block starts only once the fragment is resumed and is paused while it is not
        // resumed.
        lifecycleScope.launchWhenResumed {
            val entity = viewModel.getHighVideoUser(uid)
            binding.chatVideoPlay.setRoundCorner(dp2px(9).toFloat())
            if (entity != null) {
                videoPlayer?.run {
                    this.setMute(true)
                    (this.parent as? ViewGroup)?.removeView(this)
                    binding.chatVideoPlay.addView(this)
                    this.setOnPlayStateListener(object : SimplePlayStateListener() {
                        override fun onPlayComplete() {
                            super.onPlayComplete()
                            // imageView2 stays hidden during playback and returns when the video
                            // ends.
                            binding.imageView2.visible()
                        }

                    })
                }
                moduleProxy?.isShowBanner(false)
                // A null url is passed as an empty string.
                videoPlayer?.open(entity.url ?: "")
                binding.imageView2.gone()

                binding.imageView2.setOnClickListener(ChatVideoIntroduceClickListener(this@ChatVideoIntroduceFragment, entity, 0))
                binding.imageView.setOnClickListener(DismissClickListener(binding))
                binding.layout1.setOnClickListener(EntityClickListener(binding, this@ChatVideoIntroduceFragment, entity))
                binding.titleView.setOnClickListener(ChatVideoIntroduceClickListener(this@ChatVideoIntroduceFragment, binding, 1))

                // The flag is written before anything is shown, so every later visit takes the
                // layout1 branch.
                if (isShow) {
                    binding.layout1.visible()
                } else {
                    MMKVUserUtils.instance.getMmkv()
                        .putBoolean("KEY_VIDEO_INTRODUCE$uid", true)
                    binding.layout.visible()
                    showEntity(entity)
                }
            } else {
                moduleProxy?.isShowBanner(true)
            }
        }
    }


}
