/*
 * Shows a plain list of school names, setting each string as the text of one item_text row.
 */
package com.elnoro.user.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R

class SchoolListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text) {

    override fun convert(holder: BaseViewHolder, school: String) {
        holder.getView<TextView>(R.id.text).text = school
    }
}
