/*
 * Sealed base for the holders of the PK anchor list.
 */
package com.elnoro.chat.room.live.main.bottom.pk.invite

import android.view.View

import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class PkAnchorViewHolder(itemView: View) : FeedViewHolder(itemView)
