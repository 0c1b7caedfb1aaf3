/*
 * Shows a splash picture taken from OpenPictureUtils.currentPicture and reports the end through
 * the Listener interface. The listener is found on first use by walking up the parent fragments,
 * falling back to the activity. With no current picture it finishes at once. Otherwise a tap on
 * the picture may open its link, an optional skip label ends early, and a countdown ticks once per
 * second before finishing.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.utils.OpenPictureUtils
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.databinding.FragmentOpenpictureBinding
import kotlinx.coroutines.delay

/**
 * 开屏背景页
 */
class OpenPictureFragment : Fragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    interface Listener {
        fun onFinished()
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentOpenpictureBinding

    /**
     * Resolved once on first access, so the parents or activity must already be attached; the
     * value stays null if none implements Listener.
     */
    private val listener by lazy {
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is Listener) {
            parent = parent.parentFragment
        }
        parent as? Listener ?: activity as? Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentOpenpictureBinding.inflate(inflater, container, false).run {
            this@OpenPictureFragment.binding = this
            this.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picture = OpenPictureUtils.currentPicture ?: run {
            listener?.onFinished()
            return
        }
        binding.root.setOnClickListener {
            OpenPictureUtils.openPageIfHasLink(activity, picture)
        }
        binding.ivOpen.loadImage(activity, picture.image)
        if (picture.isSkip) {
            binding.tvSkip.setOnClickListener {
                listener?.onFinished()
            }
        }

        // For example, a showTime of 3 shows 3, 2 and 1 one second apart ("跳过  3" and so on when
        // skippable), then finishes. A showTime of zero or less finishes immediately, and the
        // countdown pauses while the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            var time = picture.showTime
            while (time > 0) {
                binding.tvSkip.text = if (picture.isSkip) "跳过  $time" else "$time"
                delay(1000)
                time--
            }
            listener?.onFinished()
        }
    }
}
