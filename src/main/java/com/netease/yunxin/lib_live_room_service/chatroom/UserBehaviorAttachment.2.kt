package com.netease.yunxin.lib_live_room_service.chatroom

/**
 * Returns null when uid is missing; null name, level and text strings become empty strings.
 */
fun UserBehaviorAttachment.verify(): UserBehaviorAttachmentVerified? = UserBehaviorAttachmentVerified(
    uid = uid ?: return null,
    level = level,
    level_name = level_name ?: "",
    user_name = user_name ?: "",
    isAnchor = isAnchor,
    charm_level = charmLevel,
    charm_name = charmLevelName ?: "",
    text = text ?: "",
    fansNameplate = fansNameplate,
    guardInfo = guardInfo,
    vipInfo = vipInfo,
    fold = fold
)
