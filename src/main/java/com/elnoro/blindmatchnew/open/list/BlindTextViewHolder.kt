/*
 * Shows a text blind in the list. The shared delivery-user layout is bound from the same root
 * view, and its clicks go to the listener. On a full bind the holder fills the user section for
 * any item, but it sets the content text only for TextBlind items.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.elnoro.blindmatchnew.databinding.LayoutBlindMatchDeliveryUserBinding
import com.elnoro.blindmatchnew.databinding.ViewBlindListTextBinding

class BlindTextViewHolder(val binding: ViewBlindListTextBinding, listener: Listener) :
    BlindListViewHolder(binding.root) {

    interface Listener : BlindDeliveryUserListener {

    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): BlindTextViewHolder =
            BlindTextViewHolder(
                ViewBlindListTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                listener
            )
    }

    val deliveryUserBinding = LayoutBlindMatchDeliveryUserBinding.bind(binding.root)

    init {
        // The position is passed as a lambda, so each click reads adapterPosition when it happens
        // rather than when the holder is built.
        bindClickListeners(deliveryUserBinding, listener) { adapterPosition }
    }

    val glide by lazy { Glide.with(binding.root) }

    override fun bindItem(item: BlindListItem) {
        bindDeliveryUser(deliveryUserBinding, glide, item.deliveryUser, item.online)
        if (item !is BlindListItem.TextBlind) return
        binding.contentText.text = item.text
    }

    override fun bind(item: BlindListItem, payLoad: Any) {
    }
}
