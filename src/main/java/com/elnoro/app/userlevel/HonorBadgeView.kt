/*
 * Adapter for HonorBadge tags that sizes the badge image from the item's own dimensions and then
 * loads the item's icon into it.
 */
package com.elnoro.app.userlevel

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bralefen.bean.HonorBadge
import com.bralefen.bean.ItemType
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.loadImage
import com.netease.biz_live.R

class HonorBadgeView : TagLinkView.ViewHolderAdapter {

    override fun getLayoutId(): Int {
        return R.layout.ul_view_badge
    }

    override fun bindView(view: View, type: ItemType, position: Int, extra: Int) {
        if (type is HonorBadge) {
            val ivBadge = view.requireViewById<ImageView>(R.id.img_badge)
            // Width and height come in dp and are converted to pixels, so the badge keeps the same
            // physical size across screen densities.
            val layoutParams: LinearLayoutCompat.LayoutParams =
                LinearLayoutCompat.LayoutParams(type.icon_width.dp2px(), type.icon_height.dp2px())
            ivBadge.layoutParams =  layoutParams
            ivBadge.loadImage(view.context, type.icon ?: "")
        }
    }
}
