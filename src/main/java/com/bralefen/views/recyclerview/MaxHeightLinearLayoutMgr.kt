/*
 * A LinearLayoutManager that caps the RecyclerView's measured height at a changeable maximum, and
 * catches IndexOutOfBoundsException thrown while laying out children.
 */
package com.bralefen.views.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxHeightLinearLayoutMgr(context: Context?, maxHeight: Int): LinearLayoutManager(context) {
    var maxHeight: Int = maxHeight
        private set

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try{
            super.onLayoutChildren(recycler, state)
        }catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        // The height spec passed in is discarded; AT_MOST lets the list shrink to fit its children
        // but never grow past maxHeight.
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }

    fun updateMaxHeight(height: Int){
        maxHeight = height
    }
}
