/*
 * Inflates the loading row of the blind list, creating the layout under the parent without
 * attaching it, and fills no per-item content.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnoro.blindmatchnew.databinding.ViewBlindListLoadingBinding

class BlindLoadingViewHolder(val binding: ViewBlindListLoadingBinding) :
    BlindListViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): BlindLoadingViewHolder =
            BlindLoadingViewHolder(
                ViewBlindListLoadingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
    }

    /**
     * Left empty because the loading layout has nothing that depends on the item.
     */
    override fun bindItem(item: BlindListItem) {

    }
}
