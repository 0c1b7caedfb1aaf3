/*
 * Turns a tap on a list row into a mini user card. The tapped row's bean supplies the user id, and
 * the fragment's arguments supply the live and anchor ids.
 */
package com.faceunity.nama.control

import android.view.View
import androidx.fragment.app.Fragment
import com.bralefen.bean.AuchorMeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elnoro.app.mine.utils.MiniUserInfoUtils

/** A tap on a giver of the anchor's contribution list opens that user's mini card. */
class ContributorClickListener(private val fragment: Fragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the adapter holds anything but AuchorMeBean rows.
        val bean = adapter.data[position] as AuchorMeBean
        MiniUserInfoUtils.showUserInfo(
            fragment.requireContext(), bean.uid, fragment.arguments?.getString("liveId") ?: "",
            fragment.arguments?.getString("anchorId")
        )
    }
}
