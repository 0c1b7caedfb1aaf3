package com.elnoro.uichat

import com.elnoro.baselibrary.utils.log
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

/**
 * Callback for pinning a session; on any result code it triggers StickTopObserver's update and
 * logs the code.
 */
internal class StickTopCallback : RequestCallbackWrapper<StickTopSessionInfo>() {
    override fun onResult(code: Int, result: StickTopSessionInfo?, exception: Throwable?) {
        StickTopObserver.emitUpdate()
        log("置顶${code}")
    }
}
