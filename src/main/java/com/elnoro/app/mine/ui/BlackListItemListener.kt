/*
 * Handles taps on the blacklist of a BlackListFragment. A tap on a child view of an item asks for
 * confirmation before unblocking that row, and a tap on the row itself opens that user's profile.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elnoro.baselibrary.view.dialog.showAlertDialog

class BlackListItemListener(fragment: BlackListFragment, operaType: Int) :
    OnItemChildClickListener, OnItemClickListener {

    private val fragment: BlackListFragment = fragment

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position is handed to UnblockUserAction, so the confirmed action works on the tapped
        // row.
        fragment.requireContext().showAlertDialog("确定解除拉黑吗？",
            "解除拉黑后，此用户将能正常进入你 的直播间，关注、私信、PK你", UnblockUserAction(fragment,position))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes mAdapter.data directly, so it must match the adapter's current data.
        fragment.present(UserInfoFragment.newInstance(fragment.mAdapter.data[position].uid))
    }

}
