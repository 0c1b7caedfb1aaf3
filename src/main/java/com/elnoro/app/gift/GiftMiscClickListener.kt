/*
 * Dispatches clicks for the mini user card, seat applications, the guardian dialog, notice editing
 * and the opened red packet dialog through one listener. Each constructor packs its four arguments
 * into target, extra, payload and option with an action code from 0 to 5, and onClick casts them
 * back for that code. Several constructors store their arguments in a different order from their
 * parameter list. The matching branch reads them back in that same order before calling a static
 * handler. Branches 0 and 3 act inline, and the others delegate with the clicked view.
 */
package com.elnoro.app.gift

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniDialogManagerUtils
import com.elnoro.app.mine.utils.MiniFollowUtils
import com.elnoro.app.mine.utils.MiniShangMaiApplyUtils
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.live.proom.ApplySeatParam
import com.elnoro.app.room.live.proom.ProomLinkInvite
import com.elnoro.app.room.utils.NoticeUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.chat.databinding.DialogRedopenBinding
import com.elnoro.chat.ld.LdElnoro

// Click listener shared by several mini-card and red packet views; [action] selects which handler runs.
class GiftMiscClickListener private constructor(
    val action: Int,
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val option: Any?,
) : View.OnClickListener {

    constructor(
        binding: DialogRedopenBinding,
        activity: AppCompatActivity,
        auchorId: String,
        callback: RedPacketDialog,
    ) : this(0, binding, activity, auchorId, callback)

    /**
     * Stores userId in extra and auchorId in payload; branch 1 passes payload before extra, so the
     * handler gets auchorId first.
     */
    constructor(
        activity: Context,
        auchorId: String?,
        userId: String?,
        dialog: CustomDialog?,
    ) : this(1, activity, userId, auchorId, dialog)

    constructor(
        context: Context,
        param: ApplySeatParam,
        applyUtils: MiniShangMaiApplyUtils,
        invite: ProomLinkInvite,
    ) : this(2, context, param, applyUtils, invite)

    /**
     * userId goes to extra, auchorId to payload and liveid to option, matching the casts in branch
     * 3.
     */
    constructor(
        activity: Context,
        auchorId: String?,
        userId: String,
        liveid: String,
    ) : this(3, activity, userId, auchorId, liveid)

    /**
     * liveId is kept in target and auchorId in payload; branch 4 passes auchorId, then liveId,
     * then the context.
     */
    constructor(
        auchorId: String,
        liveId: String,
        activity: Context,
        isScreenLandscape: Boolean?,
    ) : this(4, liveId, activity, auchorId, isScreenLandscape)

    /**
     * auchorId sits in extra and the cancel text in payload; the else branch passes the cancel
     * text before auchorId.
     */
    constructor(
        editName: EditText,
        onCancelInContent: String,
        auchorId: String,
        onEnterInContent: (String) -> Unit,
    ) : this(5, editName, auchorId, onCancelInContent, onEnterInContent)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val binding = target as DialogRedopenBinding
                val activity = extra as AppCompatActivity
                val auchorId = payload as String
                val callback = option as RedPacketDialog
                Tracker.onClick(v)
                // Switches to the record list: the open layout becomes INVISIBLE and keeps its
                // space, the reward layout is GONE and takes none, and the record layout is shown.
                binding.layoutOpen.root.visibility = View.INVISIBLE
                binding.layoutReward.root.visibility = View.GONE
                binding.layoutRecord.root.visibility = View.VISIBLE
                StatisticsUtils.onEvent(activity, "room_red_open_other_ck", mapOf(
                    "room_red_open_other_ck___anchorid" to auchorId
                ))
                // The empty check goes through the dialog's own openBinding, and nothing happens
                // when that binding or its record list is null.
                callback.openBinding?.layoutRecord?.recyclerView?.checkEmptyLater()
            }

            1 -> {
                MiniFollowUtils.onFollowClick(target as Context, payload as String?, extra as String?, option as CustomDialog?, v)
            }

            2 -> {
                MiniShangMaiApplyUtils.onApplyClick(target as Context, extra as ApplySeatParam, payload as MiniShangMaiApplyUtils, option as ProomLinkInvite, v)
            }

            3 -> {
                val activity = target as Context
                val auchorId = payload as String?
                val userId = extra as String
                val liveid = option as String
                Tracker.onClick(v)
                // A null anchor id is logged as an empty string. The guardian dialog then gets the
                // user id, the live id and the current anchor's nickname, which may be null,
                // before the mini card is dismissed.
                LdElnoro.trackEvent(activity, "room_mini_guard_ck", mapOf("room_mini_guard_ck___anchorid" to (auchorId ?: "")))
                MiniDialogManagerUtils.guardianUtils().showGuardianDialog(activity, userId, liveid, MiniUserInfoUtils.currentAuchor?.nickname, false)
                MiniUserInfoUtils.dismiss()
            }

            4 -> {
                MiniUserInfoUtils.showUserInfo(payload as String, target as String, extra as Context, option as Boolean?, v)
            }

            else -> {
                // Only code 5 reaches this branch.
                NoticeUtils.onNoticeEditClick(target as EditText, payload as String, extra as String, option as (String) -> Unit, v)
            }
        }
    }
}
