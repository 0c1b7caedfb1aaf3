/*
 * Lists SelectableBeautyBean entries as BeautyItemViewHolder rows; the caller replaces the whole
 * list through onChanged, and clicks go to the shared listener.
 */
package com.netease.biz_live.yunxin.live.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.biz_live.R
import com.netease.biz_live.yunxin.live.facebeauty.SelectableBeautyBean

class BeautyItemAdapter(
    val listener: BeautyItemViewHolder.Listener?,
) :
    RecyclerView.Adapter<BeautyItemViewHolder>() {

    companion object {
        /**
         * A fixed TYPE_FACE entry with value 0.0, so middleInit is false, and closeIconRes stays
         * at 0.
         */
        val resetItem = BeautyItem(
            BeautyItem.TYPE_FACE, "item_reset", 0.0,
            R.drawable.icon_huifu_beauty_box_buffing_close_normal, "还原"
        )
    }

    private var list: List<SelectableBeautyBean> = listOf()

    /**
     * Replaces the list reference and rebinds all rows; no diffing is done.
     */
    fun onChanged(newList: List<SelectableBeautyBean>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BeautyItemViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyItemViewHolder {
        return BeautyItemViewHolder.create(parent, listener)
    }
}
