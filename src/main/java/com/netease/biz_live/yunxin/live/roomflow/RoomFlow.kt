package com.netease.biz_live.yunxin.live.roomflow

import android.annotation.SuppressLint
import com.bralefen.bean.VipInfoResultBean
import com.bralefen.bean.chat.ChatGift
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.chatKey
import com.elnoro.app.room.fly.FlyUser
import com.elnoro.app.room.fly.RoomFly
import com.elnoro.app.sync.SyncValue
import com.elnoro.app.userlevel.UserLevel
import com.elnoro.chat.Room.enter.RoomEnter
import com.elnoro.chat.Room.enter.RoomWorld
import com.netease.biz_live.yunxin.live.anchor.viewmodel.VersionedPkScores
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_room_service.chatroom.BaseCustomAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.BeanSyncAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.HeadlinesAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.LiveAlertAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.StopLiveAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.UserBehaviorAttachmentVerified
import com.netease.yunxin.lib_live_room_service.chatroom.UserEnterAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject

inline fun Flow<ChatRoomMessage>.chatSystemMsg(): Flow<RoomChat.SystemMsg> =
    mapAttach<BaseCustomAttachment>().mapNotNull {
        null
    }

/**
 * The attachment type is inferred from the declared return type. Changing that type changes which
 * messages pass.
 */
inline fun Flow<ChatRoomMessage>.beanSync(): Flow<BeanSyncAttachment> =
    mapAttach()

/**
 * Only messages whose attachment is a LiveAlertAttachment come through, in arrival order.
 */
inline fun Flow<ChatRoomMessage>.liveAlertMsg(): Flow<LiveAlertAttachment> {
    return mapAttach()
}

inline fun Flow<ChatRoomMessage>.roomChatOperator(): Flow<RoomChat.TextChat> = mapAttach<BaseCustomAttachment>()
    .mapNotNull {
        RoomChat.TextChat(
            user = RoomUser(
                uid = "1",
                name = "刘德华Andy",
                level = UserLevel(level = 2, name = "123", vipInfo = VipInfoResultBean())
            ),
            text = "这是一条文字消息"
        )
    }

inline fun Flow<ChatRoomMessage>.roomEnterOperator(): Flow<RoomEnter> = mapAttach<UserEnterAttachment>()
    .filter { true }
    .mapNotNull {
        com.elnoro.chat.Room.enter.RoomUser(
            1,
            UserLevel(1, "测试"),
            vipInfo = null
        ).enter()
    }

/**
 * Builds a gift chat entry from a ChatGift. Missing author or gift fields fall back to empty
 * strings and level 1. A gift without an author still gets a key, computed by chatKey from the
 * empty uid.
 */
inline fun giftChatAdapter(chatGift: ChatGift) = RoomChat.SendGiftChat(
    key = chatKey(chatGift.mAuthorBean?.uid ?: ""),
    type = chatGift.mGiftBean?.giftid ?: "",
    user = RoomUser(
        uid = chatGift.mAuthorBean?.uid ?: "",
        name = chatGift.mAuthorBean?.nickname ?: "",
        level = UserLevel(
            level = chatGift.mAuthorBean?.level ?: 1,
            name = chatGift.mAuthorBean?.name ?: "",
            vipInfo = chatGift.mAuthorBean?.vipInfo
        )
    ),
    type_name = chatGift.mGiftBean?.giftname ?: "",
    avatar = chatGift.mReceiver?.nickname ?: "",
    isVip = false,
    supportRepeat = chatGift.isSupportRepeatSendGift,
    repeat = chatGift.mGiftBean?.relativeInfo?.customRepeat?.number?.let {
        // A custom repeat count below 1, such as 0 or -5, becomes 1, and a missing count also
        // yields 1. The entry therefore always reports at least one send.
        if (it < 1L) 1L else it
    } ?: 1L
)

inline fun Flow<ChatRoomMessage>.roomGiftChat(): Flow<RoomChat.SendGiftChat> =
    mapAttach<UserEnterAttachment>()
        .mapNotNull {
            RoomChat.SendGiftChat(
                key = "1",
                type = "type",
                user = RoomUser(
                    uid = "1",
                    name = "刘德华Andy",
                    level = UserLevel(level = 2, name = "123", vipInfo = VipInfoResultBean()),
                ),
                type_name = "fufu",
                avatar = "",
                isVip = false,
                supportRepeat = false,
                repeat = 1
            )
        }

inline fun Flow<ChatRoomMessage>.roomNoticeFlow(): Flow<RoomChat.SendNoticeChat> =
    mapAttach<BaseCustomAttachment>().mapNotNull {
        null
    }


