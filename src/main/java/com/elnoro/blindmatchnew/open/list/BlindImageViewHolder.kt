/*
 * Shows an image row. The shared sender block is bound first, then the row switches between an
 * unopened state (title and subtitle shown) and an opened state (media text shown). A tap on
 * titleText reports onImageClick with the row's current adapter position, and that view is only
 * visible while the row is unopened. Partial updates only handle the open payload.
 */
package com.elnoro.blindmatchnew.open.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elnoro.blindmatchnew.databinding.LayoutBlindMatchDeliveryUserBinding
import com.elnoro.blindmatchnew.databinding.ViewBlindListImageBinding

class BlindImageViewHolder(
    private val binding: ViewBlindListImageBinding,
    listener: Listener,
) : BlindListViewHolder(binding.root) {

    /**
     * The delivery-user views are bound from this row's root, so the image row layout must include
     * them.
     */
    private val deliveryUserBinding = LayoutBlindMatchDeliveryUserBinding.bind(binding.root)
    /**
     * The Glide request manager is created lazily, on the first bind.
     */
    private val glide by lazy { Glide.with(binding.root) }

    init {
        binding.titleText.setOnClickListener { listener.onImageClick(position = adapterPosition) }
        // The position lambda runs for each tap, so the sender-block clicks use the current
        // position.
        bindClickListeners(binding = deliveryUserBinding, listener = listener,) { adapterPosition }
    }

    override fun bindItem(item: BlindListItem) {
        // The sender block is bound before the type check, so it updates even when the item is not
        // an ImageBlind and the rest returns early.
        bindDeliveryUser(binding = deliveryUserBinding, glide = glide, deliveryUser = item.deliveryUser, online = item.online)
        val model = item.takeIf { it is BlindListItem.ImageBlind } as BlindListItem.ImageBlind? ?: return
        setOpenState(isOpen = model.opened)
        // extraText is set in both states, even though the open state only changes the three text
        // views above.
        binding.extraText.text = model.text
    }

    override fun bind(item: BlindListItem, payLoad: Any) {
        // Any payload other than BlindOpenPayLoad is ignored, and the row keeps its current views.
        if (payLoad is BlindOpenPayLoad) {
            setOpenState(isOpen = true)
        }
    }

    /**
     * Each branch sets all three views, so a reused holder never keeps visibility from its last
     * item.
     */
    private fun setOpenState(isOpen: Boolean) {
        if (isOpen) {
            binding.titleText.isGone = true
            binding.subtitleText.isGone = true
            binding.mediaText.isVisible = true
        } else {
            binding.titleText.isVisible = true
            binding.subtitleText.isVisible = true
            binding.mediaText.isGone = true
        }
    }

    companion object {
        /**
         * The view is not attached here, because RecyclerView adds it to the parent itself.
         */
        fun create(parent: ViewGroup, listener: Listener): BlindImageViewHolder {
            val binding = ViewBlindListImageBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
            return BlindImageViewHolder(binding, listener)
        }
    }

    interface Listener : BlindDeliveryUserListener {
        fun onImageClick(position: Int)
    }
}
