package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View
import com.bralefen.bean.AuchorBean
import com.elnoro.baselibrary.utils.loadCircleImage
import com.elnoro.chat.R

/**
 * Fills the mini card of [userId] with the user as the server gave it: avatar, name, id, fans and
 * followings, whether the signed-in user follows them, and the anchor's fans club and guard buttons. On one's
 * own card there is nothing to follow, chat to, mention or report.
 */
class MiniUserInfoFetchCallback(
    private val activity: Context,
    private val anchorId: String?,
    private val userId: String,
    private val owner: MiniUserInfoUtils
) : (AuchorBean?) -> Unit {
    override fun invoke(info: AuchorBean?) {
        val binding = owner.binding ?: return
        // An answer for a card that has been replaced meanwhile is dropped.
        if (info == null || info.uid != userId || owner.cardUid != userId) return
        owner.currentAuchor = info
        binding.tvMiniNickname.text = info.nickname ?: ""
        binding.tvMiniUid.text = activity.getString(R.string.mini_card_uid, info.displayUidOrUid)
        binding.tvMiniFans.text = activity.getString(R.string.mini_card_fans, info.followers, info.followings)
        loadCircleImage(binding.ivMiniAvatar, activity, info.avatar)
        // The anchor's fans club is offered on the anchor's card and on the viewer's own card.
        binding.layoutAnchorOption.visibility =
            if (!anchorId.isNullOrEmpty() && (anchorId == userId || owner.isSelf)) View.VISIBLE else View.GONE
        // The anchor's card offers the anchor's guardians.
        binding.layoutSeatOption.visibility = if (!anchorId.isNullOrEmpty() && anchorId == userId) View.VISIBLE else View.GONE
        if (owner.isSelf) {
            binding.layoutFollow.visibility = View.GONE
            binding.tvChat.visibility = View.GONE
            binding.tvBlock.visibility = View.GONE
            binding.tvReport.visibility = View.INVISIBLE
            binding.ivMore.visibility = View.GONE
        } else {
            owner.updateFollowState(info.followed)
        }
    }
}
