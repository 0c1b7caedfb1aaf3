/*
 * Reacts to taps on rows of the list shown by a ViewPageListFragment, reading each row as an
 * AuchorMeBean from the fragment's own adapter. Tapping a child view follows that row's user, but
 * only when the fragment shows the fans list. Tapping the row itself opens that user's profile,
 * unless the fragment runs as a dialog.
 */
package com.elnoro.app.mine.ui

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bralefen.bean.AuchorMeBean
import com.elnoro.baselibrary.utils.FollowUtils

class ListItemClickListener(val fragment: ViewPageListFragment, mode: Int) :
    OnItemChildClickListener, OnItemClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (fragment.type == fragment.fansType) {
            val entity =
                fragment.adapter.data[position] as AuchorMeBean
            FollowUtils.getInstance().follow(entity.uid, null, null, InitViewCallback(fragment))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // TextUtils.isEmpty is true for both null and empty, so rows without a uid ignore the tap.
        if (!TextUtils.isEmpty(
                (fragment.adapter.data[position] as AuchorMeBean).uid
            )
        ) {
            if (!fragment.isDialog) {
                fragment.present(UserInfoFragment.newInstance((fragment.adapter.data[position] as AuchorMeBean).uid))
            }
        }
    }
}
