package com.elnoro.chat.blindbox.voice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper

/** Keeps the voice-lover rows [space] apart. */
fun itemDecoration(space: Int) = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}

/** What a pull on [rlw] starts with: the list stops its fling. */
fun swipeTrigger(rlw: RecyclerListViewWrapper): () -> Unit = { rlw.recyclerView.stopScroll() }
