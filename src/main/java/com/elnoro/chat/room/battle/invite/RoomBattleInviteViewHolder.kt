/*
 * Wraps one invite list row's binding and reports taps on its invite button to a listener as the
 * row's adapter position. create inflates the row against the parent without attaching it, because
 * the RecyclerView attaches rows itself.
 */
package com.elnoro.chat.room.battle.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnoro.chat.room.roombattle.databinding.RbaViewInviteListItemBinding

class RoomBattleInviteViewHolder(
    val binding: RbaViewInviteListItemBinding,
    listener: Listener
) : SealedRoomBattleInviteViewHolder(binding.root) {
    val context: Context by lazy { binding.root.context }

    init {
        // The position is read when the tap happens, not at bind time, so it follows later inserts
        // and removals. It can be RecyclerView.NO_POSITION (-1) while an update is pending, and it
        // is passed on unchecked.
        binding.btnInvite.setOnClickListener { listener.onItemClick(bindingAdapterPosition) }
    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): RoomBattleInviteViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RbaViewInviteListItemBinding.inflate(inflater, parent, false)
            return RoomBattleInviteViewHolder(binding, listener)
        }
    }

    interface Listener {
        fun onItemClick(item: Int)
    }
}
