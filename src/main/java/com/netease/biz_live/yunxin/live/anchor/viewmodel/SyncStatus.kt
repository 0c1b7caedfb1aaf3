/*
 * States of RoomSync's poll loop, where only SYNCING keeps it running.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

enum class SyncStatus {
    IDLE,
    SYNCING,
    STOP
}
