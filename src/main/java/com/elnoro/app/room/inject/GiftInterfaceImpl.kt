/*
 * Carries out gift operations for the user module. fetchGiftWall wraps a callback-based secure
 * POST in a suspending call and resumes with a converted gift wall or null. sendHeartbeatGift
 * builds recipient, feed and gift models from a heartbeat gift and passes them to ProomSendManage.
 * Its listener then opens a peer-to-peer chat on success, or a charge screen for one error code.
 * The two methods share no state.
 */
package com.elnoro.app.room.inject

import android.content.Context
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.HZGiftWallEntity
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.GiftRepeatHelper
import com.bralefen.detail.gift.model.GiftCustomRepeatBean
import com.bralefen.detail.gift.model.GiftModel
import com.bralefen.detail.gift.model.GiftPropertyModel
import com.bralefen.live.layout.bean.ContentBean
import com.bralefen.live.layout.bean.ContentsBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpUtils
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.network.Request.SecurityPostModelRequest
import com.bralefen.proom.manage.ProomSendManage
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.gift.GiftUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.utils.MiniChargeUtils
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.GiftWallEntity
import com.elnoro.chat.entity.entity.HearbeatGift
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.user.GiftInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/**
 *<p>
 *礼物注册
 * </p>
 */
class GiftInterfaceImpl : GiftInterface {
    /**
     * The caller suspends until one of the listener callbacks resumes it. Both transport failure
     * and a nonzero errno yield null.
     */
    override suspend fun fetchGiftWall(userId: String): GiftWallEntity? =
        suspendCancellableCoroutine { cont ->
            val map: MutableMap<String, String> = HashMap()
            // The "f" entry goes into the URL built by formatUrlByMethod, while user_id is sent as
            // a secure POST parameter further down.
            map["f"] = "android_new"
            val url =
                HttpUtils.formatUrlByMethod(HttpConstant.WALLET.giftWallList, map)
            val modelRequest = SecurityPostModelRequest<HZGiftWallEntity>(
                url,
                object : ModelRequestListener<HZGiftWallEntity> {
                    override fun onAsyncResponse(response: HZGiftWallEntity?) {}
                    override fun onFailure(error: HttpError?, errno: Int, msg: String?, response: HZGiftWallEntity?) {
                        // Resuming only while active avoids resuming a continuation that was
                        // already cancelled or completed.
                        if (cont.isActive) {
                            cont.resume(null)
                        }
                    }

                    override fun onResponse(response: HZGiftWallEntity?) {
                        if (cont.isActive) {
                            // Only errno 0 counts as success; a response with errno 1, or a null
                            // response, resumes with null.
                            if (response != null && response.errno == 0) {
                                // Converts between the two types by serializing the response to
                                // JSON and parsing it as GiftWallEntity, so only fields whose JSON
                                // names match carry over.
                                val entity = GsonUtils.fromJson<GiftWallEntity>(
                                    GsonUtils.toJson(response),
                                    GiftWallEntity::class.java
                                )
                                cont.resume(entity)
                            } else {
                                cont.resume(null)
                            }
                        }
                    }
                })
            modelRequest.addSecurityPostParameter("user_id", userId)
            // This call only queues the request. If the coroutine is cancelled, the request is not
            // removed, and its later callbacks are ignored through the isActive checks.
            HttpClient.addRequest(modelRequest)
        }

    /**
     * Sends one heartbeat gift with the room and relation ids set to "0" and returns at once; the
     * outcome is reported only through the listener callbacks.
     */
    override fun sendHeartbeatGift(
        context: Context,
        gift: HearbeatGift?,
        auchorUid: String,
        entity: UserEntity?
    ) {
        val roomManager = ProomSendManage(object : ProomSendManage.OnProomSendListener {
            override fun onBeginSend() {

            }

            override fun onSendSuccess(
                giftBean: GiftModel?,
                balance: Long,
                temp: GiftModel?,
                receiverCount: Int
            ) {
                // On success, every open BaseDialog is closed, then a peer-to-peer chat with
                // auchorUid is started using the context passed in.
                BaseDialog.dismissAll()
                SessionHelper.startP2PSession(context, auchorUid)
            }

            override fun onSendCountDown(more: Boolean) {

            }

            override fun onSendFail(
                message: String?,
                errno: Int,
                actionLink: String?,
                bubble: String?,
                topic: String?
            ) {
                //检测余额不足
                if (errno == 2202) {
                    // The current activity is held weakly and may be gone. The charge screen needs
                    // a live activity, so a null or finishing one falls back to a toast.
                    val activity = App.instance.weakCurrentActivity
                    log(this, "gotoChargeActivity:$activity")
                    if (activity == null || activity.isFinishing) {
                        ToastExt.show("请退出app重试")
                    } else {
                        MiniChargeUtils.showCharge(
                            activity,
                            UserUtils.getUserId(),
                            0,
                            "其他",
                            "余额不足"
                        )
                    }
                }
            }
        })
        // A null entity is replaced by a new UserEntity, and every recipient id set below comes
        // from this user's uid.
        val user = entity ?: UserEntity()
        val giftModel = GiftModel()
        GiftPropertyModel()
        // With a null gift, giftid stays null and the amount below becomes 0.
        giftModel.giftid = gift?.giftid
        JSONObject().apply {
            put("repeatId", GiftRepeatHelper.generateRepeatId(user.uid, "0"))
            put("proomid", "0")
            put("repeatNum", "1")
        }
        val author = AuchorBean().apply { receverUids = user.uid }
        val repeatBean = GiftCustomRepeatBean().apply {
            number = 1
            // For example, a gift amount of 50 gives number 1 and amount 50L; a null gift gives
            // amount 0L.
            amount = (gift?.amount ?: 0).toLong()
        }
        val liveFeed = LiveFeed().apply {
            relateid = "0"
            publicroom = "0"
            out_id = user.uid
        }
        // The bursts bean from GiftUtils is the only place where this GiftModel is attached to the
        // send.
        val burstsBean = GiftUtils.giftBurstsBean
        burstsBean.giftid = gift?.giftid
        burstsBean.giftBean = giftModel
        // The content list holds one entry whose author carries the recipient uid in receverUids.
        roomManager.startSendGift(
            repeatBean,
            liveFeed,
            burstsBean,
            listOf(ContentsBean().apply {
                content = ContentBean().apply {
                    setAuthor(author)
                }
            }),
            1,
            4
        )
    }
}
