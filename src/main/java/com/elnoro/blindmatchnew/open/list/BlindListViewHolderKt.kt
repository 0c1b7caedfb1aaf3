/*
 * Shared helpers that fill a delivery-user layout. bindDeliveryUser loads the avatar through
 * Glide, cropped to a circle with a white border, and sets the name, info, online mark and gender
 * icon. bindClickListeners attaches a listener to the say-hi button and to the avatar.
 */
package com.elnoro.blindmatchnew.open.list

import android.graphics.Color
import android.view.View

import com.bumptech.glide.RequestManager
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.blindmatchnew.R
import com.elnoro.blindmatchnew.databinding.LayoutBlindMatchDeliveryUserBinding
import com.elnoro.chat.entity.common.GenderEnum

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

internal fun bindDeliveryUser(
    binding: LayoutBlindMatchDeliveryUserBinding,
    glide: RequestManager,
    deliveryUser: BlindDeliveryUser,
    online: Int
) {
    glide.load(deliveryUser.avatar)
        .transform(CropCircleWithBorderTransformation(1.dp2px(), Color.WHITE))
        .into(binding.avatarImage)
    binding.nameText.text = deliveryUser.name
    binding.infoText.text = deliveryUser.info
    // Only an `online` value of exactly 1 shows the online mark. Any other value hides it.
    binding.onlineView.visibility = if (online == 1) View.VISIBLE else View.GONE
    // Any gender outside the three listed leaves the gender image unchanged.
    when (deliveryUser.gender) {
        // Male and Female set the image visible again because Unknown hides it, so a binding
        // filled earlier with an unknown gender would otherwise keep the icon hidden.
        GenderEnum.Male -> {
            binding.genderImage.visibility = View.VISIBLE
            binding.genderImage.setImageResource(R.drawable.ic_male)
        }
        GenderEnum.Female -> {
            binding.genderImage.visibility = View.VISIBLE
            binding.genderImage.setImageResource(R.drawable.ic_female)
        }
        GenderEnum.Unknown -> {
            binding.genderImage.visibility = View.GONE
        }
        else -> {}

    }
}

internal fun bindClickListeners(
    binding: LayoutBlindMatchDeliveryUserBinding,
    listener: BlindDeliveryUserListener,
    position: () -> Int,
) {
    // Both listeners share the same listener and position function, and the last argument, 0 for
    // say-hi and 1 for the avatar, tells them apart.
    binding.sayHiButton.setOnClickListener(DeliveryUserClickListener(listener, position,0))
    binding.avatarImage.setOnClickListener(DeliveryUserClickListener(listener, position,1))
}
