package com.elnoro.app.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elnoro.user.UserPurPoseFragment

/**
 * Item taps of a list, by kind: 0 chooses the tapped purpose on the purpose screen (only one is
 * chosen at a time).
 */
class OnItemClickHandler(private val fragment: UserPurPoseFragment, private val kind: Int) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val purposes = fragment.getAdapter()
                purposes.selectedPosition = position
                fragment.selectedIndex = purposes.getSelectedLabelId()
                purposes.notifyDataSetChanged()
            }
        }
    }
}
