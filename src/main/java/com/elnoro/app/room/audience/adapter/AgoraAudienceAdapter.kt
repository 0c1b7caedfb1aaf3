/*
 * Adapter that shows one AgoraAudienceView per AgoraAudienceBean in a RecyclerView, with every
 * item sized to fill the parent. onCreateViewHolder builds a fresh view tied to the fragment, and
 * onBindViewHolder pushes the bean at that position into it. There is only one view type.
 */
package com.elnoro.app.room.audience.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.app.room.audience.ui.AgoraAudienceFragment
import com.elnoro.app.room.audience.ui.view.AgoraAudienceView
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean

class AgoraAudienceAdapter(val fragment: AgoraAudienceFragment, var dataSource: List<AgoraAudienceBean>) : RecyclerView.Adapter<AgoraAudienceAdapter.ListViewHolder>(){

    /**
     * The count is read from dataSource on each call, so assigning a new list to the var takes
     * effect once the adapter is notified.
     */
    override fun getItemCount() = dataSource.size

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.view.bindData(dataSource[position])
    }

    class ListViewHolder(val view: AgoraAudienceView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = AgoraAudienceView(fragment)
        /**
         * Setting MATCH_PARENT for both width and height makes each item take the whole
         * RecyclerView area, so one item shows at a time.
         */
        val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        view.layoutParams = lp
        return ListViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ListViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ListViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemViewType(position: Int): Int {
        // Because every position reports type 0, any recycled AgoraAudienceView can be rebound to
        // any bean.
        return 0
    }

}
