/*
 * Sets up a two-tab screen: a pager with an adapter built from two titles is bound to a styled tab
 * strip. Picking the second page logs a statistics event, and an observer is registered for the
 * EVENT_KEY_USER event.
 */
package com.elnoro.staggered.subseribe

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bralefen.utils.DisplayUtils
import com.elnoro.R
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.databinding.FragmentSubseribeBinding
import com.elnoro.focus.FocusPageAdapter
import com.elnoro.home.viewpager.HomeViewPager

class SubseribeFragment : BaseFragment<MainViewModel, FragmentSubseribeBinding>() {
    private var viewPager: HomeViewPager? = null
    private var pageAdapter: FocusPageAdapter? = null

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // The pager label lets the tab strip refer to the pager as this@pager, since inside
            // tabStrip.run the receiver is the strip.
            viewPager.run pager@{
                // childFragmentManager is used because the page fragments are nested inside this
                // fragment.
                pageAdapter = FocusPageAdapter(childFragmentManager, arrayListOf("主播", "房间")).apply {
                    adapter = this
                }
                this@SubseribeFragment.viewPager = this
                tabStrip.run {
                    setViewPager(this@pager)
                    setOnPagerTabClickListener { _, _ ->
                    }
                    setDrawIndicator(true)
                    tabStrip.setTextColorStateList(R.color.white_black)
                    setDoScale(true)
                    // The minimum width is the screen width over 6.6, truncated: for example, a
                    // 1080-pixel screen gives 163.
                    setTextMiniWidth((DisplayUtils.screenWidth / 6.6f).toInt())
                    setTypeFace(Typeface.DEFAULT,1)
                }
                this@SubseribeFragment.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Position 1 is the second title, 房间, so only that tab logs the room-tab
                        // event.
                        if (position == 1) {
                            StatisticsUtils.onEvent(requireContext(), "follow_roomtab_ck", null)
                        }
                    }
                })

            }
        }

        // Passing viewLifecycleOwner ties the observer to the view's lifecycle rather than the
        // fragment's.
        with(viewLifecycleOwner) {
            liveEvent("EVENT_KEY_USER").observe(this, Observer {
            })
        }
    }

    companion object {
        private val initialTab = 0
    }
}
