/*
 * Turns a flow of chat room messages into typed streams of room events that the UI models use.
 * Every extension on the message flow first calls mapAttach with one attachment type. It then
 * copies that attachment's fields into RoomChat, RoomFly, RoomWorld, RoomUser or UserLevel values,
 * using "" for missing strings and fixed fallbacks for missing levels, counts and durations. The
 * operators keep no shared state, so a caller can collect several of them from the same message
 * flow. UserEnterAttachment feeds both roomEnterOperator and userComingOperator.
 */
package com.netease.biz_live.yunxin.live.roomflow

import android.annotation.SuppressLint
import com.bralefen.bean.VipInfoResultBean
import com.bralefen.bean.chat.ChatGift
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.chatKey
import com.elnoro.chat.room.fly.FlyUser
import com.elnoro.chat.room.fly.RoomFly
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
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.FlowCollector
import com.bralefen.lashou.model.list.MountBean
import com.elnoro.chat.Room.enter.RedPacketWorldOptions
import com.netease.yunxin.lib_live_room_service.RankWorldAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.MultiSyncDataAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.NoticeTextAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.PraiseAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.RedPacketWorldAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.RoomSystemMsgAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.UserBehaviorAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.UserUpgradeAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.WorldAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.verify
import org.json.JSONObject

/**
 * Emits a system line only when the attachment text is non-null and non-empty; mapNotNull drops
 * every other message.
 */
inline fun Flow<ChatRoomMessage>.chatSystemMsg(): Flow<RoomChat.SystemMsg> =
    mapAttach<RoomSystemMsgAttachment>().mapNotNull {
        it.text?.takeIf { text -> text.isNotEmpty() }?.let { text -> RoomChat.SystemMsg(chatKey("system"), text) }
    }

/**
 * Passes the sync attachment through with no field mapping, so the collector reads its fields
 * directly.
 */
inline fun Flow<ChatRoomMessage>.beanSync(): Flow<BeanSyncAttachment> =
    mapAttach()

inline fun Flow<ChatRoomMessage>.liveAlertMsg(): Flow<LiveAlertAttachment> {
    return mapAttach()
}

/**
 * A text attachment with a null msg yields null here and is dropped. A missing uid or name does
 * not drop the line; it becomes "", and that same value is used for both the chat key and the user
 * uid.
 */
inline fun Flow<ChatRoomMessage>.roomChatOperator(): Flow<RoomChat.TextChat> = mapAttach<TextWithRoleAttachment>()
    .mapNotNull {
        it.msg?.let { text ->
            RoomChat.TextChat(
                id = chatKey(it.uid ?: ""),
                user = RoomUser(
                    uid = it.uid ?: "",
                    nickName = it.elnoroName ?: "",
                    level = UserLevel(it.level, it.level_name, it.isAnchor, it.charmLevel, it.charmLevelName, it.fans_nameplate, it.guardInfo, it.vipInfo)
                ),
                text = text
            )
        }
    }

/**
 * The transform's collector is cast unchecked to FlowCollector<Any> so that EnterUserCollector can
 * emit into it. Whatever it emits reaches this flow, which is typed as RoomEnter.
 */
@Suppress("UNCHECKED_CAST")
inline fun Flow<ChatRoomMessage>.roomEnterOperator(): Flow<RoomEnter> = mapAttach<UserEnterAttachment>()
    .transform<UserEnterAttachment, RoomEnter> { EnterUserCollector(this as FlowCollector<Any>).emit(it) }

/**
 * Plain mapper shared by roomGiftChat; any null part of the gift, author or receiver falls back to
 * "" or, for the author level, to 1.
 */
