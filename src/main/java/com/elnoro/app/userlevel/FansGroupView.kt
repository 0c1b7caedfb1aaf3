/*
 * Custom ConstraintLayout that inflates its own layout and shows a fan nameplate, with a
 * background, icon, text and level, each coloured from the nameplate.
 */
package com.elnoro.app.userlevel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.bean.FansNameplate
import com.elnoro.app.userlevel.databinding.ViewFansgroupBinding
import com.elnoro.baselibrary.utils.loadImage
import com.netease.biz_live.R

class FansGroupView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * This is lazy so that bind runs only after init has inflated the children into this view.
     */
    private val binding by lazy { ViewFansgroupBinding.bind(this) }

    init {
        inflate(context, R.layout.view_fansgroup, this)
    }
    fun setLevel(fans: FansNameplate?) {
        // A null nameplate hides the whole view, and a non-null one makes it visible again.
        if (fans == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            loadImage(binding.ivFansBg, context, fans.background ?: "")
            loadImage(binding.ivFansIcon, context, fans.icon ?: "")
            binding.tvFansText.text = fans.textString()
            binding.tvFansLevel.text = fans.level.toString()
            // Color.parseColor throws IllegalArgumentException when the colour string cannot be
            // parsed.
            binding.tvFansLevel.setTextColor(Color.parseColor(fans.levelColor()))
            binding.tvFansText.setTextColor(Color.parseColor(fans.textColor()))
        }
    }
}
