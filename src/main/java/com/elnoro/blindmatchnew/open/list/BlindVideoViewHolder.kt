/*
 * Shows a video blind in the list. It reuses the delivery-user section the way the text holder
 * does and reports cover-image taps to the listener with the current adapter position. It switches
 * between a cover view and an info view. A full bind picks the view from the item's opened flag. A
 * BlindOpenPayLoad partial bind switches to the info view without rebinding anything else.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.elnoro.blindmatchnew.databinding.LayoutBlindMatchDeliveryUserBinding
import com.elnoro.blindmatchnew.databinding.ViewBlindListVideoBinding

class BlindVideoViewHolder(val binding: ViewBlindListVideoBinding, listener: Listener) :
    BlindListViewHolder(binding.root) {

    interface Listener : BlindDeliveryUserListener {
        fun onPositionChanged(position: Int)
    }

    companion object {
        fun create(parent: ViewGroup, listener: Listener): BlindVideoViewHolder =
            BlindVideoViewHolder(
                ViewBlindListVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                listener
            )
    }

    val deliveryUserBinding = LayoutBlindMatchDeliveryUserBinding.bind(binding.root)

    init {
        // adapterPosition is read at tap time, so it can be RecyclerView.NO_POSITION (-1) if the
        // holder is no longer bound to an adapter position.
        binding.coverImage.setOnClickListener { listener.onPositionChanged(adapterPosition) }
        bindClickListeners(deliveryUserBinding, listener) { adapterPosition }
    }

    val glide by lazy { Glide.with(binding.root) }

    override fun bindItem(item: BlindListItem) {
        bindDeliveryUser(deliveryUserBinding, glide, item.deliveryUser, item.online)
        if (item !is BlindListItem.VideoBlind) return
        // An opened item shows the info view. For example, opened = true gives cover GONE, title
        // GONE and info VISIBLE, and false gives the reverse.
        setLoadingVisible(item.opened)
        binding.durationText.text = item.text
    }

    override fun bind(item: BlindListItem, payLoad: Any) {
        // Any payload other than BlindOpenPayLoad leaves the views unchanged.
        when (payLoad) {
            is BlindOpenPayLoad -> setLoadingVisible(true)
        }
    }

    fun setLoadingVisible(isOpening: Boolean) {
        if (isOpening) {
            binding.coverImage.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.infoText.visibility = View.VISIBLE
        } else {
            binding.coverImage.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.infoText.visibility = View.GONE
        }
    }
}
