/*
 * Maps a type string to the enum constant whose type matches it exactly, or to null if none does.
 */
@file:JvmName("CommandDialogWebKt")

package com.elnoro.chat.entity.command.dialogweb

//根据传入的类型返回枚举值
internal fun String.parseType(): DialogWebEnum? {
    return DialogWebEnum.values().find {
        it.type == this
    }
}
