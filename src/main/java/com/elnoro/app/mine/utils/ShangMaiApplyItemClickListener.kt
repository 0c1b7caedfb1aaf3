package com.elnoro.app.mine.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/** A tap on an applicant's row of the apply list: their mini card opens. */
class ShangMaiApplyItemClickListener private constructor() : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as AnotherShangMaiBean
        MiniUserInfoUtils.showUserInfo(view.context, bean.author, "", "")
    }

    companion object {
        @JvmField
        val INSTANCE = ShangMaiApplyItemClickListener()
    }
}
