package com.elnoro.baselibrary.view.dialog

import android.content.Context
import com.bralefen.R
import com.elnoro.baselibrary.dialog.CustomDialog

/**
 * The user action sheet at the bottom: report and block (or unblock, when [isBlacklisted]), and the
 * room manager's buttons as UserActionDialogBinder shows them; [listener] gets the tap.
 */
fun showMoreMenuDialog(
    context: Context, isAnchor: Boolean, isBlacklisted: Boolean, isManager: Boolean?, isLive: Boolean?,
    isMicOn: Boolean?, isPermanent: Boolean?, canKick: Boolean, listener: ReportListener
): CustomDialog = CustomDialog.build(
    context, R.layout.dialog_user_action,
    UserActionDialogBinder(isAnchor, isManager, isLive, isMicOn, isPermanent, canKick, isBlacklisted, listener)
).setAlign(CustomDialog.ALIGN.BOTTOM).show()
