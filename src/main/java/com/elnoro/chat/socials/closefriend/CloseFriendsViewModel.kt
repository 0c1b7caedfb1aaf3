package com.elnoro.chat.socials.closefriend

import com.elnoro.chat.entity.social.IntimateFriendsItem

/**
 * Null without a uid; missing text becomes empty, intimacy 0.
 */
fun IntimateFriendsItem.toCloseFriends(): SealedCloseFriends.CloseFriends? {
    val uid = user_info?.uid ?: return null
    return SealedCloseFriends.CloseFriends(uid, user_info?.avatar.orEmpty(), user_info?.nickname.orEmpty(), user_info?.signature.orEmpty(), intimacy ?: 0)
}
