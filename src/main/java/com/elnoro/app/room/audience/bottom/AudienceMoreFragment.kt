/*
 * Builds the audience "more" panel from parcelled AudienceMoreArgs, showing or hiding the admin,
 * author, video, favorite, lock and gift-effect items according to those flags. Taps on each item
 * go to AudienceMoreClickListener or BindingClickListener, chosen by an integer code. onAttach
 * finds the Listener that the rest of the screen can call back. After inflation, the panel asks
 * AudienceMoreGameService for the room's games and adds one MoreGameView per entry. Unread message
 * counts reach onCount between the registration in onViewCreated and the removal in onDestroy, and
 * they drive the unread dot.
 */
package com.elnoro.app.room.audience.bottom

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.fragment.ViewClickActions
import com.elnoro.app.im.MessageUtils
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.R
import com.elnoro.chat.room.live.main.bottom.LiveBottomInterface
import com.elnoro.chat.databinding.FragmentAudienceBottomMoreBinding
import kotlinx.parcelize.Parcelize

class AudienceMoreFragment : Fragment(), LiveBottomInterface,
    MessageUtils.OnTotalUnreadCountListener {
    interface Listener {
        fun onReportClick()
        fun onShareClick()
        fun onMuteClick()
        fun onFavoriteChanged(isFavorite: Boolean)
        fun onGiftClick()
        fun onAdminClick()
        fun onLockRoomChanged(locked: Boolean)
        fun onGameClick(key: String)
        fun onLeaveClick()
        fun onKickClick()
    }

    /** The nearest parent fragment that listens, else the activity. */
    var listener: Listener? = null
    /**
     * Read in onCreateView from the "audience_more" argument key. When that key is missing, this
     * stays null and every `args?.` check below falls to false, so the panel looks the same as one
     * for a non-admin video room.
     */
    private var args: AudienceMoreArgs? = null
    /**
     * Set in onCreateView. onCount relies on this, and it is safe there because the unread
     * listener is registered only in onViewCreated, which runs after inflation.
     */
    lateinit var binding: FragmentAudienceBottomMoreBinding
    /**
     * A count of zero or below hides the dot. For example, 3 shows it and 0 hides it.
     */
    override fun onCount(count: Int) {
        binding.unreadDot.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Falls back to the application context when the fragment is detached. The caller must make
     * sure LiveUtils.isOnMic already holds a value, because the `!!` throws on null. The mic flag
     * is sent as a yes or no string.
     */
    fun reportDialogClick(btn: String) {
        val c = context ?: App.getApp()
        StatisticsUtils.onEvent(
            c,
            "audroom_more_panel_ck",
            mapOf(
                "audroom_more_panel_ck___roomid" to LiveUtils.roomId,
                "audroom_more_panel_ck___uid" to UserUtils.getUser().uid,
                "audroom_more_panel_ck___mic" to if (LiveUtils.isOnMic.value!!) "是" else "否",
                "audroom_more_panel_ck___btn" to btn
            )
        )
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Walks up the parent fragment chain and stops at the first parent that implements
        // Listener. If no parent does, it falls back to the activity, and if that doesn't
        // implement Listener either, listener stays null.
        var parent = parentFragment
        while (parent != null && parent !is Listener) parent = parent.parentFragment
        listener = parent as? Listener ?: activity as? Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAudienceBottomMoreBinding.inflate(inflater, container, false)
        args = arguments?.getParcelable("audience_more");
        // Only an explicit true shows the four admin items. A false value or null args hides all
        // four.
        if (args?.isProomAdmin == true) {
            binding.manageItem.visibility = View.VISIBLE
            binding.settingItem.visibility = View.VISIBLE
            binding.noticeItem.visibility = View.VISIBLE
            binding.lockItem.visibility = View.VISIBLE
        } else {
            binding.manageItem.visibility = View.GONE
            binding.settingItem.visibility = View.GONE
            binding.noticeItem.visibility = View.GONE
            binding.lockItem.visibility = View.GONE
        }
        // The author row appears only when authorId is neither null nor empty.
        binding.authorItem.visibility = if (args?.authorId.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The integer picks the action AudienceMoreClickListener runs; codes 0 to 8 each appear once
        // here.
        binding.reportItem.setOnClickListener(AudienceMoreClickListener(this, 0))
        binding.messageItem.setOnClickListener(ViewClickActions.viewClickActionListener)
        binding.authorItem.setOnClickListener(AudienceMoreClickListener(this, 2))
        // In audio rooms the video row is removed from its parent instead of set to GONE, and
        // requestLayout makes the root measure again without it.
        if (args?.isAudio == true) {
            val parent = binding.videoItem.parent
            if (parent is ViewGroup) {
                parent.removeView(binding.videoItem)
            }
            binding.root.requestLayout()
        } else {
            binding.videoItem.setOnClickListener(AudienceMoreClickListener(this, 3))
        }
        binding.shareItem.setOnClickListener(AudienceMoreClickListener(this, 4))
        // otherGiftEffect defaults to true, which shows the "close" icon. Only an explicit false
        // shows the "open" one.
        binding.giftEffectItem.setup(
            if (args?.otherGiftEffect == true) R.drawable.im_line_panel_gifteffect_close
            else R.drawable.im_line_panel_gifteffect_open,
            "礼物特效"
        )
        val isFavorites = args?.isFavorites == true;
        binding.favoriteItem.setup(
            if (isFavorites)
                R.drawable.im_line_panel_favorite_active
            else R.drawable.im_line_panel_favorite,
            if (isFavorites) "取消收藏" else "收藏"
        )
        // isLockProom is nullable, so `== true` treats null the same as unlocked.
        val isLockProom = args?.isLockProom == true
        binding.lockItem.isSelected = isLockProom;
        binding.lockItem.setup(
            if (isLockProom)
                R.drawable.im_line_panel_lock_active
            else R.drawable.im_line_panel_lock,
            if (isLockProom) "解锁" else "锁房"
        )
        binding.favoriteItem.isSelected = args?.isFavorites == true
        binding.giftEffectItem.setOnClickListener(AudienceMoreClickListener(this, 5))
        binding.minimizeItem.setOnClickListener(AudienceMoreClickListener(this, 6))
        // The favorite and lock items use BindingClickListener with codes 1 and 0, and they pass
        // the binding along with the fragment.
        binding.favoriteItem.setOnClickListener(
            BindingClickListener(
                this, binding, 1
            )
        )
        binding.settingItem.setOnClickListener(AudienceMoreClickListener(this, 7))
        binding.noticeItem.setOnClickListener(AudienceMoreClickListener(this, 8))
        binding.manageItem.setOnClickListener(AudienceMoreClickListener(this, 1))
        binding.lockItem.setOnClickListener(
            BindingClickListener(
                this, binding, 0
            )
        )
        // A null liveId is sent as an empty string.
        val params = MoreGameParam(liveId = args?.liveId ?: "")

        // The first branch of the result is empty, so that outcome leaves the game title and
        // container in their inflated state.
        AudienceMoreGameService.run(params) { either ->
            either.either({
            }, {
                // A null entity or a null list becomes an empty list, and the section stays
                // hidden.
                val list = it?.list ?: listOf<MoreGameList>()
                // The callback can arrive after the fragment's context is gone. In that case, and
                // when the list is empty, no views are touched.
                if (list.isNotEmpty() && !isContextDestroyed(context)) {
                    binding.gameTitle.visible()
                    val containerView = binding.gameContainer;
                    containerView.visible()
                    list.forEachIndexed { index, item ->

                        MoreGameView(containerView.context)?.apply {
                            setOnClickListener(item.url)
                            val img = item.icon
                            val text = item.title
                            // Inside apply, a binding member of MoreGameView, if one exists, takes
                            // precedence over the fragment's binding field, because the apply
                            // receiver is the innermost implicit receiver.
                            binding?.run {
                                toolsIcon.loadImage(context, img)
                                toolsName.text = text
                            }
                            // Runs once for each game entry while its view is built, not when it
                            // is tapped, and records the game title as the btn value.
                            reportDialogClick(item.title)
                        }?.run {
                            containerView.addView(this)
                        }
                    }
                }
            })
        }

        return binding.root
    }

    override fun onDestroy() {
        // Removes the registration made in onViewCreated, so onCount stops arriving once the
        // fragment is destroyed.
        MessageUtils.removeOnTotalUnreadCount(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MessageUtils.setOnTotalUnreadCount(this)
    }

    companion object {
        /**
         * Parcelled under the "audience_more" key. authorId and liveId have no defaults, so
         * callers must pass them, even as null.
         */
        @Parcelize
        data class AudienceMoreArgs(
            val authorId: String?,
            val liveId: String?,
            val otherGiftEffect: Boolean = true,
            val isAudio: Boolean = false,
            val isFavorites: Boolean = false,
            val isProomAdmin: Boolean = false,
            val isLockProom: Boolean? = false,
        ) : Parcelable
    }
}
