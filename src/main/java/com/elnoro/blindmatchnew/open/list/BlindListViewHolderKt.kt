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
    requests: RequestManager,
    user: BlindDeliveryUser,
    open: Int
) {
    requests.load(user.avatar)
        .G(CropCircleWithBorderTransformation(1.dp2px(), Color.WHITE))
        .into(binding.b)
    binding.f.text = user.name
    binding.e.text = user.info
    // Only an `open` value of exactly 1 shows binding.g. Any other value hides it.
    binding.g.visibility = if (open == 1) View.VISIBLE else View.GONE
    // Any gender outside the three listed leaves binding.d unchanged.
    when (user.gender) {
        GenderEnum.Male -> {
            binding.d.visibility = View.VISIBLE
            binding.d.setImageResource(R.drawable.ic_male)
        }
        GenderEnum.Female -> {
            binding.d.visibility = View.VISIBLE
            binding.d.setImageResource(R.drawable.ic_female)
        }
        GenderEnum.Unknown -> {
            binding.d.visibility = View.GONE
        }
        else -> {}

    }
}

/**
 * Position is passed as a function, so the listener can read it when clicked rather than when
 * bound.
 */
internal fun bindClickListeners(
    binding: LayoutBlindMatchDeliveryUserBinding,
    listener: BlindDeliveryUserListener,
    position: () -> Int,
) {
    // The last argument, 0 or 1, tells the shared listener which view was clicked.
    binding.c.setOnClickListener(DeliveryUserClickListener(listener, position,0))
    binding.h.setOnClickListener(DeliveryUserClickListener(listener, position,1))
}