inline fun giftChatAdapter(chatGift: ChatGift) = RoomChat.SendGiftChat(
    id = chatKey(chatGift.mAuthorBean?.uid ?: ""),
    giftId = chatGift.mGiftBean?.giftid ?: "",
    user = RoomUser(
        uid = chatGift.mAuthorBean?.uid ?: "",
        nickName = chatGift.mAuthorBean?.nickname ?: "",
        level = UserLevel(
            level = chatGift.mAuthorBean?.level ?: 1,
            name = chatGift.mAuthorBean?.name ?: "",
            vipInfo = chatGift.mAuthorBean?.vipInfo
        )
    ),
    giftName = chatGift.mGiftBean?.giftname ?: "",
    receiver = chatGift.mReceiver?.nickname ?: "",
    isRepeat = chatGift.isSupportRepeatSendGift,
    number = chatGift.mGiftBean?.relativeInfo?.customRepeat?.number?.let {
        // Repeat counts below 1 are raised to 1, and a missing count also gives 1. For example, 0
        // becomes 1, -3 becomes 1 and 5 stays 5.
        if (it < 1L) 1L else it
    } ?: 1L
)

inline fun Flow<ChatRoomMessage>.roomGiftChat(): Flow<RoomChat.SendGiftChat> =
    mapAttach<GiftAttachment>()
        .map { giftChatAdapter(it.chatGift) }

inline fun Flow<ChatRoomMessage>.roomNoticeFlow(): Flow<RoomChat.SendNoticeChat> =
    mapAttach<NoticeTextAttachment>().map {
        // Author id, notice and freq each fall back to "" when absent, so a notice is always
        // emitted even if it is empty.
        RoomChat.SendNoticeChat(chatKey(it.authorid ?: ""), it.notice ?: "", it.freq ?: "")
    }


/**
 * Praise level falls back to 1 when absent, matching the default in giftChatAdapter; times and
 * text are passed through unchanged.
 */
inline fun Flow<ChatRoomMessage>.roomPraise(): Flow<RoomChat.RoomPraiseChat> =
    mapAttach<PraiseAttachment>().map {
        RoomChat.RoomPraiseChat(
            chatKey(it.userid ?: ""), it.times, it.text,
            RoomUser(it.userid.orEmpty(), it.nickname.orEmpty(), level = UserLevel(it.level ?: 1, it.level_name, nameplate = it.fans_nameplate, guardInfo = it.guardInfo, vipInfo = it.vipInfo))
        )
    }

inline fun Flow<ChatRoomMessage>.roomFlyOperator(): Flow<RoomFly> =
    mapAttach<FlyTextAttachment>().map {
        // The mapping sits in a separate function so that other code can build a TextFly from the
        // attachment.
        mapFlyTextAttachmentToTextFly(it)
    }

/**
 * Only name, avatar, level_name and text get "" fallbacks; uid and the level fields are passed
 * through as they are.
 */
