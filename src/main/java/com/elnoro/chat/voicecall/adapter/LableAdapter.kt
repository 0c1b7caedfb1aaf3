/*
 * Shows a list of strings as tag chips in a RecyclerView, one item per string. The colored flag
 * sets the style for every item: dark text on a background picked by position, or white text on
 * one shared bordered background.
 */
package com.elnoro.chat.voicecall.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralefen.R
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.getColorFromContext

class LableAdapter(val labels: List<String>,val colored:Boolean) : RecyclerView.Adapter<LableAdapter.ViewHolder>() {

    // 彩色模式下按位置轮换的标签背景
    val tagBackgrounds = arrayListOf<Int>(R.drawable.user_material_tag_fffee0,R.drawable.user_material_tag_e5f7ff,R.drawable.user_material_tag_fff3f7,R.drawable.user_material_tag_fff2ff,R.drawable.user_material_tag_f0fff3,R.drawable.user_material_tag_eae3ff)


    override fun getItemCount() = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is inflated with a null root, so the layout params of the item layout's root
        // are not resolved against the parent.
        val tagView = View.inflate(parent.context, R.layout.item_material_tag, null)
        return LableAdapter.ViewHolder(tagView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView. setPadding(5.dp2px(), 5.dp2px(), 5.dp2px(), 5.dp2px())
        val tagView = holder.itemView.findViewById<TextView>(R.id.tv_title)!!
        if(colored){
            tagView.setTextColor(holder.itemView.context.getColorFromContext(R.color.c3d3d3d))
            // The six backgrounds repeat by index. For example, position 7 gives 7 % 6 = 1, which
            // is the second drawable.
            tagView.setBackgroundResource(tagBackgrounds[position%tagBackgrounds.size])
        }else{
            tagView.setTextColor(holder.itemView.context.getColorFromContext(com.bralefen.im.R.color.white))
            tagView.setBackgroundResource(R.drawable.bg_cd6d6d6_r8_line)
        }

        tagView.text = labels[position]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
