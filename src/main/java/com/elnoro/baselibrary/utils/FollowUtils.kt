package com.elnoro.baselibrary.utils

/** Following users: the event the screens post when a follow state changes. */
object FollowUtils {
    /** [followUid] is now followed ([isFollow]) or no longer. */
    data class Follow(val followUid: String, val isFollow: Boolean)
}
