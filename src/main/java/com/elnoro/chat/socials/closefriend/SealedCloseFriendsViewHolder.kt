/*
 * Empty sealed base for close-friend view holders, built on FeedViewHolder.
 */
package com.elnoro.chat.socials.closefriend

import android.view.View
import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class SealedCloseFriendsViewHolder(view: View) : FeedViewHolder(view) {

}