inline fun mapFlyTextAttachmentToTextFly(attach: FlyTextAttachment) =
    RoomFly.TextFly(
        user = FlyUser(
            userLevel = UserLevel(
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
 * One multi-sync attachment can carry many values, and transform emits each matching value as its
 * own item. With key "a" and stored keys a and b, only the a value is emitted; an empty key lets
 * every value through.
 */
inline fun Flow<ChatRoomMessage>.syncValueFLow(key: String): Flow<SyncValue> =
    mapAttach<MultiSyncDataAttachment>()
        .transform { attach ->
            attach.multiSyncData.values.values.filter { value ->
                if (key.isNullOrEmpty().not()) {
                    value.syncKey.key == key
                } else true
            }.forEach { emit(it) }
        }

inline fun <reified T> Flow<SyncValue>.toModel(parse: (JSONObject) -> T = { it as T }) {

}

inline fun Flow<ChatRoomMessage>.stopLive(): Flow<StopLiveAttachment> = mapAttach()

/**
 * The attachment's resources and updated_at are wrapped in a MountBean whose first two fields are
 * "".
 */
inline fun Flow<ChatRoomMessage>.roomuserUpgradeFlow(): Flow<RoomChat.UserUpgradeMsg> {
    return mapAttach<UserUpgradeAttachment>()
        .map {
            // spanName falls back to false when the attachment has no user; the user is passed on
            // even when it is null.
            RoomChat.UserUpgradeMsg(
                id = chatKey("upgrade"),
                spanName = it.user?.spanName ?: false,
                user = it.user,
                resources = MountBean("", "", it.resources, it.updated_at)
            )
        }
}

inline fun Flow<ChatRoomMessage>.roomWorldOperator(): Flow<RoomWorld> {
    return mapAttach<WorldAttachment>()
        .map {
            // Every world banner field is read from the gift carried by the attachment, not from
            // the attachment itself.
            val gift = it.chatGift
            // worldDuration arrives as a string. A value such as "5" becomes 5, while a missing or
            // non-numeric value such as "abc" becomes 10.
            RoomWorld.RoomWorldInfo(
                live_id = gift.mRelateId ?: "",
                avatar = gift.mAuthorBean?.avatar,
                senderName = gift.mAuthorBean?.nickname,
                receiverName = gift.mReceiver?.nickname,
                giftName = gift.mGiftBean?.giftname,
                worldDuration = gift.mGiftBean?.relativeInfo?.property?.property_android?.worldDuration?.toIntOrNull() ?: 10,
                giftImg = gift.mGiftBean?.animPic,
                event_type = gift.event_type ?: ""
            )
        }
}

/**
 * Rank banners copy their fields directly, with only liveid and event_type defaulted to "".
 */
inline fun Flow<ChatRoomMessage>.roomRankWorldOperator(): Flow<RoomWorld> {
    return mapAttach<RankWorldAttachment>()
        .map {
            RoomWorld.RoomRankWorldInfo(it.liveid.orEmpty(), it.avatar, it.text, it.duration, it.event_type.orEmpty())
        }
}

/**
 * Red packet banners copy their fields as given. A missing options block still produces options,
 * with a null colour and a duration of 10.
 */
inline fun Flow<ChatRoomMessage>.roomRedPacketWorldOperator(): Flow<RoomWorld> {
    return mapAttach<RedPacketWorldAttachment>()
        .map {
            RoomWorld.RedPacketWorldInfo(
                it.sender, it.avatar, it.nickname, it.icon, it.target, it.background, it.content,
                RedPacketWorldOptions(it.options?.content_color, it.options?.duration ?: 10),
                it.event_type.orEmpty()
            )
        }
}

/**
 * Attachments whose verify result is null are dropped, so the map below reads uid, name and text
 * without null fallbacks.
 */
inline fun Flow<ChatRoomMessage>.roomUserBehavior(): Flow<RoomChat.UserBehavior> =
    mapAttach<UserBehaviorAttachment>()
        .mapNotNull { it.verify() }
        .map {
            RoomChat.UserBehavior(
                id = chatKey(it.uid),
                user = RoomUser(
                    uid = it.uid,
                    nickName = it.user_name,
                    level = UserLevel(it.level, it.level_name, it.isAnchor, it.charm_level, it.charm_name, it.fansNameplate, it.guardInfo, it.vipInfo)
                ),
                text = it.text,
                fold = it.fold
            )
        }

/**
 * Uid, nickname and profile extras come from the extends block, so a missing extends gives "" ids
 * and null extras. The level used for the greeting comes from the attachment itself.
 */
inline fun Flow<ChatRoomMessage>.userComingOperator(): Flow<RoomChat.Coming> = mapAttach<UserEnterAttachment>()
    .map {
        // The greeting text depends on the level. Levels 11 to 20 get "闪亮登场", 21 and above get
        // "大咖来访", and anything else, including 0 and negatives, gets "来了". For example, level 15
        // gets the first text and level 30 gets the second.
        RoomChat.Coming(
            id = chatKey(it.extends?.uid ?: ""),
            user = RoomUser(it.extends?.uid ?: "", it.extends?.nickname ?: "", level = UserLevel(it.level, it.extends?.level_name, nameplate = it.extends?.fans_nameplate, guardInfo = it.extends?.guardInfo, vipInfo = it.extends?.vipInfo)),
            text = when (it.level) {
                in 11..20 -> "闪亮登场"
                in 21..Int.MAX_VALUE -> "大咖来访"
                else -> "来了"
            }
        )
    }

/**
 * Every headline uses the same "headlines" chat key, and game_url and game_content are passed
 * through unchanged.
 */
inline fun Flow<ChatRoomMessage>.roomHeadlines(): Flow<RoomChat.HeadlinesMsg> {
    return mapAttach<HeadlinesAttachment>()
        .map { RoomChat.HeadlinesMsg(chatKey("headlines"), it.game_url, it.game_content) }
}
