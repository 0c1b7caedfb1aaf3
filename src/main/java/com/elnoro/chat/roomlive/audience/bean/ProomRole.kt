/*
 * Names four voice-room roles: owner, manager, room anchor and audience.
 */
package com.elnoro.chat.roomlive.audience.bean

enum class ProomRole {
    OWNER,
    MANAGER,
    ROOM_ANCHOR, // 房间主播
    AUDIENCE;
}
