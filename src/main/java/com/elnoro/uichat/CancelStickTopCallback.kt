/*
 * Callback for removing a session's pin; on any result code it triggers StickTopObserver's update
 * and logs the code.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.log
import com.netease.nimlib.sdk.RequestCallbackWrapper

internal class CancelStickTopCallback : RequestCallbackWrapper<Void>() {
    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
        StickTopObserver.emitUpdate()
        log("取消置顶${code}")
    }
}