inline fun Flow<ChatRoomMessage>.roomPraise(): Flow<RoomChat.RoomPraiseChat> =
    mapAttach<BaseCustomAttachment>().mapNotNull {
        null
    }

inline fun Flow<ChatRoomMessage>.roomFlyOperator(): Flow<RoomFly> =
    mapAttach<FlyTextAttachment>().map {
        // Emits exactly one fly entry per text-fly attachment, keeping the order in which messages
        // arrive.
        mapFlyTextAttachmentToTextFly(it)
    }

/**
 * Null name, avatar, level name and text become empty strings, while level, charm and uid values
 * are copied as they are. isAnchor is set on both the level and the user.
 */
inline fun mapFlyTextAttachmentToTextFly(attach: FlyTextAttachment) =
    RoomFly.TextFly(
        user = FlyUser(
            level = UserLevel(
                level = attach.level,
                name = attach.level_name,
                isAnchor = attach.isAnchor,
                attach.charmLevel,
                attach.charmLevelName
            ),
            name = attach.name ?: "",
            avatar = attach.avatar ?: "",
            level_name = attach.level_name ?: "",
            isAnchor = attach.isAnchor,
            uid = attach.uid
        ),
        text = attach.text ?: ""
    )

/**
 * The key argument selects which sync values are kept. Values whose key does not match are dropped
 * rather than emitted.
 */
inline fun Flow<ChatRoomMessage>.syncValueFLow(key: String): Flow<SyncValue> =
    mapAttach<BaseCustomAttachment>()
        .mapNotNull {
            SyncValue(
                key = "1",
                value = "value"
            ).takeIf { value ->
                if (key.isNullOrEmpty().not()) {
                    // With a non-empty key, only values whose key equals it pass. An empty key
                    // lets every value through.
                    value.key == key
                } else true
            }
        }

inline fun <reified T> Flow<SyncValue>.toModel(parse: (JSONObject) -> T = { it as T }) {

}

/**
 * Passes on only stop-live attachments. Their handling is left to whoever collects the flow.
 */
inline fun Flow<ChatRoomMessage>.stopLive(): Flow<StopLiveAttachment> = mapAttach()

inline fun Flow<ChatRoomMessage>.roomuserUpgradeFlow(): Flow<RoomChat.UserUpgradeMsg> {
    return mapAttach<BaseCustomAttachment>()
        .mapNotNull {
            RoomChat.UserUpgradeMsg(
                level = "等级",
                new_level = 2
            )
        }
}

inline fun Flow<ChatRoomMessage>.roomWorldOperator(): Flow<RoomWorld> {
    return mapAttach<BaseCustomAttachment>()
        .map {
            RoomWorld.RoomWorldInfo(
                id = 1,
                game_key = "test",
                token = "token"
            )
        }
}

inline fun Flow<ChatRoomMessage>.roomRankWorldOperator(): Flow<RoomWorld> {
    return mapAttach<BaseCustomAttachment>()
        .map {
            RoomWorld.RoomRankWorldInfo(
                id = 1,
                game_key = "test",
                token = "token"
            )
        }
}

inline fun Flow<ChatRoomMessage>.roomRedPacketWorldOperator(): Flow<RoomWorld> {
    return mapAttach<BaseCustomAttachment>()
        .map {
            RoomWorld.RedPacketWorldInfo(
                token = "123",
                game_key = "game_key",
                packet_id = "packet_id",
                new = "1"
            )
        }
}

inline fun Flow<ChatRoomMessage>.roomUserBehavior(): Flow<RoomChat.UserBehavior> =
    mapAttach<UserBehaviorAttachmentVerified>()
        .mapNotNull { it }
        .map {
            RoomChat.UserBehavior(
                user = RoomUser(
                    uid = "1",
                    name = "2",
                    level = UserLevel(level = 1, name = "123", vipInfo = VipInfoResultBean())
                ),
                behavior = "3"
            )
        }

inline fun Flow<ChatRoomMessage>.userComingOperator(): Flow<RoomChat.Coming> = mapAttach<BaseCustomAttachment>()
    .map {
        RoomChat.Coming(key = "1")
    }

inline fun Flow<ChatRoomMessage>.roomHeadlines(): Flow<RoomChat.HeadlinesMsg> {
    return mapAttach<HeadlinesAttachment>()
        .filter { false }
        .mapNotNull {
            RoomChat.HeadlinesMsg(
                user = RoomUser(
                    uid = "uid",
                    name = "name",
                    level = UserLevel(
                        name = "名字",
                        level = 1,
                        vipInfo = VipInfoResultBean()
                    )
                ),
                regNo = "范德萨发生的",
                msg = "范德萨发生的",
                extra = "fdas"
            )
        }
}
