package com.elnoro.app.room.audience.morelive

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.bean.feed.BaseFeed

/** The rows of the "more live rooms" page. */
sealed class SealedMoreLiveViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** A live room's row: a tap tells [listener] the rooms listed and this row's [index]. */
    class AnchorItemViewHolder(view: View, val listener: Listener) : SealedMoreLiveViewHolder(view) {
        var datas: List<BaseFeed> = emptyList()
        var index = 0

        interface Listener {
            fun onItemClick(view: View, datas: List<BaseFeed>, index: Int)
        }
    }
}
