/*
 * Custom ConstraintLayout that inflates its guard nameplate layout and fills it with a background,
 * an icon and the guard name.
 */
package com.elnoro.app.userlevel

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.bean.GuradNameplate
import com.elnoro.app.userlevel.databinding.ViewGuradGroupBinding
import com.elnoro.baselibrary.utils.loadImage
import com.netease.biz_live.R

class GuardGroupView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding by lazy { ViewGuradGroupBinding.bind(this) }

    init {
        inflate(context, R.layout.view_gurad_group, this)
    }
    /**
     * Unlike FansGroupView, a null nameplate leaves the visibility unchanged, loads empty image
     * paths and clears the name text.
     */
    fun setData(fans: GuradNameplate?) {

        loadImage(binding.ivGuardBg, context, fans?.back ?: "")
        loadImage(binding.ivGuardIcon, context, fans?.icon ?: "")
        binding.tvGuardName.text = fans?.guardName
    }
}
