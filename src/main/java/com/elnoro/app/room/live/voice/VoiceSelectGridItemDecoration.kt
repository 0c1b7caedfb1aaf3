package com.elnoro.app.room.live.voice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.dp

/**
 * Even gaps around the cells of the voice background grid.
 */
class VoiceSelectGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = 4.dp()
        outRect.set(gap, gap, gap, gap)
    }
}
