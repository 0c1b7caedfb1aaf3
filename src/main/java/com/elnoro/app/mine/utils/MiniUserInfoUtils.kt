package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import com.bralefen.bean.AuchorBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.baselibrary.dialog.CustomDialog
import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.R
import com.elnoro.chat.databinding.DialogMiniuserinfoBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.app.room.live.proom.MuteMicParam
import com.elnoro.app.room.live.proom.MuteMicService
import com.elnoro.app.room.live.proom.ToggleMuteEitherHandler

/**
 * The mini user card shown when a user is tapped in a room: one card at a time, its state shared
 * with the card's binder and its listeners while it shows.
 */
object MiniUserInfoUtils {
    @SuppressLint("StaticFieldLeak")
    var binding: DialogMiniuserinfoBinding? = null
    var dialog: CustomDialog? = null

    /** The user the card shows, and that user as the server gave it. */
    var cardUid: String? = null
    var currentAuchor: AuchorBean? = null
    val anchorBean: AuchorBean? get() = currentAuchor

    var isSelf = false
    var isAnchorSelf = false
    var isAdmin = false
    var roomId: String? = null
    var isFollowed = false
    var isMuted = false
    var isFollowable = false
    var nickname: String? = null
    var linkId: String? = null
    /** The live room the card's user is in, entered from the card. */
    var liveId: String? = null

    private var lastFetch: ((AuchorBean?) -> Unit)? = null

    /** The card of [userId], opened in the live room [liveId] of [anchorId]; [followed] runs once the card followed the user. */
    fun showUserInfo(activity: Context, userId: String?, liveId: String, anchorId: String?, followed: (Any?) -> Unit = {}) =
        showMiniUserInfo(activity, userId, liveId, anchorId, followed = followed)

    /** The card of [userId] in the live room [liveId] of [anchorId], opened from [sourcePage]. */
    fun showUserCard(activity: Context, userId: String?, liveId: String, anchorId: String?, sourcePage: String = "") =
        showMiniUserInfo(activity, userId, liveId, anchorId)

    /**
     * The card of [userId] in the live room [liveId] of [anchorId], or in the voice room [prid]
     * (whose admin [isProomAdmin] opened it) with the [seat] the user sits in.
     */
    fun showMiniUserInfo(
        activity: Context, userId: String?, liveId: String, anchorId: String?, prid: String? = null,
        isProomAdmin: Boolean = false, seat: SealedProomSeat.ProomSeat? = null, followed: (Any?) -> Unit = {}
    ) {
        if (userId.isNullOrEmpty()) return
        dismiss()
        cardUid = userId
        currentAuchor = null
        isAdmin = isProomAdmin
        dialog = CustomDialog.build(
            activity, R.layout.dialog_miniuserinfo,
            MiniUserInfoDialogBinder(userId, anchorId, prid, null, null, false, liveId, seat, activity, this, liveId, followed)
        ).setAlign(CustomDialog.ALIGN.BOTTOM).show()
    }

    /** Invites [uid] onto a seat of the voice room [prid]. */
    fun inviteOnMic(prid: String, uid: String?, success: (BaseBean) -> Unit, fail: (Int) -> Unit) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, "https://${HttpConstant.HOST_LIVING}/linkRoom/invite", object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(response: BaseBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: BaseBean?) = fail(errno)

