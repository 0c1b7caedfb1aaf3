/*
 * Writes the tapped label string into the view model's selectedLabel, which the prepare page
 * observes to redraw its label list; any other index does nothing.
 */
package com.elnoro.app.room.live.prepare

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Index 0: a tapped room label becomes the selected one.
 */
class LivePrepareItemClickListener(val fragment: LivePrepareFragment, val index: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (index == 0) {
            fragment.viewModel.selectedLabel.value = adapter.getItem(position) as String
        }
    }
}
