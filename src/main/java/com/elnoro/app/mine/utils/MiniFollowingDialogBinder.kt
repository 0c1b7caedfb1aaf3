/*
 * Serves two roles through five untyped fields: a bind hook for the mini follow dialog, and an
 * RxJava tick consumer that reloads online users. The constructor used decides which role works:
 * the first stores strings and a Context, the second stores a Boolean flag and two lambdas in the
 * same fields. Calling the other role's method fails with ClassCastException.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View
import com.elnoro.app.gift.GiftMiscClickListener
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.databinding.DialogMiniFollowingBinding
import io.reactivex.functions.Consumer

/**
 * Binds the mini follow dialog, or reloads the online users on each timer tick,
 * depending on the constructor used.
 */
class MiniFollowingDialogBinder : CustomDialog.OnBindView, Consumer<Long> {
    private val primaryText: String?
    private val secondaryText: String?
    private val contextOrError: Any?
    private val flagOrUid: Any?
    private val callbackOrLiveId: Any?

    constructor(icon: String?, message: String?, activity: Context, followUid: String, liveid: String) {
        primaryText = icon
        secondaryText = message
        contextOrError = activity
        flagOrUid = followUid
        callbackOrLiveId = liveid
    }

    constructor(liveId: String, message: String?, flag: Boolean?, success: (String?, Any?) -> Unit, error: (Any?) -> Unit) {
        primaryText = liveId
        secondaryText = message
        flagOrUid = flag
        callbackOrLiveId = success
        contextOrError = error
    }

    override fun onBind(dialog: CustomDialog, view: View?) {
        // Needs the first constructor; the view must be non-null, and the new binding replaces any
        // earlier one held by MiniFollowUtils.
        val activity = contextOrError as Context
        val followUid = flagOrUid as String
        val liveid = callbackOrLiveId as String
        MiniFollowUtils.binding = DialogMiniFollowingBinding.bind(view!!)
        MiniFollowUtils.binding?.iconView?.setIcon(primaryText ?: "")
        MiniFollowUtils.binding?.messageView?.text = secondaryText ?: ""
        // The follow button gets a GiftMiscClickListener built from the context, followed uid,
        // live id and this dialog.
        MiniFollowUtils.binding?.followButton?.setOnClickListener(GiftMiscClickListener(activity, followUid, liveid, dialog))
    }

    /**
     * Each tick requests online users for the stored live id and flag with fixed arguments 0 and
     * 3; results reach the success lambda paired with the stored message, failures go to the error
     * lambda.
     */
    override fun accept(t: Long) {
        @Suppress("UNCHECKED_CAST")
        val success = callbackOrLiveId as (String?, Any?) -> Unit
        @Suppress("UNCHECKED_CAST")
        val error = contextOrError as (Any?) -> Unit
        MiniOnlineUserUtils.requestOnlineUsers(primaryText!!, secondaryText, flagOrUid as Boolean?, 0, 3,
            { result: Any? -> success(secondaryText, result) },
            { throwable: Any? -> error(throwable) })
    }

}
