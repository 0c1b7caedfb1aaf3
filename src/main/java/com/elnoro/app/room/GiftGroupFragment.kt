/*
 * Hosts the gift and entry-mount animation layer of a live room or of a chat or call with one
 * user. When it has a uid it listens to incoming NIM messages from that user. On first resume it
 * waits for the parent live fragment's chat container to lay out, anchors the left gift views
 * above it, and creates the two animation holders that showGift and showMount feed. The holders
 * are released in onDestroy and the observer in onDestroyView.
 */
package com.elnoro.app.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bralefen.bean.chat.ChatGift
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.databinding.ViewGiftLeftAnimGroupBinding
import com.bralefen.lashou.manager.LaShouMountManager
import com.bralefen.lashou.model.list.MountBean
import com.bralefen.proom.effect.EffectAnimPlayer
import com.bralefen.proom.holder.TuhaoEnterHolder
import com.bralefen.proom.model.GiftModel
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.app.room.audience.holder.GiftAnimHolder
import com.elnoro.app.room.live.LiveMainFragment
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.screenHeight
import com.elnoro.chat.databinding.FragmentGiftGroupBinding
import com.elnoro.uichat.message.ChatGiftAttachment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage

class GiftGroupFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentGiftGroupBinding
    /**
     * The lazy delay keeps this from reading binding before onCreateView assigns it.
     */
    private val giftLeftAnimGroupBinding = lazy { ViewGiftLeftAnimGroupBinding.bind(binding.root) }
    /**
     * Null until the resumed block runs, so shows requested before then are dropped.
     */
    internal var giftAnimHolder: GiftAnimHolder? = null
    internal var tuhaoEnterHolder: TuhaoEnterHolder? = null

    /** In a chat or call with a user (the uid argument), each gift message of that chat brings its gift's big show. */
    private val chatGifts = Observer<List<IMMessage>> { messages ->
        val uid = arguments?.getString("uid")
        // Messages from other sessions and non-gift attachments are skipped, as are gift ids that
        // GiftManagerCache does not know.
        messages.filter { it.sessionId == uid }
            .mapNotNull { (it.attachment as? ChatGiftAttachment)?.gift?.giftid }
            .forEach { id -> GiftManagerCache.getInstance().getGiftModelById(id)?.let { showGift(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        giftAnimHolder?.onDestroy()
        tuhaoEnterHolder?.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters with false, the counterpart of the registration in onViewCreated; this runs
        // even when nothing was registered.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(chatGifts, false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a fragment created with a uid listens to incoming messages.
        if (arguments?.getString("uid") != null) {
            NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(chatGifts, true)
        }
        // The block waits until the view is resumed and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val roomChatContainer =
                findParentLiveFragment?.viewBinding()?.roomChatContainer
            // Waits for layout so that top is real; without a live parent the container is null
            // and the margins use 0.
            roomChatContainer?.awaitLayout()
            // Anchor the left gift animations above the room chat container.
            ConstraintSet().run {
                logD(binding, "roomChatContainer:${roomChatContainer?.height}, ${roomChatContainer?.bottom}, ${roomChatContainer?.top}")
                clone(giftLeftAnimGroupBinding.value.root as ConstraintLayout)
                connect(
                    com.netease.biz_live.R.id.left_anim_view_1,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // The margin is the distance from the container's top to the screen bottom, plus
                // 3dp; for example, a 2000px screen with top 1400px gives 600px + 3dp.
                setMargin(
                    com.netease.biz_live.R.id.left_anim_view_1,
                    ConstraintSet.BOTTOM,
                    screenHeight() - (roomChatContainer?.top ?: 0) + dpToPx(3)
                )
                connect(
                    com.netease.biz_live.R.id.left_anim_view_big,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // Same anchor for the big view, 94dp further up than left_anim_view_1.
                setMargin(
                    com.netease.biz_live.R.id.left_anim_view_big,
                    ConstraintSet.BOTTOM,
                    screenHeight() - (roomChatContainer?.top ?: 0) + dpToPx(97)
                )
                applyTo(giftLeftAnimGroupBinding.value.root as ConstraintLayout)
            }
            // If the effect player is not found, no texture is linked.
            view.findViewById<EffectAnimPlayer>(com.bralefen.R.id.gl2_video_view)
                ?.setTextureView(view.findViewById(com.elnoro.chat.R.id.gift_render_texture))
            // This holder plays showGift effects; the one below plays showMount effects.
            giftAnimHolder = GiftAnimHolder().apply {
                bindGiftModel(GiftModel())
                bindView(view)
                onCreate(0)
            }
            tuhaoEnterHolder = TuhaoEnterHolder().apply {
                bindGiftModel(GiftModel())
                bindView(view)
                onCreate(0)
            }
        }
    }

    /** Queues the big show of a gift sent in the room, when the gift has one. */
    fun showGift(chatGift: ChatGift) {
        // Returns without playing when the bean, its relative info or its property is missing.
        val property = chatGift.mGiftBean?.relativeInfo?.property ?: return
        // Picks the webm effect for webm gifts and the plain one otherwise; a null Android
        // property or effect stops here.
        val effect = property.property_android?.let { if (property.isWebm) it.effectWebm else it.effect } ?: return
        giftAnimHolder?.show(effect, !property.isWebm, false)
    }

    /** Queues the big show of a gift of the gift list (one sent in a chat or call), when the gift has one. */
    fun showGift(gift: com.bralefen.detail.gift.model.GiftModel) {
        // Takes the first entry of the chosen list; a missing property or an empty list skips the
        // show.
        val effect = (if (gift.isWebm) gift.property?.effectWebm else gift.property?.effect)?.firstOrNull() ?: return
        giftAnimHolder?.show(effect, !gift.isWebm, false)
    }

    /** Plays the mount of a user entering the room once its effect is on disk (fetched the first time). */
    fun showMount(mount: MountBean) {
        // On success, the show is posted to the fragment's view so it runs on the main thread; it
        // is skipped once the view is gone.
        LaShouMountManager.getInstance().downloadZip(mount, object : LaShouMountManager.OnDownloadPngListener {
            override fun success(bean: MountBean, prefix: String) {
                view?.post {
                    // Uses the mount passed in, not the callback's bean; webm mounts go through
                    // the video show.
                    if (mount.isWebmEffect) tuhaoEnterHolder?.mountVideoShow(mount, 1, null)
                    else tuhaoEnterHolder?.mountShow(mount, 1, null)
                }
            }

            // A failed download shows nothing.
            override fun fail(bean: MountBean) {}
        })
    }

    /**
     * Walks up the parent fragments to the nearest LiveMainFragment, falling back to the hosting
     * activity if it is one; null when neither matches.
     */
    val findParentLiveFragment: LiveMainFragment?
        get() = run {
            var parent = parentFragment
            while (parent != null) {
                if (parent is LiveMainFragment)
                    break
                parent = parent.parentFragment
            }
            // After the loop, parent is either a LiveMainFragment or null.
            if (parent !is LiveMainFragment) {
                val host: Any? = activity
                if (host is LiveMainFragment) {
                    parent = host
                }
            }
            parent as? LiveMainFragment
        }

    companion object {
        /** The gift show layer of a chat or call with [uid]; [callType] names the call, "null" outside one. */
        fun newInstance(uid: String, callType: String): GiftGroupFragment = GiftGroupFragment().apply {
            // The uid stored here is read back by the message observer and by onViewCreated.
            arguments = Bundle().apply {
                putString("uid", uid)
                putString("callType", callType)
            }
        }
    }
}
