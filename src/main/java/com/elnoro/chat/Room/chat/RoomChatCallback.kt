/*
 * Gives RecyclerView's DiffUtil two chat snapshots to compare. Items are matched by id, and a
 * matched pair counts as unchanged only when the whole RoomChat objects are equal. This lets the
 * list update row by row.
 */
package com.elnoro.chat.Room.chat

import androidx.recyclerview.widget.DiffUtil

import com.elnoro.app.room.chat.RoomChat

class RoomChatCallback (
    oldList: List<RoomChat>,
    newList: List<RoomChat>
) : DiffUtil.Callback() {
    @JvmField
    val oldChats: List<RoomChat> = oldList

    @JvmField
    val newChats: List<RoomChat> = newList

    override fun getOldListSize() = oldChats.size

    override fun getNewListSize() = newChats.size

    /**
     * The same id means the same message, even if its other fields differ.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldChats[oldItemPosition].id == newChats[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldChats[oldItemPosition] == newChats[newItemPosition]
}
