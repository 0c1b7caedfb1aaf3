package com.faceunity.nama.control

import com.astuetz.PagerSlidingTabStripEx
import com.elnoro.app.fragment.FeatureHomeFragment

/**
 * Tab taps of the guest home pager: a tap on the shown tab goes to that page as a reselect, a tap
 * on another tab switches to it.
 */
class MiniGuardItemClickListener(private val target: FeatureHomeFragment) :
    PagerSlidingTabStripEx.OnPagerTabClickListener {

    override fun onTabClick(position: Int) {
        val viewPager = target.viewPager ?: return
        if (viewPager.currentItem == position) {
            target.triggerCurrentPageAction()
        } else {
            viewPager.currentItem = position
        }
    }
}
