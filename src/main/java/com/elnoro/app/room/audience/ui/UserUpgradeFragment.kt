/*
 * Shows user-upgrade banners and guard entries one at a time from a queue. enqueueMsg adds a
 * message and, when busy is false, polls the next one and routes it to showGuard or showUser. busy
 * stays true until scheduleHide hides the views, clears busy and calls enqueueMsg(null) to show
 * the next queued message. Effects play through a TuhaoEnterHolder built in onViewCreated. The
 * holder's success or error callbacks on this listener end the display, while messages without an
 * effect go straight to scheduleHide.
 */
package com.elnoro.app.room.audience.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bralefen.lashou.UserResourcesManager
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.holder.TuhaoEnterHolder
import com.bralefen.proom.model.GiftModel
import com.bralefen.video_render.IGiftInfo
import com.bralefen.video_render.IGiftShowListener
import com.bralefen.video_render.views.RenderTextureView
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.userlevel.UserLevel
import com.elnoro.app.userlevel.setUserLevel
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.runDelayed
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.QueueUtils
import com.elnoro.chat.databinding.FragmentUserupgradeBinding
import java.util.concurrent.atomic.AtomicBoolean

class UserUpgradeFragment : Fragment(), IGiftShowListener {
    var binding: FragmentUserupgradeBinding? = null

    val queue = QueueUtils<RoomChat.UserUpgradeMsg>()
    /**
     * True while a message is on screen; cleared in scheduleHide, or in enqueueMsg when the poll
     * finds nothing.
     */
    var busy = AtomicBoolean(false)

    /**
     * Null before onViewCreated and after onDestroy, and every call uses ?., so effect calls then
     * do nothing.
     */
    var tuhaoHolder: TuhaoEnterHolder? = null

    // Queues the message and shows the next one unless one is already on screen
    @Synchronized
    fun enqueueMsg(msg: RoomChat.UserUpgradeMsg?)
    {
        // A null msg queues nothing and only tries to show what is already waiting, which is how
        // scheduleHide moves to the next message.
        msg?.let {
            synchronized(queue) {
                queue.list?.offer(it)
            }
        }
        if (busy.get()) {
            return
        }

        busy.set(true)

        // Returning here keeps busy true until scheduleHide runs; an empty queue falls through and
        // resets busy.
        queue.poll()?.let {
            if (it.user?.isGuard() == true) {
                showGuard(it)
            } else {
                showUser(it)
            }
            return
        }

        busy.set(false)
    }

    /**
     * Always plays the mount effect, so hiding comes from the listener callbacks; the switch from
     * user group to guard group happens 1000 ms later.
     */
    fun showGuard(msg: RoomChat.UserUpgradeMsg) {
        binding?.root?.visibility = View.VISIBLE
        binding?.effectContainer?.setPadding(0, 0, 0, 0)
        runDelayed(1000) {
            binding?.userGroup?.visibility = View.GONE
            binding?.guardGroup?.visibility = View.VISIBLE
        }
        binding?.guardUserAvatar?.loadImage(requireContext(), msg.user?.avatar ?: "")
        binding?.guardAvatar?.loadImage(requireContext(), msg.user?.guardAvatar ?: "")
        binding?.guardUserName?.text = msg.user?.user_name
        binding?.guardName?.text = msg.user?.guardName
        binding?.guardText?.text = msg.user?.text

        if (msg.resources.isWebmEffect) {
            tuhaoHolder?.mountVideoShow(msg.resources, 1, this)
        } else {
            tuhaoHolder?.mountShow(msg.resources, 1, this)
        }
    }

    /**
     * If the user group is visible, fades in its background and avatar, plus the image, name and
     * level when spanName is true, then hides after 3000 ms. Otherwise it hides at once.
     */
    fun scheduleHide(spanName: Boolean) {
        if (binding?.userGroup?.visibility == View.VISIBLE) {
            fadeIn(binding?.userBackground)
            fadeIn(binding?.userAvatar)
            if (spanName) {
                fadeIn(binding?.upgradeImage)
                fadeIn(binding?.userName)
                fadeIn(binding?.levelContainer)
            }

            // busy must be cleared before enqueueMsg(null), or the busy check there would return
            // and the queue would stall.
            runDelayed(3000) {
                binding?.root?.visibility = View.INVISIBLE
                binding?.userGroup?.visibility = View.GONE
                binding?.guardGroup?.visibility = View.GONE

                busy.set(false)
                enqueueMsg(null)
            }
        } else {
            binding?.root?.visibility = View.INVISIBLE
            binding?.userGroup?.visibility = View.GONE
            binding?.guardGroup?.visibility = View.GONE
            busy.set(false)
            enqueueMsg(null)
        }
    }

