/*
 * Adapts a fixed set of chat ids and ElnoroNim's default digest to the MapHelper interface.
 */
package com.elnoro.uichat

import com.netease.nimlib.sdk.msg.model.RecentContact

internal class ElnoroNimHelper(val allChatsIds: Set<String>): MapHelper {
    override fun hasKey(key: String) = allChatsIds.contains(key)
    override fun getDigest(contact: RecentContact) =
        ElnoroNim.recentCustomization.getDefaultDigest(contact)
}
