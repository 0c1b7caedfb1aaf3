/*
 * Plays or checks a chat video message and reports an integer status through an optional callback
 * that does nothing by default.
 */
package com.elnoro.baselibrary.utils

import com.netease.nimlib.sdk.msg.model.IMMessage

interface PlayChatVideoInterface {
    fun playChatVideo(message: IMMessage, isExamine: Int, success: (playStatus: Int) -> Unit = {})
    fun checkChatVideo(message: IMMessage, success: (completeStatus: Int) -> Unit = {})
}
