/*
 * Drives the audience-side top bar of a live room. It finds a Listener higher in the fragment
 * chain or on the activity, reads the current AgoraAudienceBean from it, and fills the avatar,
 * nickname, coin count, follow, favorite and fans-group views from that bean. Quick rooms
 * (isProom) show the room name, ID and fire count with a favorite button. Other rooms show the
 * anchor, follow button, guard icon and fans-group badge. The update methods write follow and
 * favorite results back into the bean, so later reads agree with the screen.
 */
package com.elnoro.app.room.audience.top

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bralefen.user.UserUtils
import com.elnoro.app.room.live.proom.ProomEntryEntity
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.invisible
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isDestroyed
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.netease.biz_live.R
import com.netease.biz_live.databinding.FragmentRoomTopBinding
import com.netease.biz_live.yunxin.live.audience.utils.StringUtils
import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView
import com.netease.yunxin.nertc.demo.basic.StatusBarConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *@description 观众 顶部 view
 */
class RoomTopFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface Listener {

        /**
         * 根据uid 查询用户信息，展示迷你卡片
         */
        fun showMiniUser(mId: String, callback: (Boolean) -> Unit = {})

        fun onRoomFinish()

        fun getAudience(): AgoraAudienceBean?
    }

    /**
     * Resolved once on first access and then cached by lazy. If no Listener is found at that
     * moment, it stays null for the fragment's life and every listener?. call below does nothing.
     */
    val listener by lazy {
        findListener()
    }

    /**
     * Walks up the parent fragments and returns the nearest one that implements Listener. Only
     * when none does, it falls back to the hosting activity, or null if that is not a Listener
     * either.
     */
    private fun findListener(): Listener? {
        var f: Fragment? = parentFragment
        while (f != null && f !is Listener) {
            f = f.parentFragment
        }
        return if (f is Listener) f else activity as? Listener
    }

    private lateinit var binding: FragmentRoomTopBinding

    /**
     * True when the current quick room is in the user's favorites. It is written only through
     * updateFavoriteState, which keeps it in step with _favoriteState, the collect button and the
     * bean.
     */
    var favorite = false
        private set
    private val _favoriteState = MutableStateFlow(favorite)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentRoomTopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarConfig.statusBarHeight(activity, binding.viewTop)
        // 用户点击handler
        kotlin.run {
            binding.tvAnchorCoinCount.text = "0"
            // The views share RoomTopClickListener and are told apart only by the integer passed
            // with each, 0 through 6 here.
            binding.brAnchorBtn.setOnClickListener(
                RoomTopClickListener(this, 0)
            )
            binding.brCollectBtn.setOnClickListener(
                RoomTopClickListener(this, 1)
            )
            binding.joinFansgroupBtn.setOnClickListener(
                RoomTopClickListener(this, 2)
            )
            binding.anchorJoinedFansgroup.setOnClickListener(
                RoomTopClickListener(this, 3)
            )
            binding.viewAnchor.setOnClickListener(
                RoomTopClickListener(this, 4)
            )
            binding.guardIcon.setOnClickListener(
                RoomTopClickListener(this, 5)
            )

            binding.rvAnchorPortraitList.setOnItemClickListener(object :
                AudiencePortraitRecyclerView.OnItemClickGiftListener {
                override fun onItemClick(position: Int, mId: String) {
                    // Portrait taps open the mini card with the default no-op callback, so nothing
                    // here reacts to its result.
                    listener?.showMiniUser(mId)
                }
            })
            binding.tvAudienceCount.setOnClickListener(
                RoomTopClickListener(this, 6)
            )
        }

        binding.rvAnchorPortraitList.updateAll(ArrayList())
        binding.tvAudienceCount.text = StringUtils.getAudienceCount(0)

        // All action buttons start hidden; invisible keeps their layout space. The room-type
        // branch and the update methods below then reveal the ones that apply.
        binding.brAnchorBtn.invisible()
        binding.proomIconGroup.invisible()
        binding.brCollectBtn.invisible()
        binding.joinFansgroupBtn.invisible()
        binding.anchorJoinedFansgroup.invisible()

        // 显示逻辑
        if (listener?.getAudience()?.isProom == true) {
            // 快速房
            binding.anchorIconGroup.gone()
            binding.proomIconGroup.visible()
            binding.guardIcon.invisible()
            updateProomInfo()
            updateFavoriteState((listener?.getAudience()?.proom as? ProomEntryEntity)?.my_favorite ?: false)
        } else {
            // 非快速房
            binding.proomIconGroup.invisible()
            binding.anchorIconGroup.visible()
            binding.guardIcon.visible()
            // followed holds whether the user already follows, and updateFollowState takes the
            // opposite. A null value counts as followed: ?: true gives !true = false, so the
            // follow button stays hidden.
            updateFollowState(!(listener?.getAudience()?.auchor?.followed ?: true))
        }
        // Passing true skips the coin count, so the "0" set above stays until
        // updateAnchorInfo(false) is called.
        updateAnchorInfo(true)
    }

    fun updateAnchorInfo(updateCoinCount: Boolean) {
        // Every update method first checks context.isDestroyed(), so late callbacks do not touch
        // views once the host is gone.
        if (context.isDestroyed()) return
        // 设置 头像，名称
        binding.ivAnchorPortrait.loadIcon(
            avatar = listener?.getAudience()?.auchor?.avatar,
            frameUrl = listener?.getAudience()?.auchor?.avatar_frame?.url ?: ""
        )
        binding.tvAnchorNickname.text = listener?.getAudience()?.auchor?.nickname
        // The coin count is refreshed only when the flag is false. beans is parsed as a Long and
        // falls back to 0 when it is missing or not numeric, so "12a" shows as 0.
        if (!updateCoinCount) {
            // 更新 主播价值，也就是 流水
            binding.tvAnchorCoinCount.text =
                StringUtils.getCoinCount2(listener?.getAudience()?.live?.beans?.toLongOrNull() ?: 0)
        }
        // 只有非快速房才有
        if (listener?.getAudience()?.isProom != true) {
            //当前是否守护中
            // 守护中的时候显示当前用户头像
            if (listener?.getAudience()?.isGuard == "1") {
                binding.guardIcon.loadIcon(
                    avatar = UserUtils.getUser().avatar ?: "",
                    borderFrameResId = R.drawable.gurad_head_bg
                )
            } else {
                binding.guardIcon.loadIcon(
                    resId = R.drawable.gurad_perch_bg, borderFrameResId = R.drawable.gurad_head_bg
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    // 根据主播uid关注主播
    fun roomTopFocusClickListener(anchorMsg: AgoraAudienceBean?) {
        // Only failures are handled here: the error is shown and updateFollowState(true) brings
        // the follow button back. A missing anchor uid is sent as an empty string.
        FollowUtils.instance.addFollow(
            anchorMsg?.auchor?.uid ?: "",
            anchorMsg?.live_id,
            requestError = { _, error ->
                if (!context.isDestroyed()) {
                    ToastExt.show(error)
                    updateFollowState(true)
                }
            })
    }

    // 收藏/取消收藏
    fun updateCollect(roomId: String?) {
        // Branches on the cached favorite flag. The state changes only inside the success
        // callbacks, so nothing here changes it when no success arrives.
        if (favorite) {
            // cancel
            FollowUtils.instance.deleteFavorites(roomId ?: "", onSuccess = { _, _ ->
                ToastExt.show("取消收藏成功")
                updateFavoriteState(false)
            })
        } else {
            // add
            StatisticsUtils.onEvent(
                context,
                "audroom_follow_ck",
                hashMapOf(
                    "audroom_follow_ck___roomid" to roomId,
                    "audroom_follow_ck___uid" to UserUtils.getUserId(),
                    "audroom_follow_ck___mic" to if (LiveUtils.isOnMic.value) "是" else "否"
                )
            )
            FollowUtils.instance.addFavorites(roomId ?: "", onSuccess = { _, _ ->
                ToastExt.show("收藏成功")
                updateFavoriteState(true)
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProomInfo() {
        if (context.isDestroyed()) return
        // Returns silently unless the bean's proom is a ProomEntryEntity. A missing name or ID
        // falls back to empty text, so the ID line reads "ID:" with no number.
        val detail = listener?.getAudience()?.proom as? ProomEntryEntity ?: return
        binding.tvProomName.text = detail.public_room.prname ?: ""
        binding.tvProomId.text = "ID:${detail.public_room.out_id ?: ""}"
        binding.voiceFireText.text = detail.fire_num
    }

    /**
     * follow = true means the user does not follow yet and the follow button should show. The bean
     * stores the opposite, so true here sets followed = false. Quick rooms have no follow button
     * and are skipped.
     */
    fun updateFollowState(follow: Boolean) {
        if (context.isDestroyed()) return
        if (listener?.getAudience()?.isProom == true) return

        listener?.getAudience()?.auchor?.followed = !follow

        if (follow) {
            binding.brAnchorBtn.visibility = View.VISIBLE
        } else {
            binding.brAnchorBtn.visibility = View.GONE
        }

        //更新庄园显示状态
        val isFansMember = listener?.getAudience()?.isFansMember ?: false
        // The fans-group level defaults to 1 when the bean has none.
        val fansGroupLevel = listener?.getAudience()?.fansGroupLevel ?: 1
        updateFansGroupView(follow, isFansMember, fansGroupLevel)
    }

    fun updateFavoriteState(favorite: Boolean) {
        if (context.isDestroyed()) return
        this.favorite = favorite
        _favoriteState.value = this.favorite
        // The collect button shows only while the room is not a favorite. The value is then copied
        // into the ProomEntryEntity; this step is skipped when proom is null or some other type.
        binding.brCollectBtn.isVisible = !favorite
        val entry = listener?.getAudience()?.proom as? ProomEntryEntity ?: return
        entry.my_favorite = favorite
    }

    //更新主播头像框
    fun updateRewardAvatar(rewardAvatar: String?) {
        if (context.isDestroyed()) return
        // A non-empty frame URL is drawn around the current anchor avatar; null or empty clears
        // the frame.
        if (!rewardAvatar.isNullOrEmpty()) {
            val avatar = listener?.getAudience()?.auchor?.avatar ?: ""
            binding.ivAnchorPortrait.loadIcon(
                avatar = avatar,
                frameUrl = rewardAvatar
            )
        } else {
            binding.ivAnchorPortrait.resetFrame()
        }
        logDebug(
            "看播端TopFragment rewardAvatar=$rewardAvatar avatar_frame=${listener?.getAudience()?.auchor?.avatar_frame?.url}"
        )
    }

    //更新庄园的加入状态和等级
    fun updateFansGroupView(
        follow: Boolean,
        isFansMember: Boolean,
        fansGroupLevel: Int
    ) {
        if (context.isDestroyed()) return
        if (listener?.getAudience()?.isProom == true) return

        // There are three outcomes. Not following hides both fans-group views. Following as a
        // member shows the joined badge with the level, so level 3 shows "3". Following as a
        // non-member shows the join button.
        if (follow) {
            if (!context.isDestroyed()) {
                binding.joinFansgroupBtn.visibility = View.GONE
                binding.anchorJoinedFansgroup.visibility = View.GONE
            }
        } else {
            if (isFansMember) {
                if (!context.isDestroyed()) {
                    binding.joinFansgroupBtn.visibility = View.GONE
                    binding.anchorJoinedFansgroup.visibility = View.VISIBLE
                    binding.anchorFansgroupLevel.text = fansGroupLevel.toString()
                }
            } else {
                if (!isFansMember) {
                    if (!context.isDestroyed()) {
                        binding.joinFansgroupBtn.visibility = View.VISIBLE
                        binding.anchorJoinedFansgroup.visibility = View.GONE
                    }
                }
            }
        }
    }

}
