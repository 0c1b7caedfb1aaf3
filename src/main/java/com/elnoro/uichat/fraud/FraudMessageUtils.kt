/*
 * Screens chat messages for fraud risk and writes local warning messages into the conversation.
 * Text messages and gift messages enter through enqueueMessage into a queue. processNextMessage
 * handles them one at a time, matching text against keyword lists and gifts against a price
 * threshold from the lazily loaded anti-fraud configuration. isSending stays true while a message
 * is being checked, and each branch ends by clearing it and calling processNextMessage, which
 * drains the queue until it is empty. checkGiftAmount separately puts a confirmation dialog in
 * front of sending an expensive gift.
 */
package com.elnoro.uichat.fraud

import android.content.Context
import com.elnoro.KtxApp
import com.elnoro.baselibrary.thread.ElnoroDispatchers
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.baselibrary.utils.QueueUtils
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.entity.entity.AntiFraudListEntity
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.message.ChatFraudAttachment
import com.elnoro.uichat.message.ChatGiftAttachment
import com.bralefen.user.UserUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object FraudMessageUtils {

    private val messageQueue by lazy { QueueUtils<IMMessage>(Int.MAX_VALUE) }
    private val fraudScope by lazy { CoroutineScope(ElnoroDispatchers.dispatcher) }
    /**
     * True while one queued message is being checked, so a second enqueue does not start a
     * parallel pass.
     */
    private val isSending = AtomicBoolean(false)
    /**
     * Filled only by loadEntity. checkGiftAmount reads it without loading, so until a message
     * check has loaded it, every gift passes.
     */
    var cachedAntiFraudList: AntiFraudListEntity? = null

    fun enqueueMessage(message: IMMessage?) {
        // Only text messages and messages carrying a ChatGiftAttachment are queued. Everything
        // else is dropped.
        if (message == null || (message.msgType != MsgTypeEnum.text && (message.attachment==null || message.attachment !is ChatGiftAttachment))) return

        messageQueue.add(message)

        // Only the caller that flips the flag from false to true starts processing. Later messages
        // wait in the queue.
        if (isSending.compareAndSet(false, true)) {
            processNextMessage()
        }
    }

    fun checkGiftAmount(context: Context?, sessionId: String, totalPrice: Long, remainingAmount: Long, userName: String, callback: (Boolean) -> Unit) {
        val giftInfo = cachedAntiFraudList?.gift
        if (giftInfo == null) {
            callback(true)
            return
        }

        // With totalPrice 1000, userName "2" and remainingAmount 100, money is 800. A non-numeric
        // userName leaves money equal to totalPrice.
        val money = totalPrice - (userName.toIntOrNull() ?: 0) * remainingAmount
        val price = giftInfo.amount

        if (price > money) {
            callback(true)
        } else {
            // The confirmation is shown at most once per session. Cancelling does not record it,
            // so the dialog returns on the next attempt.
            if (MMKVUserUtils.hasFraudDialog(sessionId)) {
                callback(true)
                return
            }

            val msg = giftInfo.anti_fraud

            // Because the dialog is not cancelable, exactly one of the two actions runs, and each
            // action invokes the callback.
            showConfirmDialog(context, "防诈骗提醒", msg ?: "",
                {
                    LdElnoro.onEvent(KtxApp.getApplication(), "chat_expensive_gift_pop", mapOf("other_id" to sessionId, "gift_amount" to money, "action" to "确认送出"))
                    MMKVUserUtils.markFraudDialogShown(sessionId)
                    callback(true)
                },
                "确认送出",
                "取消",
                {
                    LdElnoro.onEvent(KtxApp.getApplication(), "chat_expensive_gift_pop", mapOf("other_id" to sessionId, "gift_amount" to money, "action" to "取消"))
                    callback(false)
                },
                cancelable = false)
        }
    }

    @Synchronized
    fun processNextMessage() {
        // An empty queue ends the run by clearing the flag.
        val message: IMMessage = messageQueue.poll() ?: run {
            isSending.set(false)
            return
        }

        isSending.set(true)

        if(message.msgType == MsgTypeEnum.text){
            // Empty text cannot match any keyword, so it is skipped straight to the next message.
            if (message.content.isNullOrEmpty()) {
                isSending.set(false)
                processNextMessage()
            } else {
                fraudScope.launch {
                    loadEntity()
                    // A missing keyword list lets the message through rather than blocking the
                    // queue.
                    val keywordList = cachedAntiFraudList?.text ?: run {
                        isSending.set(false)
                        processNextMessage()
                        return@launch
                    }
                    for (item in keywordList) {
                        // Matching is case-insensitive, because both sides are uppercased with the
                        // default locale.
                        val hasKeyword = item.keyword?.firstOrNull { keyword ->
                            message.content.uppercase(Locale.getDefault()).contains(keyword.uppercase(Locale.getDefault()))
                        }
                        // A blank keyword would match every text through contains, but the
                        // isNullOrEmpty check treats it as no match.
                        if (hasKeyword.isNullOrEmpty()) {
                            continue
                        } else {
                            val gender = UserUtils.getIntUserGender()
                            // Gender 2 gets the violation texts and the rest get the anti-fraud
                            // texts. The same split sets fraudType below.
                            val (button, url, violation) = when (gender) {
                                2 -> {
                                    val btn = item.violation_button ?: ""
                                    val u = item.violation_url ?: ""
                                    val v = item.violation
                                    Triple(btn, u, v)
                                }
                                else -> {
                                    val btn = item.anti_fraud_button ?: ""
                                    val u = item.anti_fraud_url ?: ""
                                    val v = item.anti_fraud
                                    Triple(btn, u, v)
                                }
                            }

                            // 1: anti-fraud warning, 2: violation warning
                            val fraudType = if (gender == 2) 2 else 1
                            val fraud = ChatFraudAttachment(
                                item.classification ?: "",
                                violation ?: "",
                                button,
                                url,
                                fraudType
                            )

                            // Only the first matching item produces a warning. The return skips
                            // the remaining items and the fall-through below.
                            sendFraudAttachment(message, fraud)
                            return@launch
                        }
                    }
                    isSending.set(false)
                    processNextMessage()
                }
            }
        }else{
            // Non-text messages that reach this point carry gift attachments, because
            // enqueueMessage filtered out the others.
            checkGiftMessage(message)
        }
    }

    fun checkGiftMessage(message: IMMessage){
        // Only received gifts are checked.
        if (message.direct == MsgDirectionEnum.Out) {
            isSending.set(false)
            processNextMessage()
            return
        }

        // The key is prefixed with "gift_", so it is tracked apart from the checkGiftAmount dialog
        // flag for the same session.
        if (MMKVUserUtils.hasFraudDialog("gift_${message.sessionId}")) {
            isSending.set(false)
            processNextMessage()
            return
        }

        fraudScope.launch {
            loadEntity()
            if (cachedAntiFraudList == null) {
                isSending.set(false)
                processNextMessage()
                return@launch
            }
            val giftAttachment = message.attachment as? ChatGiftAttachment
            val money = cachedAntiFraudList?.gift?.amount ?: 0
            // With amount "100", discount "20" and num "7", the total is 80 * 7 = 560. A threshold
            // of 520 then triggers the warning, while num "6" (480) would not.
            val price = (giftAttachment?.gift?.amount?.toIntOrNull() ?: 0) - (giftAttachment?.gift?.discount?.toIntOrNull() ?: 0)
            val count = giftAttachment?.gift?.num?.toIntOrNull() ?: 0
            if (money > price * count) {
                isSending.set(false)
                processNextMessage()
                return@launch
            }

            // The session is marked before sending, so later gifts in the same session skip the
            // warning.
            MMKVUserUtils.markFraudDialogShown("gift_${message.sessionId}")
            val fraudAttachment = ChatFraudAttachment(
                cachedAntiFraudList?.gift?.classification ?: "",
                cachedAntiFraudList?.gift?.violation ?: "",
                cachedAntiFraudList?.gift?.button ?: "",
                cachedAntiFraudList?.gift?.url ?: "",
                3
            )
            sendFraudAttachment(message, fraudAttachment)
        }
    }

    /**
     * Fetches only while the cache is null. A null result leaves it empty, so the next call tries
     * again.
     */
    suspend fun loadEntity() {
        if (cachedAntiFraudList == null) {
            cachedAntiFraudList = ChatInjectHelper.userInterface?.fraudpreventiontMessage()
        }
    }

    private fun sendFraudAttachment(message: IMMessage, fraudAttachment: ChatFraudAttachment) {

        // Maps fraudType 1, 2 and 3 to the analytics label. Any other type is sent as an empty
        // label.
        LdElnoro.onEvent(KtxApp.getApplication(), "chat_defraud_warning",  mapOf("other_id" to message.sessionId,"warning_type" to when(fraudAttachment.fraudType){
            1-> "防诈骗"
            2-> "违规"
            3-> "收礼规范"
            else-> ""
        },"keyword_type" to fraudAttachment.classification))

        val attachmentMessage = MessageBuilder.createCustomMessage(message.sessionId, message.sessionType, fraudAttachment)
        attachmentMessage.status = MsgStatusEnum.success
        val config = CustomMessageConfig()
        // The warning is saved as already successful and does not count toward unread messages.
        config.enableUnreadCount = false
        attachmentMessage.config = config
        // The time message.time + 1 places the warning directly after the message that triggered
        // it.
        NIMClient.getService(MsgService::class.java).saveMessageToLocalEx(attachmentMessage, true, message.time + 1)

        // Releases the flag and continues with the next queued message.
        isSending.set(false)
        processNextMessage()
    }
}
