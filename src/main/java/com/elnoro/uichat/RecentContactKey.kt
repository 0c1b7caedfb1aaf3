/*
 * Holds a contact id and session type, both nullable, compared by value.
 */
package com.elnoro.uichat

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

data class RecentContactKey(
    val contactId: String?,
    val sessionType: SessionTypeEnum?
)
