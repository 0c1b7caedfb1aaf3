/*
 * Routes clicks from several dialogs through one View.OnClickListener. Each public constructor
 * stores its three arguments in the target, extra and payload slots together with a fixed action
 * code from 0 to 9, and onClick switches on that code to cast the slots back and run the matching
 * handler. Because the primary constructor is private, action only takes the values the secondary
 * constructors give it, so the else branch is reached only through the logout constructor's code
 * 9. Branches 0 to 3, 6 and 7 do their work inline, while 4, 5, 8 and 9 hand the casts and the
 * clicked view to a static handler on another class.
 */
package com.elnoro.app.gift

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.utils.NoticeUtils
import com.elnoro.app.utils.LoginUtils
import com.elnoro.baselibrary.databinding.DialogLoginBinding
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.chat.databinding.DialogRedpacketBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.fansgroup.FansGroupDialog
import com.bralefen.user.UserUtilsLite
import com.netease.biz_live.yunxin.live.dialog.AnchorMoreDialog
import com.netease.biz_live.yunxin.live.dialog.AnchorMoreDialogRenderBottomView
import com.netease.yunxin.nertc.demo.user.UserCenterServiceNotify
import com.netease.yunxin.nertc.demo.user.ui.LogoutDialog

// Click listener shared by several dialogs; [action] selects which handler runs.
class GiftDialogClickListener private constructor(
    val action: Int,
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Code 0 puts the dialog in target, the control entity in extra and the binding in payload,
     * and branch 0 casts them back in that order; changing the order here without changing the
     * branch ends in a ClassCastException.
     */
    constructor(
        dialog: RedPacketDialog,
        controlEntity: RedPacketControlEntity,
        binding: DialogRedpacketBinding,
    ) : this(0, dialog, controlEntity, binding)

    constructor(
        activity: Context,
        auchorId: String?,
        isScreenLandscape: Boolean?,
    ) : this(1, activity, auchorId, isScreenLandscape)

    constructor(
        anchorId: String?,
        userId: String,
        activity: Context,
    ) : this(2, anchorId, userId, activity)

    constructor(
        activity: Context,
        openBack: () -> Unit,
        dialog: CustomDialog?,
    ) : this(3, activity, openBack, dialog)

    constructor(
        fragment: Fragment,
        vid: String,
        auchorId: String,
    ) : this(4, fragment, vid, auchorId)

    constructor(
        binding: DialogLoginBinding,
        dialog: CustomDialog,
        activity: Context,
    ) : this(5, binding, dialog, activity)

    constructor(
        editName: EditText?,
        cancelListener: () -> Unit,
        dialog: CustomDialog?,
    ) : this(6, editName, cancelListener, dialog)

    constructor(
        enterListener: (String) -> Unit,
        selectView: TextView?,
        dialog: CustomDialog?,
    ) : this(7, enterListener, selectView, dialog)

    constructor(
        dialog: AnchorMoreDialog,
        item: AnchorMoreDialog.MoreItem,
        imageView: ImageView,
    ) : this(8, dialog, item, imageView)

    constructor(
        dialog: LogoutDialog,
        context: Context,
        userCenterService: UserCenterServiceNotify,
    ) : this(9, dialog, context, userCenterService)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val dialog = target as RedPacketDialog
                val controlEntity = extra as RedPacketControlEntity
                val binding = payload as DialogRedpacketBinding
                // If the level view's tag is missing or not a number, its text is rejected by
                // toIntOrNull and index 0 is used; a tag of "2" selects index 2.
                Tracker.onClick(v)
                // The selected level index is kept in the selector's tag
                dialog.setSelectedLevel(controlEntity.user_level.options, binding.levelView.tag.toString().toIntOrNull() ?: 0)
            }

            1 -> {
                val activity = target as Context
                val auchorId = extra as String?
                val isScreenLandscape = payload as Boolean?
                Tracker.onClick(v)
                // The current anchor's nickname, or an empty string when there is none, is posted
                // on the mini-card event key before the mini card is shown with the "@ta"
                // argument, and the card is dismissed last.
                eventBus<Any>("EVENT_KEY_MINI_CARD_AIT").post(MiniUserInfoUtils.currentAuchor?.nickname ?: "")
                MiniUserInfoUtils.showMiniCard(activity, auchorId ?: "", isScreenLandscape, "@ta")
                MiniUserInfoUtils.dismiss()
            }

            2 -> {
                val anchorId = target as String?
                val userId = extra as String
                val activity = payload as Context
                Tracker.onClick(v)
                // Opens the fans group only for a non-empty anchor id, and only when the card's
                // user is that anchor or is the signed-in user. For example, anchorId "A" with
                // userId "A" opens it, and anchorId "A" with userId "B" opens it only if the
                // signed-in id is "B".
                if (!anchorId.isNullOrEmpty() && (anchorId == userId || userId == UserUtilsLite.getUserId())) {
                    MiniUserInfoUtils.dismiss()
                    // The cast requires the context given to the code 2 constructor to be an
                    // AppCompatActivity.
                    FansGroupDialog.show(activity as AppCompatActivity, anchorId)
                }
            }

            3 -> {
                val activity = target as Context
                val openBack = extra as () -> Unit
                val dialog = payload as CustomDialog?
                Tracker.onClick(v)
                // The event is logged before openBack runs, and the dialog is closed afterwards
                // only when one was given.
                LdElnoro.trackEvent(activity, "young_dialog_ck", mapOf("young_dialog_ck___btn" to "开启青少年模式"))
                openBack()
                dialog?.closeDialog()
            }

            4 -> {
                // Codes 4, 5, 8 and the else branch only cast the slots and pass them, together
                // with the clicked view, to a static handler.
                NoticeUtils.onNoticeClick(target as Fragment, extra as String, payload as String, v)
            }

            5 -> {
                LoginUtils.onLoginClick(target as DialogLoginBinding, extra as CustomDialog, payload as Context, v)
            }

            6 -> {
                // Hides the keyboard for the name field before the cancel callback runs, then
                // closes the dialog if there is one.
                val editName = target as EditText?
                val cancelListener = extra as () -> Unit
                val dialog = payload as CustomDialog?
                InputMethodUtils.hideKeyboard(editName)
                cancelListener.invoke()
                dialog?.closeDialog()
            }

            7 -> {
                val enterListener = target as (String) -> Unit
                val selectView = extra as TextView?
                val dialog = payload as CustomDialog?
                val isOpen = selectView?.isSelected ?: false
                // The select view's selected state becomes "1" or "0"; a null view counts as not
                // selected and gives "0".
                enterListener.invoke(if (isOpen) "1" else "0")
                dialog?.closeDialog()
            }

            8 -> {
                AnchorMoreDialogRenderBottomView.onItemClick(target as AnchorMoreDialog, extra as AnchorMoreDialog.MoreItem, payload as ImageView, v)
            }

            else -> {
                // Only the code 9 constructor reaches this branch.
                LogoutDialog.onLogoutClick(target as LogoutDialog, extra as Context, payload as UserCenterServiceNotify, v)
            }
        }
    }
}
