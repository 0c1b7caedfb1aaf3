/*
 * Shows one audio row of the blind list, with the shared sender block, an opened or unopened state
 * and the clip length. Click listeners are set once in init and read adapterPosition when tapped.
 * The adapter sends full binds to bindItem and partial updates to bind(item, payLoad). bindItem
 * always puts back the static cover, which undoes the animated drawable that a play payload puts
 * in. The adapter stops that animation when the row leaves the window.
 */
package com.elnoro.blindmatchnew.open.list

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.blindmatchnew.R
import com.elnoro.blindmatchnew.databinding.LayoutBlindMatchDeliveryUserBinding
import com.elnoro.blindmatchnew.databinding.ViewBlindListAudioBinding

class BlindAudioViewHolder(
    val binding: ViewBlindListAudioBinding,
    listener: Listener,
) : BlindListViewHolder(binding.root) {

    /**
     * The sender block is bound from this row's own root, so the audio row layout must contain the
     * delivery-user views.
     */
    private val deliveryUserBinding = LayoutBlindMatchDeliveryUserBinding.bind(binding.root)
    /**
     * The Glide request manager is created on first use, which is the first bind, not when the
     * holder is made.
     */
    private val glide by lazy { Glide.with(binding.root) }

    init {
        binding.layoutOpenBlind.setOnClickListener {
            // The position is read when the tap happens, so it follows moves after binding, but it
            // can be NO_POSITION while the row is being removed.
            listener.onAudioClick(position = adapterPosition)
        }
        binding.ivChatCard.setImageResource(BlindMatchNewApp.resInterface.audioCoverRes())
        // The lambda is called for each tap, so the sender-block clicks report the row's current
        // position.
        bindClickListeners(deliveryUserBinding, listener,) { adapterPosition }
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(item: BlindListItem) {
        // Any other item type returns before any view changes, so the holder keeps what it showed
        // before.
        val model = item.takeIf { it is BlindListItem.AudioBlind } as BlindListItem.AudioBlind? ?: return
        setOpenState(isOpen = model.opened)
        bindDeliveryUser(binding = deliveryUserBinding, glide = glide, deliveryUser = item.deliveryUser, online = item.online)
        // Setting the static cover again replaces a playing animation drawable left by an earlier
        // AudioPlayPayLoad on a reused holder.
        binding.ivChatCard.setImageResource(BlindMatchNewApp.resInterface.audioCoverRes())
        // A duration of 12 shows as "12s".
        binding.tvDuration.text = "${model.duration}s"
    }

    override fun bind(item: BlindListItem, payLoad: Any) {
        if (payLoad is BlindOpenPayLoad) {
            setOpenState(isOpen = true)
        } else if (payLoad is BlindListItem.AudioBlind.AudioPlayPayLoad) {
            // The resource is swapped before starting it, and the safe cast skips start if the
            // drawable is not an AnimationDrawable.
            binding.ivChatCard.setImageResource(R.drawable.anim_chat_cart_voice_playing)
            (binding.ivChatCard.drawable as? AnimationDrawable)?.start()
        }
    }

    /**
     * The two branches set the same five views to opposite visibility, so each call fully sets the
     * state.
     */
    private fun setOpenState(isOpen: Boolean) {
        if (isOpen) {
            binding.tvOpened.isVisible = true
            binding.layoutUnopened.isGone = true
            binding.layoutOpenBlind.isGone = true
            binding.ivChatCard.isGone = true
            binding.tvDuration.isGone = true
        } else {
            binding.tvOpened.isGone = true
            binding.layoutUnopened.isVisible = true
            binding.layoutOpenBlind.isVisible = true
            binding.ivChatCard.isVisible = true
            binding.tvDuration.isVisible = true
        }
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView attaches the holder's view itself.
         */
        fun create(parent: ViewGroup, listener: Listener): BlindAudioViewHolder {
            val binding = ViewBlindListAudioBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
            return BlindAudioViewHolder(binding, listener)
        }
    }

    interface Listener : BlindDeliveryUserListener {
        fun onAudioClick(position: Int)
    }
}
