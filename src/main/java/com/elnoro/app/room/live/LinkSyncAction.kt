/*
 * Three sync steps, Prepare, Link and End, each carry the one payload that step needs, and the
 * sealed parent lets a when over them be exhaustive.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.live.link.EndLinkMsg
import com.elnoro.chat.roomlive.LinkInfo
import com.elnoro.chat.roomlive.video.LinkRoomInfo

/**
 * 说明:同步操作
 */
sealed class LinkSyncAction {
    data class Prepare(val linkInfo: LinkInfo) : LinkSyncAction()
    data class Link(val linkRoomInfo: LinkRoomInfo) : LinkSyncAction()
    data class End(val endLinkMsg: EndLinkMsg) : LinkSyncAction()
}
