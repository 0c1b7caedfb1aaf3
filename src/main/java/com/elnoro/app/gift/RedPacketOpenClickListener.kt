/*
 * Handles three clicks: sending the gift picked in the opened red packet dialog to the anchor,
 * renewing a guard from its tip dialog, and showing a user's info. The constructors keep auchorId
 * and liveId as typed fields. They put the rest into the untyped target, extra, extra2 and
 * callback slots with an action code from 0 to 2, which onClick casts back. The gift send runs
 * through a ProomSendManage stored on the RedPacketDialog, and its results go to a
 * RedPacketOpenCallback built from that dialog, its binding and the activity.
 */
package com.elnoro.app.gift

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.bralefen.bean.AuchorBean
import com.bralefen.detail.gift.GiftRepeatHelper
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.proom.manage.ProomSendManage
import com.elnoro.app.mine.utils.DialogGuardRenewUtils
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.view.OpenRedPacketsGift
import com.elnoro.chat.databinding.DialogGuardRenewListTipBinding
import com.elnoro.chat.databinding.DialogRedopenBinding
import com.lidroid.xutils.BaseBean
import org.json.JSONObject

class RedPacketOpenClickListener private constructor(
    val action: Int,
    val target: Any?,
    val extra: Any?,
    val auchorId: String,
    val extra2: Any?,
    val callback: Any?,
    val liveId: String,
) : View.OnClickListener {

    constructor(
        auchor: AuchorBean?,
        activity: AppCompatActivity,
        auchorId: String,
        binding: DialogRedopenBinding,
        callback: RedPacketDialog,
        liveId: String,
    ) : this(0, auchor, activity, auchorId, binding, callback, liveId)

    constructor(
        binding: DialogGuardRenewListTipBinding,
        dialog: DialogGuardRenewUtils,
        auchorId: String,
        liveId: String,
        onRenew: (BaseBean) -> Unit,
        onMiniRecharge: (Int) -> Unit,
    ) : this(1, binding, dialog, auchorId, onRenew, onMiniRecharge, liveId)

    constructor(
        context: Context,
        auchorId: String,
        isOpen: Boolean?,
        liveId: String,
        source: String,
        onRenew: (String) -> Unit,
    ) : this(2, context, isOpen, auchorId, source, onRenew, liveId)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val auchor = target as AuchorBean?
                val activity = extra as AppCompatActivity
                val binding = extra2 as DialogRedopenBinding
                val callback = callback as RedPacketDialog
                Tracker.onClick(v)
                // The chosen gift comes from the clicked view's tag. Without an anchor, or without
                // a tag holding an OpenRedPacketsGift, the click only dismisses the dialog.
                val gift = v.tag
                if (auchor != null && gift != null && gift is OpenRedPacketsGift) {
                    StatisticsUtils.onEvent(activity, "room_red_reward_ck", mapOf(
                        "room_red_reward_ck___anchorid" to auchorId
                    ))
                    // The send button is disabled before the send begins, so it cannot be tapped
                    // again during the send.
                    binding.layoutReward.btnSend.isEnabled = false
                    // The new manager replaces any previous one on the dialog, and its callback
                    // gets the same dialog, binding and activity.
                    callback.sendManage = ProomSendManage(RedPacketOpenCallback(callback, binding, activity))
                    val model = GiftModel()
                    model.giftid = gift.gift_id
                    model.giftname = gift.name
                    model.icon = gift.icon
                    // The gift icon fills both the icon field and the pic field.
                    model.pic = gift.icon
                    val combogift = JSONObject()
                    // The repeat id is derived from the anchor's uid and the live id, and the live
                    // id is also stored as proomid.
                    combogift.put("repeatId", GiftRepeatHelper.generateRepeatId(auchor.uid, liveId))
                    combogift.put("proomid", liveId)
                    // Sets the receiver on the passed AuchorBean itself, so the caller's object
                    // now carries the anchor uid as its receiver.
                    auchor.receverUids = auchor.uid
                    callback.sendManage?.beginSendGift(model, 25, auchor, liveId, combogift, false, 1)
                } else {
                    callback.dismissDialog()
                }
            }

            1 -> {
                DialogGuardRenewUtils.onRenewClick(target as DialogGuardRenewListTipBinding, extra as DialogGuardRenewUtils, auchorId, liveId, extra2 as (BaseBean) -> Unit, callback as (Int) -> Unit, v)
            }

            else -> {
                // The lambda handed to showUserInfo calls the stored callback with auchorId. The
                // same id is passed twice, before and after liveId.
                MiniUserInfoUtils.showUserInfo(target as Context, auchorId, liveId, auchorId) { (callback as (String) -> Unit)(auchorId) }
            }
        }
    }
}
