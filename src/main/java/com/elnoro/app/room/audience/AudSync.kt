package com.elnoro.app.room.audience

import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync

/**
 * The room's sync as the viewer's and the voice room's pieces name it: the same poller as the
 * host's RoomSync.
 */
typealias AudSync = RoomSync
