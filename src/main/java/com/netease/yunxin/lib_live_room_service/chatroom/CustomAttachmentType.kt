package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * BaseCustomAttachment Type
 */
object CustomAttachmentType {
    /**
     * These codes are wire values shared with the server, so never renumber them. Keep them unique
     * because CustomParser.map is keyed by them.
     */
    const val UNKNOWN = 0

    /**
     * Same meaning as CHAT_SYSTEM_BANNED_CUSTOM (262), which is the newer code. Both values can
     * arrive.
     */
    const val CHAT_SYSTEM_BANNED_TYPE = 1   // 全员禁言
    const val CHAT_GIFT_TYPE = 60           // 礼物
    const val MESSAGE_TYPE_LINK_PK_ACCEPT = 11005    // PK 接受
    const val MESSAGE_TYPE_LINK_PK_REFUSE = 11006  // PK 拒绝
    const val MESSAGE_TYPE_FANS_UPGRADE = 11012   //粉丝号升级
    const val COMMAND_TYPE_USER_UPGRADE = 11013  //用户等级升级提示(土豪升级)
    const val COMMAND_TYPE_GUARD_UPGRADE = 11014  // 守护等级升级提示
    const val COMMAND_TYPE_HEADLINES = 11015  // 游戏头条
    const val MESSAGE_TYPE_LINK_MIC_INVITE = 11025  // 发向主播端，主播开启连麦


    const val CHAT_LIVE_CUSTOM = 10003 // 直播间用户事件的通用类型（进入、关注、黑名单+离开）
    const val CHAT_SYSTEM_CUSTOM = 10002 // 系统消息
    const val CHAT_USER_BEHAVIOR = 10004 // 更新直播间内部分用户行为
    const val CHAT_LIVE_SYSTEM_MSG = 10005 // 直播间系统消息（分享、订阅、点赞、直播状态）
    const val CHAT_LIVE_GIFT_MSG = 10006 // 赠送礼物
    const val CHAT_GUARDUPGRADE = 11023 // 守护升级(在类型 60 的礼物里面)
    const val CHAT_LIVE_ALERT = 10007 // 直播间danmu loading 和进入直播间提示
    const val CHAT_WORLD_BULLETIN = 10008
    const val CHAT_LIVE_WORLD_RANK_REWARD_MSG = 10009 // 直播间内周星排行榜奖励
    /**
     * Newer protocol code for the same event as CHAT_SYSTEM_BANNED_TYPE (1).
     */
    const val CHAT_SYSTEM_BANNED_CUSTOM = 262 // 全员禁言 新协议
    const val CHAT_ROOM_TEXT = 15 // 聊天室聊天消息
    const val CHAT_SYNC = 242 // 星币同步
    const val COMMAND_TOAST = 244 // 原toast
    const val CHAT_STOP_LIVE = 11011 // 结束直播间

    const val CHAT_USER_ENTER = 304 // 验证过的用户进入

    const val COMMAND_DIALOG = 11026 // 弹窗消息命令

    const val CHAT_UPLOAD_LOGCAT_CUSTOM = 12000 // 上传直播间日志

    const val CHAT_FLY_TEXT = 10001// 用户飞屏（支持战力消息，新加了头像、等级等）


    const val CHAT_USERUPGRADE = 11022 // 升级（用户等级、主播等级、魅力等级）
    const val CHAT_LIVE_BEANS = 11016 // 直播间星币消息
    const val CHAT_LIVE_PRAISE = 11021 // 直播间点赞

    const val CHAT_LIVE_WORLD_REDPACKET = 11017 // 世界红包
    const val CHAT_REDPACKET = 11018   // 红包

    const val MESSAGE_TYPE_PROOM_KIKC = 11024  // 主播踢人

    const val CHAT_REDPACKETTIP = 11019   // 空口令
    const val COMMAND_CPA_ENTER = 11027    // CPA主播用户进房消息
    /**
     * Shares its description with CHAT_ROOM_TEXT (15) but is a separate code.
     */
    const val NOTICE_CHAT_ROOM_TEXT = 119 // 聊天室聊天消息


    const val COMMAND_LINK = 11001//连麦通知
    const val COMMAND_LINK_END = 11002// 连麦结束通知
    const val COMMAND_INVITE_MSG = 11003        //主播邀请连麦
    const val COMMAND_INVITE_CANCEL = 11004     //主播取消邀请连麦通知


    const val COMMAND_PROOM_USER_APPLY = 163    // 粉丝申请上麦
    const val COMMAND_PROOM_USER_CANCEL_APPLY = 164  // 粉丝取消上麦
    const val COMMAND_PROOM_INVITED = 165    // 主播邀请上麦

    /**
     * Separate code from CHAT_STOP_LIVE (11011); the two are not interchangeable.
     */
    const val STOP_LIVE = 3
}
