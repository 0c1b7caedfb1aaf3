/*
 * Compound view that inflates its own layout in the constructor and shows a user level as an image
 * level plus a level name.
 */
package com.elnoro.app.userlevel

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.bean.UserLevelNameplate
import com.elnoro.app.userlevel.databinding.ViewUserLevelGroupBinding
import com.netease.biz_live.R

class UserLevelGroupView : ConstraintLayout {


    private val bindingLazy = lazy { ViewUserLevelGroupBinding.bind(this) }
    private val binding by bindingLazy

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_user_level_group, this)
    }

    fun setData(group: UserLevelNameplate?) {
        // A null group falls back to level 1 and leaves the name text empty.
        binding.userImg.setImageLevel(group?.userLevel ?: 1)
        binding.userLevelTv.text = group?.levelName
    }

}
