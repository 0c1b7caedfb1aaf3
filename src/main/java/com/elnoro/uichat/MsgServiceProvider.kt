/*
 * Looks up NIM's MsgService on first access and reuses it after that.
 */
package com.elnoro.uichat

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

internal val msgService by lazy {
    NIMClient.getService(MsgService::class.java)
}
