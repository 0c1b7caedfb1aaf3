/*
 * Sealed FeedViewHolder base, letting adapters match invite row holders exhaustively.
 */
package com.elnoro.chat.room.battle.invite

import android.view.View
import com.elnoro.baselibrary.refresh.FeedViewHolder

sealed class SealedRoomBattleInviteViewHolder(view: View) : FeedViewHolder(view)
