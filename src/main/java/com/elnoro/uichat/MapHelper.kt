/*
 * Contract for checking a key and building a digest text from a recent contact.
 */
package com.elnoro.uichat

import com.netease.nimlib.sdk.msg.model.RecentContact

interface MapHelper {
    fun hasKey(key: String): Boolean

    fun getDigest(recentContact: RecentContact): String
}
