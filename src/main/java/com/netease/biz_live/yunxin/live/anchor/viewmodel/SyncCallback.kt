/*
 * A single onResponse method takes one sync answer, which may be null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.elnoro.app.sync.MultiSyncData

interface SyncCallback {

    fun onResponse(syncResult: MultiSyncData?)

}
