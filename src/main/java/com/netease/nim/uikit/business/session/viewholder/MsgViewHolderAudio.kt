/*
 * Reads and writes an integer examine code kept in a message's local extension; each write is
 * saved through MsgService.
 */
package com.netease.nim.uikit.business.session.viewholder

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

fun IMMessage.getLocalExamine():Int{
    // Going through toString lets a stored Int or numeric string both parse; a null extension,
    // missing key or non-numeric value gives 0.
    return localExtension?.get(EXAMINE_KEY)?.toString()?.toIntOrNull()?:0
}

const val EXAMINE_KEY = "examine"

fun IMMessage.setLocalExtensionExamine(code:Int){
    // Reuses the existing map so other local keys survive, then reassigns it before the update
    // call persists it.
    val lex: MutableMap<String, Any> = localExtension ?: HashMap()
    lex[EXAMINE_KEY] = code
    localExtension = lex
    NIMClient.getService(MsgService::class.java).updateIMMessage(this)
}
