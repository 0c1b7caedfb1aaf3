/*
 * Inflates item_bottom_subscribe rows for BaseBean items. Binding sets no view content and only
 * logs each holder's adapter position.
 */
package com.elnoro.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.R
import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.utils.log

class SubseribeAdapter : BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_bottom_subscribe) {
    override fun convert(holder: BaseViewHolder, bean: BaseBean) {
        log(this,"SubseribeAdapter:${holder.adapterPosition}")
    }
}