    fun showUser(msg: RoomChat.UserUpgradeMsg) {
        binding?.root?.visibility = View.VISIBLE

        val containerH = binding?.effectContainer?.height ?: 0

        // height of a 9:16 area spanning the screen width
        val videoH = screenWidth() * 16f / 9f

        // Example: a 2400 px container and a 1080 px screen width give videoH 1920 and 240 px of
        // padding top and bottom. A container shorter than the 9:16 height, or one not yet laid
        // out (height 0), gives negative padding.
        val paddingV = ((containerH - videoH) / 2f).toInt()

        log("showUser:$paddingV")

        binding?.effectContainer?.setPadding(0, paddingV, 0, paddingV)
        binding?.userGroup?.visibility = View.VISIBLE
        binding?.guardGroup?.visibility = View.GONE

        // With resources, the banner image comes from UserResourcesManager by resource id; without
        // them, anchors and other users get different built-in drawables.
        if (!msg.resources.isNull) {
            binding?.upgradeImage?.setImageDrawable(UserResourcesManager.getInstance().getMountEnterDrawableById(msg.resources.id))
        } else {
            binding?.upgradeImage?.setImageResource(if (msg.user?.isAnchor == true) com.bralefen.R.drawable.ic_userupgrade_anchor else com.bralefen.R.drawable.ic_userupgrade)
        }
        binding?.userAvatar?.loadImage(requireContext(), msg.user?.avatar ?: "")
        binding?.userName?.text = msg.user?.user_name
        binding?.levelLabel?.setUserLevel(
            UserLevel(
                msg.user?.level ?: 1,
                msg.user?.level_name,
                msg.user?.isAnchor ?: false,
                msg.user?.charmLevel ?: 1,
                msg.user?.charmLevelName
            )
        )

        // Every banner view starts transparent; the fades in scheduleHide and in the delayed block
        // below make them visible again.
        binding?.userBackground?.alpha = 0f
        binding?.upgradeImage?.alpha = 0f
        binding?.userAvatar?.alpha = 0f
        binding?.userName?.alpha = 0f
        binding?.levelContainer?.alpha = 0f

        // Only spanName with a resource plays the effect, and the hide then waits for
        // onShowSuccessed or onShowGiftError. The effect path fades image, name and level after
        // 1000 ms, and scheduleHide(false) later fades background and avatar.
        if (msg.spanName && !msg.resources.isNull) {
            if (msg.resources.isWebmEffect) {
                tuhaoHolder?.mountVideoShow(msg.resources, 1, this)
            } else {
                tuhaoHolder?.mountShow(msg.resources, 1, this)
            }
            runDelayed(1000) {
                fadeIn(binding?.upgradeImage)
                fadeIn(binding?.userName)
                fadeIn(binding?.levelContainer)
            }
        } else {
            scheduleHide(true)
        }
    }

    /**
     * Always starts from alpha 0, whatever the current alpha, and rises linearly to 1 over 300 ms.
     */
    fun fadeIn(view: View?) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).apply {
            interpolator = LinearInterpolator()
            duration = 300
        }.start()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserupgradeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        // Dropping pending messages keeps the queue from showing anything once the fragment is
        // gone.
        queue.list?.clear()

        binding?.apply {
            tuhaoHolder?.onDestroy()
            tuhaoHolder = null
            // The effect views are removed only if the player added in onViewCreated is still in
            // the container.
            if (effectContainer.findViewById<View>(com.netease.biz_live.R.id.gl2_video_view) != null) {
                effectContainer.removeAllViews()
            }
        }

        super.onDestroy()
    }

    override fun onShowStart() {

    }

    override fun onDownloadFailed(info: IGiftInfo?) {

    }

    /**
     * Success and error both end the display the same way, so busy is cleared and the next message
     * can run.
     */
    override fun onShowSuccessed() {
        scheduleHide(false)
    }

    override fun onShowGiftError(info: IGiftInfo?) {
        scheduleHide(false)
    }

    override fun onGiftBestTime() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return

        binding.root.visibility = View.INVISIBLE

        val context = requireContext()

        val effectAnimPlayer = EffectAnimPlayer(context)
        effectAnimPlayer.id = com.netease.biz_live.R.id.gl2_video_view
        // Both views are inserted at index 0, so the texture view ends up drawn below the player,
        // which renders onto it via setTextureView.
        binding.effectContainer.addView(effectAnimPlayer, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))

        val renderTextureView = RenderTextureView(context)
        binding.effectContainer.addView(renderTextureView, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))

        effectAnimPlayer.setTextureView(renderTextureView)

        // Until this runs, tuhaoHolder is null and effect calls from showUser and showGuard do
        // nothing.
        val holder = TuhaoEnterHolder()
        tuhaoHolder = holder
        holder.bindGiftModel(GiftModel())
        holder.bindView(this.binding?.root)
        holder.onCreate(0)
    }
}
