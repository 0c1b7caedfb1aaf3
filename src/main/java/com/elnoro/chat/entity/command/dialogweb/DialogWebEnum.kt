/*
 * Each constant pairs a dialog kind with the type string that parseType matches.
 */
package com.elnoro.chat.entity.command.dialogweb

/**
 * 弹窗类型
 */
enum class DialogWebEnum(val type: String) {
    RETURN_ACTIVITY("return_activity"),
    CHARGE_POPUP("charge_popup")
}
