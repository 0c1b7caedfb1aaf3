/*
 * Draws the viewers as a horizontal strip of 32 dp square image views, one per LiveUser, through
 * its own InnerAdapter. updateAll swaps in the whole list and redraws every row. A tap calls the
 * listener with the row's position and that viewer's uid. The listener is read at tap time, so one
 * set later also serves rows that are already bound.
 */
package com.netease.biz_live.yunxin.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.utils.loadImage
import com.netease.yunxin.lib_live_room_service.bean.LiveUser

/** The row of viewers' avatars in the room's top bar; a tap names the viewer. */
class AudiencePortraitRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Receives the tapped row's position and the uid of the viewer shown there.
     */
    interface OnItemClickGiftListener {
        fun onItemClick(position: Int, mId: String)
    }

    private var itemClickListener: OnItemClickGiftListener? = null
    private val inner = InnerAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = inner
    }

    fun setOnItemClickListener(listener: OnItemClickGiftListener?) {
        itemClickListener = listener
    }

    /** Shows these viewers in place of the ones shown. */
    fun updateAll(users: List<LiveUser>) {
        // Copying into a new ArrayList keeps later changes to the caller's list from reaching the
        // adapter without a notify.
        inner.users = ArrayList(users)
        inner.notifyDataSetChanged()
    }

    inner class InnerAdapter : Adapter<ViewHolder>() {
        var users: List<LiveUser> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Converts 32 dp to pixels: density 3.0 gives 96 px, and toInt truncates, so density
            // 2.625 gives 84.
            val size = (32 * parent.resources.displayMetrics.density).toInt()
            val image = ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }
            return object : ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val user = users[position]
            (holder.itemView as ImageView).loadImage(context, user.avatar)
            holder.itemView.contentDescription = user.nickname
            // position is the one at bind time; notifyDataSetChanged in updateAll rebinds the
            // rows, so it is refreshed with each new list.
            holder.itemView.setOnClickListener { itemClickListener?.onItemClick(position, user.uid) }
        }

        override fun getItemCount() = users.size
    }
}
