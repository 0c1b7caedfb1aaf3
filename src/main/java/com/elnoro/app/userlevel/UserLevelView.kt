/*
 * Adapter for UserLevel tags: it binds the level-label layout through view binding and fills it
 * with bindUserLevel; other item types get the binding but no data.
 */
package com.elnoro.app.userlevel

import android.view.View
import com.bralefen.bean.ItemType
import com.elnoro.app.userlevel.databinding.UlViewLevelLabelBinding
import com.netease.biz_live.R

class UserLevelView : TagLinkView.ViewHolderAdapter {

    override fun getLayoutId(): Int {
        return R.layout.ul_view_level_label
    }

    override fun bindView(view: View, type: ItemType, position: Int, extra: Int) {
        val binding = UlViewLevelLabelBinding.bind(view)
        if (type is UserLevel) {
            binding.bindUserLevel(type)
        }
    }
}
