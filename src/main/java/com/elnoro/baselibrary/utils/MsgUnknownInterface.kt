/*
 * Contract giving nullable text for an IM message, a boolean check, and upgrade.
 */
package com.elnoro.baselibrary.utils

import com.netease.nimlib.sdk.msg.model.IMMessage

interface MsgUnknownInterface {
    fun messageExpression(message: IMMessage?): String?
    fun isExamineCache(): Boolean
    fun upgrade()
}
