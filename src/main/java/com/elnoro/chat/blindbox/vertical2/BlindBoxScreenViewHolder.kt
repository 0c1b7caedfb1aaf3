/*
 * Holder for the filter card: it only forwards taps on screenText to Listener.onItemClick with its
 * adapter position and binds no item data.
 */
package com.elnoro.chat.blindbox.vertical2

import android.content.Context
import com.elnoro.chat.blindbox.databinding.BbScreenItemBinding

class BlindBoxScreenViewHolder(
    binding: BbScreenItemBinding,
    val listener: BlindBoxRefreshAdapter.Listener,
) : SealedBlindBoxRefreshViewHolder(binding.root) {
    companion object

    val context: Context = binding.root.context

    init {
        binding.screenText.setOnClickListener { listener.onItemClick(adapterPosition) }
    }
}
