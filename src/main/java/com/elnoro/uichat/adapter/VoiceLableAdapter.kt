/*
 * Binds audio entries into items inflated from one layout. The first and last items get wider
 * outer padding, and an add icon appears only on the last item, where it calls onMoreClick.
 * Tapping an item's title reports that entry through onItemClick. Item content is read straight
 * from the mutable list passed in.
 */
package com.elnoro.uichat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.R
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.chat.entity.entity.AudioMsgs

class VoiceLableAdapter(
    private val items: MutableList<AudioMsgs>,
    private val onItemClick: (AudioMsgs) -> Unit = {},
    private val onMoreClick: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only creates this ViewHolder type.
        holder as ViewHolder
        // Hidden first because holders are recycled, so an icon shown on a former last item must
        // be reset.
        val addIcon = holder.itemView.findViewById<ImageView>(R.id.iv_icon)!!.apply {
            hide()
        }
        // Branches are checked in order. With one item, position 0 equals items.size - 1, so the
        // last-item branch wins: padding is 4dp left and 75dp right, and the 16dp left padding is
        // never applied.
        when (position) {
            items.size - 1 -> {
                //最后一个
                holder.itemView.setPadding(4.dp2px(), 0, 75.dp2px(), 0)
                addIcon.show()
            }
            0 -> {
                holder.itemView.setPadding(16.dp2px(), 0, 4.dp2px(), 0)
            }
            else -> {
                holder.itemView.setPadding(4.dp2px(), 0, 4.dp2px(), 0)
            }
        }

        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)!!
        val duration = holder.itemView.findViewById<TextView>(R.id.tv_duration)!!
        title.text = items[position].name
        duration.text = "${items[position].duration}s"
        title.setOnClickListener {
            onItemClick(items[position])
        }
        addIcon.setOnClickListener {
            onMoreClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null root, the layout_ attributes of the layout's root are not applied, and
        // RecyclerView supplies its default layout params.
        val contentView = View.inflate(
            parent.context, R.layout.item_voice_lable_more, null
        )
        return ViewHolder(contentView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
