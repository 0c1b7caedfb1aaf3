/*
 * Puts space, 6 dp in pixels by default, on all four sides of every cell, so neighbouring cells
 * sit 2 × space apart.
 */
package com.elnoro.app.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp2px

/**
 * Even gaps around the cells of a grid.
 */
class GridItemDecoration(private val space: Int = 6.dp2px()) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
