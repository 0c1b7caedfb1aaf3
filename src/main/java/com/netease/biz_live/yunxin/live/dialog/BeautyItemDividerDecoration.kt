package com.netease.biz_live.yunxin.live.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp

/** The gap between the items of a beauty panel's row. */
class BeautyItemDividerDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = 12.dp()
    }
}
