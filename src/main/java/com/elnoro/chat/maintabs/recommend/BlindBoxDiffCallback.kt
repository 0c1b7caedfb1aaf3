/*
 * Compares two blind-box lists for DiffUtil. Items match by uid and contents match by equality.
 * For a changed item, it returns a one-word payload that names which playback or action field
 * moved, so a partial rebind can target just that part.
 */
package com.elnoro.chat.maintabs.recommend

import androidx.recyclerview.widget.DiffUtil

import com.elnoro.chat.blindbox.SealedBlindBoxItem

/** 盲盒列表 DiffUtil 回调 */
class BlindBoxDiffCallback(
    private val oldList: List<SealedBlindBoxItem>,
    private val newList: List<SealedBlindBoxItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].uid == newList[newItemPosition].uid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Only BlindBoxItem casts succeed; any other item type becomes null on that side, so a type
     * change compares null with a field value. Checks run in order (video, then audio, then
     * userAction), so only the first differing field is reported. If none differ, the base default
     * payload is returned.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition] as? SealedBlindBoxItem.BlindBoxItem
        val newItem = newList[newItemPosition] as? SealedBlindBoxItem.BlindBoxItem

        return when {
            oldItem?.isVideoSignPlaying != newItem?.isVideoSignPlaying ->
                "video"

            oldItem?.isAudioSignPlaying != newItem?.isAudioSignPlaying ->
                "audio"

            oldItem?.userAction != newItem?.userAction ->
                "userAction"

            else -> super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
