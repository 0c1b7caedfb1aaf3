/*
 * Binds an avatar-and-text fly into its row by loading the avatar as a small image, cropped to a
 * circle with a white border, and showing the text beside it.
 */
package com.elnoro.chat.room.fly

import android.graphics.Color
import com.bumptech.glide.Glide
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.toSmallImageUrl
import com.elnoro.chat.room.fly.databinding.RfAvatarTextFlyBinding
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

internal class AvatarTextFlyViewHolder(val binding: RfAvatarTextFlyBinding) :
    RoomFlyViewHolder(binding.root) {

    companion object {


    }


    /**
     * The Glide request manager is created on the first bind, not when the holder is made.
     */
    private val glide = lazy { Glide.with(binding.root) }

    /**
     * A fly of any other kind returns at once, leaving the row's previous contents in place.
     */
    override fun bind(fly: RoomFly) {

        ((fly as? RoomFly.AvatarText) ?: return).also {

            // The border is 2 dp, converted to pixels for the transformation.
            glide.value
                .load(it.avatar.toSmallImageUrl())
                .transform(CropCircleWithBorderTransformation(dp2px(2), Color.WHITE))
                .into(binding.ivAvatar)
            binding.tvText.setText(it.text)
        }
    }
}
