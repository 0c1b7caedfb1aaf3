package com.elnoro.app.room.audience.list

import android.content.Context
import android.view.View
import com.elnoro.app.room.audience.adapter.TopListVpAdapter
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.R
import com.elnoro.home.viewpager.HomeViewPager
import com.flyco.tablayout.SlidingTabLayout

/**
 * Binds the rank dialog of the anchor [anchorId]: the hour rank and week star tabs over their
 * pages, opened on the tab last chosen.
 */
class TopListDialogListener(private val anchorId: String?, private val context: Context) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        val manager = dialog.dialogHelperRef?.get()?.childFragmentManager ?: return
        val pager = view.findViewById<HomeViewPager>(R.id.top_list_pager)!!
        MiniTopListUtils.viewPager = pager
        MiniTopListUtils.vpAdapter = TopListVpAdapter(manager, MiniTopListUtils.tabTitles, anchorId ?: "")
        pager.adapter = MiniTopListUtils.vpAdapter
        pager.addOnPageChangeListener(MiniTopListPageListener())
        view.findViewById<SlidingTabLayout>(R.id.top_list_tabs)!!.setViewPager(pager, MiniTopListUtils.tabTitles)
        pager.currentItem = MiniTopListUtils.currentPosition
    }
}
