/*
 * Checks whether a message's remote extension maps NO_AUDIT_KEY to the String "1"; a missing
 * extension or key gives false, and a numeric 1 does not match.
 */
package com.netease.nim.uikit.api

import com.netease.nimlib.sdk.msg.model.IMMessage

fun IMMessage.isNoAudit():Boolean{
    val remoteExtension = remoteExtension
    return remoteExtension?.get(NO_AUDIT_KEY) == NO_AUDIT_VALUE
}

const val NO_AUDIT_KEY = "no_audit"

const val NO_AUDIT_VALUE = "1"
