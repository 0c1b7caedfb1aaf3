/*
 * Sets up a two-tab pager. initView builds a FocusPageAdapter from two titles, stores the adapter
 * and the pager in fields, and wires the tab strip to the pager. It also logs a statistics event
 * when the second tab is selected. getCurrentSubFragment later reads those same fields to return
 * the adapter item for the current page, so it depends on initView having run first. The fragment
 * also observes the EVENT_KEY_USER event stream for the lifetime of its view.
 */
package com.elnoro.app.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.faceunity.nama.control.HomeTabClickListener
import com.bralefen.utils.DisplayUtils
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.eventLiveData
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentSubseribeBinding
import com.elnoro.focus.FocusPageAdapter
import com.elnoro.focus.FocusSubFragAction
import com.elnoro.home.viewpager.HomeViewPager
import com.elnoro.staggered.subseribe.MainViewModel

class SubseribeFragment : BaseFragment<MainViewModel, FragmentSubseribeBinding>() {


    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            val homeViewPager = it.focusViewPager
            val tabList = ArrayList<String>()
            tabList.add("关注")
            tabList.add("房间")
            pageAdapter = FocusPageAdapter(childFragmentManager, tabList)
            homeViewPager.adapter = pageAdapter
            viewPager = homeViewPager
            it.tabStrip.apply {
                setViewPager(homeViewPager)
                setOnPagerTabClickListener(HomeTabClickListener(this@SubseribeFragment))
                setDrawIndicator(true)
                setTextColorStateList(R.drawable.tab_text_color)
                setDoScale(true)
                // The minimum tab text width is a fraction of the screen width, truncated to an
                // int. On a screen 1080 pixels wide, 1080 / 6.6 = 163.6 becomes 163.
                setTextMiniWidth((DisplayUtils.screenWidth / 6.6f).toInt())
                // bold tab text
                setTypeFace(Typeface.DEFAULT, Typeface.BOLD)
            }
            viewPager?.run {
                addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Only position 1, the second tab, sends follow_roomtab_ck; selecting
                        // position 0 sends nothing.
                        if (position == 1) {
                            StatisticsUtils.onEvent(this@SubseribeFragment.requireContext(), "follow_roomtab_ck", null)
                        }
                    }
                })
            }
        }
        eventLiveData("EVENT_KEY_USER").observe(viewLifecycleOwner, LiveDataObserver<Any?>(this, 2))
    }

    var viewPager: HomeViewPager? = null
    var pageAdapter: FocusPageAdapter? = null
    fun getCurrentSubFragment(): FocusSubFragAction {
        val index = viewPager?.let {
            // currentItem is kept only if it lies in 0..count-1. With two pages that means 0 or 1,
            // and any other value gives a null index.
            if (it.currentItem in 0..(pageAdapter!!.count - 1)) {
                it.currentItem
            } else {
                null
            }
        }
        val fragment = index?.let { pageAdapter?.getItem(it) }
        return fragment as FocusSubFragAction
    }

    companion object {
        const val DEFAULT_PAGE: Int = 0
    }

    override fun statusBarView(): Boolean {
        return false
    }
}
