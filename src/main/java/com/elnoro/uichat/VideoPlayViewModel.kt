/*
 * Follows the attachment transfer of one video message and reports it on two flows. Set message
 * before calling registerObservers(true), because both observers compare each event against it.
 * The status observer sends true plus 100% once the video has a local path, and sends false when
 * the transfer fails. The progress observer sends whole percentages. Call registerObservers(false)
 * to unsubscribe; onCleared only aborts loadTask.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.utils.logInfo
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class VideoPlayViewModel : BaseViewModel() {

    private val tag = "VideoPlay"
    var message: IMMessage? = null
    var loadTask: AbortableFuture<Void>? = null

    /**
     * replay 0 with one extra buffer slot and DROP_OLDEST makes tryEmit always succeed without
     * suspending, but a collector that subscribes later gets no earlier value.
     */
    val transferredFlow = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)
    val progressFlow = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)

    private val messageObserver: Observer<IMMessage> = object : Observer<IMMessage> {
        override fun onEvent(imMessage: IMMessage) {
            if (imMessage.isTheSame(message)) {
                // The stored message is replaced by the fresh instance, so later uuid checks and
                // readers see the newest status.
                message = imMessage
                // A transferred status is not enough on its own: the attachment path must also be
                // non-empty.
                if (imMessage.attachStatus == AttachStatusEnum.transferred && isVideoReady(imMessage)) {
                    transferredFlow.tryEmit(true)
                    progressFlow.tryEmit(100)
                } else if (imMessage.attachStatus == AttachStatusEnum.fail) {
                    transferredFlow.tryEmit(false)
                }
            }
        }
    }


    private val progressObserver: Observer<AttachmentProgress> = Observer { progress ->
        if (progress.uuid == message?.uuid) {
            val total = progress.total
            val transferred = progress.transferred
            // Example: 512 of 1024 bytes gives 0.5, which is emitted as 50.
            val percentage = transferred.toFloat() / total.toFloat()
            logInfo(tag, "$total , $transferred , $percentage")
            progressFlow.tryEmit((percentage * 100).toInt())
        }
    }

    fun isVideoReady(message: IMMessage?): Boolean {
        // An outgoing message counts as ready without a transferred status, as long as its local
        // path is set; a null message is never ready.
        return (message?.attachStatus == AttachStatusEnum.transferred || message?.direct == MsgDirectionEnum.Out)
                && !(message?.attachment as? VideoAttachment)?.path.isNullOrEmpty()
    }

    fun registerObservers(register: Boolean) {
        // The same flag registers or removes both observers, so the two calls stay paired.
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeMsgStatus(messageObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeAttachmentProgress(progressObserver, register)
    }

    override fun onCleared() {
        loadTask?.abort()
        loadTask = null
        super.onCleared()
    }


}
