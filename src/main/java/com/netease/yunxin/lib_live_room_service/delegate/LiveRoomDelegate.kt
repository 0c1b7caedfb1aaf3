package com.netease.yunxin.lib_live_room_service.delegate

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.bean.LiveUser
import com.netease.yunxin.lib_live_room_service.bean.reward.RewardInfo
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.param.ErrorInfo

/**
 * What happens in the live room's chat room, as ChatRoomControl hands it on. The room and message
 * callbacks are for every listener; the others have nothing to do unless a listener wants them.
 */
interface LiveRoomDelegate {
    fun onError(errorInfo: ErrorInfo)

    fun onRoomDestroy()

    fun onAnchorLeave()

    fun onKickedOut()

    /** A text message of the room, with its sender's nickname. */
    fun onRecvRoomMsg(nickname: String, attachment: TextWithRoleAttachment)

    fun onRecvGift(attachment: GiftAttachment)

    /** Every message of the room, whatever it holds. */
    fun onRecvRoomMsg(chatRoomMessage: ChatRoomMessage)

    fun onUserEntered(nickname: String) {}

    fun onUserLeft(nickname: String) {}

    fun onAudioEffectFinished(effectId: Int) {}

    fun onAudioMixingFinished() {}

    fun onUserCountChange(count: Int) {}

    fun onUserReward(rewardInfo: RewardInfo) {}

    fun onAudienceChange(infoList: List<LiveUser>) {}
}
