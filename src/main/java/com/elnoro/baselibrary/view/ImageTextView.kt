/*
 * Shows an icon and a text view from an inflated view_image_text_icon layout, configured once from
 * ImageTextView attributes. The constructor reads the text, gravity, sizes, icon and colour,
 * inflates the layout, then sizes the icon and applies gravity, top margin, pixel size and colour
 * to the text. Nothing here updates the views after construction, so later changes to these fields
 * do not show.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.databinding.ViewImageTextIconBinding
import com.elnoro.baselibrary.utils.dpToPx

class ImageTextView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    var text: String = ""//文字
    /**
     * Used as pixels: the fallback 12 goes to getDimensionPixelSize unconverted, and setTextSize
     * below uses COMPLEX_UNIT_PX.
     */
    var textSize = 12//文字大小
    var textGravity = 3
        private set
    var iconResId = 0

    var textColor = 0
    var textTopMargin = 2.dpToPx()
    var iconWidth = 24.dpToPx()
    var iconHeight = 24.dpToPx()
    /**
     * Lazy so that bind runs on first access, after View.inflate in init.
     */
    private val binding: ViewImageTextIconBinding by lazy {
        ViewImageTextIconBinding.bind(this)
    }

    init {
        val mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView)
        text = mTypeArray.getString(6) ?: ""
        // Defaults to 3, which the mapping below turns into centred text.
        textGravity = mTypeArray.getInt(2, 3)
        iconHeight =
            mTypeArray.getDimension(1, iconHeight.toFloat())
                .toInt()
        iconWidth = mTypeArray.getDimension(3, iconWidth.toFloat())
            .toInt()
        textTopMargin =
            mTypeArray.getDimension(7, textTopMargin.toFloat())
                .toInt()
        textSize = mTypeArray.getDimensionPixelSize(5, textSize)
        // Falls back to ic_vip, so an icon shows unless the attribute resolves to 0 or
        // R.color.c00000000.
        iconResId = mTypeArray.getResourceId(
            0,
            R.drawable.ic_vip
        )//默认为VIP图标
        textColor = mTypeArray.getColor(
            4,
            context.resources.getColor(R.color.c161619)
        )
        mTypeArray.recycle()
        View.inflate(context, R.layout.view_image_text_icon, this)
        val layoutParams = binding.ivIcon.layoutParams as LayoutParams
        layoutParams.width = iconWidth
        layoutParams.height = iconHeight
        binding.ivIcon.layoutParams = layoutParams

        binding.tvText.text = text
        // 3 gives centre, 2 gives right, and any other value, e.g. 1, gives left.
        binding.tvText.gravity = when (textGravity) {
            3 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else -> Gravity.LEFT
        }

        if (iconResId > 0 && iconResId != R.color.c00000000) {
            binding.ivIcon.setImageResource(iconResId)
        }

        // Only the top margin is set; the other three margins are set to 0.
        val layoutPa = binding.tvText.layoutParams as LayoutParams
        layoutPa.setMargins(0, textTopMargin, 0, 0)
        binding.tvText.layoutParams = layoutPa
        binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.tvText.setTextColor(textColor)

    }


}
