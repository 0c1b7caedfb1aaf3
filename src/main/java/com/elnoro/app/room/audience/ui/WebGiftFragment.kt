/*
 * Plays gift animations that arrive through a shared flow inside this fragment's frame layout.
 * While the view is resumed, onViewCreated collects GiftFlowUtils.giftFlow. The first gift adds an
 * EffectAnimPlayer and a RenderTextureView to frameLayout1, links them, builds a GiftAnimHolder
 * bound to that frame, and waits for layout. Every gift is then copied into a GiftPropertyEffect
 * and handed to the holder, and onDestroy releases the holder and empties the frame. The
 * IGiftShowListener callbacks only log.
 */
package com.elnoro.app.room.audience.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.bean.comment.GiftPropertyEffect
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.model.GiftModel
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.bralefen.video_render.views.RenderTextureView
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.app.room.audience.holder.GiftAnimHolder
import com.elnoro.baselibrary.utils.GiftFlowUtils
import com.elnoro.baselibrary.utils.logMessage
import com.elnoro.chat.databinding.FragmentWebgiftBinding
import com.netease.biz_live.R
import kotlinx.coroutines.flow.collect

class WebGiftFragment : Fragment(), IGiftShowListener {

    /**
     * Set in onCreateView and null before that, so every access goes through a safe call and does
     * nothing before inflation.
     */
    private var binding: FragmentWebgiftBinding? = null

    /**
     * Created lazily on the first collected gift and released in onDestroy; it stays null if no
     * gift ever arrives.
     */
    private var animHolder: GiftAnimHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWebgiftBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The holder is destroyed before its views are removed, and the frame is cleared only if the
     * player view was added, which happens after the first gift.
     */
    override fun onDestroy() {
        binding?.run {
            animHolder?.onDestroy()
            animHolder = null
            frameLayout1.findViewById<View>(R.id.gl2_video_view)?.let {
                frameLayout1.removeAllViews()
            }
        }
        super.onDestroy()
    }

    override fun onDownloadFailed(info: IGiftInfo?) {
        logMessage("onDownloadFailed")
    }

    override fun onGiftBestTime() {
        logMessage("onGiftBestTime")
    }

    override fun onPause() {
        Tracker.a
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.a
        u_2.f(this)
        super.onResume()
    }

    override fun onShowGiftError(info: IGiftInfo?) {
        logMessage("onShowGiftError")
    }

    override fun onShowStart() {
        logMessage("onShowStart")
    }

    override fun onShowSuccessed() {
        logMessage("onShowSuccessed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local to this view creation, so a recreated view starts uninitialised and builds fresh
        // player views.
        var init = false

        // Collection is suspended whenever the fragment is not resumed and ends with the view
        // lifecycle, so gifts are never shown into a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {

            GiftFlowUtils.giftFlow.collect { gift ->
                // Set up the player views and the animation holder on the first gift only
                if (!init) {
                    val contentFrame = binding?.frameLayout1
                    val player = EffectAnimPlayer(requireContext())
                    player.id = R.id.gl2_video_view
                    // Index 0 puts the player beneath the texture view added at index 1, and -1
                    // means MATCH_PARENT, so both fill the frame.
                    contentFrame?.addView(player, 0, FrameLayout.LayoutParams(-1, -1))

                    val textureView = RenderTextureView(requireContext())
                    contentFrame?.addView(textureView, 1, FrameLayout.LayoutParams(-1, -1))

                    player.setTextureView(textureView)

                    // Releases any existing holder before it is replaced, so two holders never
                    // drive the same frame.
                    animHolder?.onDestroy()
                    animHolder = GiftAnimHolder().apply {
                        bindGiftModel(GiftModel())
                        bindView(contentFrame)
                        onCreate(0)
                    }

                    // Suspends until the frame has been laid out, so the first show gets views
                    // with real sizes; init is only set after this returns.
                    binding?.frameLayout1?.awaitLayout()
                    init = true
                }

                // The second argument is true only when gift.type is 0, and the third is always
                // false.
                animHolder?.show(
                    GiftPropertyEffect().apply {
                        ext = gift.ext
                        url = gift.url
                        ver = gift.ver
                        md5 = gift.md5
                    },
                    gift.type == 0,
                    false,
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
