package com.elnoro.uichat

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity

// uid of the first non-system chat that has unread messages, or null
fun filterNextMessageUid(
    notTopChats: List<ElnoroRecentContact>,
    otherContacts: List<ElnoroRecentContact>
) = (notTopChats + otherContacts).asSequence()
    .filterIsInstance<ElnoroRecentContact.UserContact>()
    .firstOrNull { it.unReadCount > 0 && !P2PMessageActivity.isSystem(it.uid) }?.uid