            override fun onResponse(response: BaseBean?) {
                if (response != null) success(response)
            }
        })
        request.addPostParameter("prid", prid)
        request.addPostParameter("uid", uid ?: "")
        HttpClient.addRequest(request)
    }

    /** The user [uid] as the server gives it to the signed-in user (followed or not); null when the request failed. */
    fun fetchUserInfo(uid: String, callback: (AuchorBean?) -> Unit) {
        lastFetch = callback
        val request = ModelRequest<AuchorBean>(HttpRequest.GET, HttpConstant.USER.getUserInfo, object : ModelRequestListener<AuchorBean> {
            override fun onAsyncResponse(response: AuchorBean?) {}

            override fun onFailure(e: HttpError?, errno: Int, errmsg: String?, extraData: AuchorBean?) {
                callback(null)
            }

            override fun onResponse(response: AuchorBean?) {
                callback(response)
            }
        })
        request.addGetParameter("uid", uid)
        HttpClient.addRequest(request)
    }

    /** Loads the card's user again into the card. */
    fun refresh() {
        val uid = cardUid ?: return
        lastFetch?.let { fetchUserInfo(uid, it) }
    }

    fun updateFollowState(follow: Boolean) {
        isFollowed = follow
        binding?.tvMiniFollow?.setText(if (follow) R.string.finish_followed else R.string.audience_follow)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        binding = null
    }

    /** A tap on the card ([name]) in the live room [liveId]. */
    fun logClick(activity: Context, liveId: String?, isFollowing: Boolean?, name: String) {
        LdElnoro.trackEvent(activity, "room_usermini_ck", mapOf(
            "room_usermini_ck___btn" to name,
            "room_usermini_ck___liveid" to (liveId ?: ""),
            "room_usermini_ck___follow" to if (isFollowing == true) "是" else "否"
        ))
    }

    /** A tap on the card ([name]) out of a live room. */
    fun logClickWithoutLive(context: Context, name: String) {
        LdElnoro.trackEvent(context, "usermini_ck", mapOf("usermini_ck___btn" to name))
    }

    /**
     * The card's menu for [userId]: report, and block (not for a mysterious user); a voice room's
     * admin also closes or opens a seated user's microphone, takes them off the seats or clears their hearts, and
     * puts them out of the room; a live room's host puts them out of the live room.
     */
    fun showMenu(
        activity: Context, liveId: String?, userId: String, linkId: String, anchorNickname: String,
        more: Boolean, isAdmin: Boolean, inLive: Boolean, isFollowing: Boolean?, onSeat: Boolean,
        isMute: Boolean?, mysterious: Boolean
    ) {
        val report = activity.getString(R.string.mini_card_report)
        val block = activity.getString(R.string.mini_card_block)
        val xiaMai = activity.getString(R.string.mini_card_xia_mai)
        val clearLove = activity.getString(R.string.mini_card_clear_love)
        val kickOut = activity.getString(R.string.mini_card_kick_out)
        val mic = activity.getString(if (isMute == true) R.string.mini_card_mic_on else R.string.mini_card_mic_off)
        val items = listOfNotNull(report, block.takeIf { !mysterious }, mic.takeIf { isAdmin && onSeat }, xiaMai.takeIf { isAdmin && onSeat },
            clearLove.takeIf { isAdmin && onSeat }, kickOut.takeIf { (isAdmin || isAnchorSelf && roomId.isNullOrEmpty()) && inLive })
        val name = nickname ?: ""
        AlertDialog.Builder(activity)
            .setItems(items.toTypedArray()) { _, which ->
                when (items[which]) {
                    report -> ReportUtils.instance.report(activity, userId) { _, msg -> ToastExt.show(msg) }
                    block -> BlackUtils.getInstance().blackUser(userId) { _, msg ->
                        ToastExt.show(msg)
                        dismiss()
                    }
                    mic -> MuteMicService.instance.run(MuteMicParam(liveId.orEmpty(), userId, isMute != true), ToggleMuteEitherHandler)
                    xiaMai -> OnXiaMaiClickAction(activity, liveId, linkId, name).invoke()
                    clearLove -> OnClearLoveClickAction(activity, liveId, linkId, name).invoke()
                    kickOut -> if (isAdmin) OnLinkEndClickAction(activity, liveId, userId, name).invoke()
                        else KickUtils.kickToUser(liveId.orEmpty(), userId, OnLinkEndSuccess(name))
                }
            }
            .setNegativeButton(R.string.mini_card_cancel, null)
            .show()
    }
}
