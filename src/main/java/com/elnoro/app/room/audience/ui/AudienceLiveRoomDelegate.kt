/*
 * Turns live-room callbacks into actions on an AudienceService: room end, serious errors and kicks
 * go to the service's listener, and chat messages are forwarded after gift messages update the
 * bean count. When the listener is null, the end-of-room paths stop the service instead. The
 * remaining callbacks have empty bodies.
 */
package com.elnoro.app.room.audience.ui

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.engine.logfile.LogManagerLite
import com.elnoro.baselibrary.utils.logMsg
import com.elnoro.baselibrary.utils.postEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.bean.LiveUser
import com.netease.yunxin.lib_live_room_service.bean.reward.RewardInfo
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.delegate.LiveRoomDelegate
import com.netease.yunxin.lib_live_room_service.param.ErrorInfo

class AudienceLiveRoomDelegate(val service: AudienceService) : LiveRoomDelegate {

    /**
     * 主播离开房间
     *
     */
    override fun onAnchorLeave() {
        // If service.listener is null the safe call yields null, so the run block stops the
        // service itself; with a listener, ending the room is left to it.
        service.listener?.onRoomDestroy() ?: run {
            service.stopSelf()
        }
    }

    /**
     * 发生错误
     *
     * @param errorInfo 错误信息
     */
    override fun onError(errorInfo: ErrorInfo) {
        LogManagerLite.getInstance().log("LiveRoomDelegate", "onError: $errorInfo")
        errorInfo.also {
            // Serious errors end the session the same way as the anchor leaving; others only show
            // a short toast, and TextUtils.isEmpty skips null or empty messages.
            if (it.serious) {
                //退出房间
                service.listener?.onRoomDestroy() ?: run {
                    service.stopSelf()
                }
            } else {
                if (!TextUtils.isEmpty(it.msg)) {
                    ToastUtils.showShort(it.msg)
                }
            }
        }
    }

    /**
     * 用户加入
     *
     * @param nickname  用户昵称
     */
    override fun onUserEntered(nickname: String) {

    }

    /**
     * 用户离开
     *
     * @param nickname  用户昵称
     */
    override fun onUserLeft(nickname: String) {

    }


    /**
     * 被踢出直播间
     *
     */
    override fun onKickedOut() {
        logMsg("onKickedOut:被t出直播间")
        service.listener?.onKicked() ?: run {
            // Without a listener, the kick is broadcast as an event before the service stops.
            postEvent("EVENT_KEY_KICKOUT")
            service.stopSelf()
        }
    }

    /**
     * 播放自定义音效结束后，会触发此回调。
     *
     * @param effectId 音效的ID。
     */
    override fun onAudioEffectFinished(effectId: Int) {

    }

    /**
     * 音乐播放结束
     */
    override fun onAudioMixingFinished() {

    }

    /**
     * 直播间人数变动
     *
     * @param count 当前直播间人数
     */
    override fun onUserCountChange(count: Int) {

    }

    /**
     * 打赏成功通知
     *
     * @param rewardInfo 打赏详情
     */
    override fun onUserReward(rewardInfo: RewardInfo) {

    }

    /**
     * 收到弹幕消息
     *
     * @param chatRoomMessage 弹幕消息Bean<ChatRoomMessage>
     */
    override fun onRecvRoomMsg(chatRoomMessage: ChatRoomMessage) {
        // Any exception here is swallowed, so a failing message is dropped without notice.
        try {

            val attachment = chatRoomMessage.attachment
            if (attachment is GiftAttachment) {
                // The bean count is written before forwarding, so the listener already sees it; a
                // null audienceBean or live skips the write but the message is still forwarded.
                service.audienceBean?.live?.beans = attachment.chatGift.mReceiver.getLiveBeanCount.toString()
                service.listener?.onChatRoomMessage(chatRoomMessage)

            } else {
                service.listener?.onChatRoomMessage(chatRoomMessage)

            }

        } catch (e: Exception) {
        }
    }

    /**
     * 收到弹幕消息
     *
     * @param nickname  用户昵称
     * @param attachment 弹幕消息Bean
     */
    override fun onRecvRoomMsg(nickname: String, attachment: TextWithRoleAttachment) {

    }

    /**
     * 收到礼物
     *
     * @param attachment 打赏详情
     */
    override fun onRecvGift(attachment: GiftAttachment) {

    }

    override fun onAudienceChange(infoList: List<LiveUser>) {

    }

    /**
     * 直播间销毁
     */
    override fun onRoomDestroy() {
       // Same fallback as onAnchorLeave: stop the service when no listener takes over.
       service.listener?.onRoomDestroy() ?: run {
           service.stopSelf()
       }
    }
}
