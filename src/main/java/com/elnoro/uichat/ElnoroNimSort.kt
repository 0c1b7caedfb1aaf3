package com.elnoro.uichat

/**
 * The two orders of the conversation list (ElnoroNim's sort mode, stored as "IM_LIST_ORDER"):
 * [byTime] pinned first then newest message first; [byIntimacy] pinned first then highest intimacy first, ties
 * by newest message.
 */
internal object ElnoroNimSort {
    val byTime: Comparator<ElnoroRecentContact> = Comparator { a, b -> a.compareTo(b) }

    val byIntimacy: Comparator<ElnoroRecentContact> = Comparator { a, b ->
        val x = a as ElnoroRecentContact.UserContact
        val y = b as ElnoroRecentContact.UserContact
        when {
            x.isTop != y.isTop -> if (x.isTop) -1 else 1
            x.intimacy != y.intimacy -> y.intimacy.compareTo(x.intimacy)
            else -> y.time.compareTo(x.time)
        }
    }
}
