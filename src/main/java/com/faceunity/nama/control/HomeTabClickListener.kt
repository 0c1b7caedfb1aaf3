package com.faceunity.nama.control

import com.astuetz.PagerSlidingTabStripEx
import com.elnoro.app.fragment.FeatureHomeFragment
import com.elnoro.app.fragment.HomeFragment
import com.elnoro.app.fragment.SubseribeFragment

/**
 * Tab taps of the home pagers (guest home, live home) and of the follow tab: a tap on the shown
 * tab goes to that page as a reselect (the follow tab's page loads again), a tap on another tab
 * switches to it.
 */
class HomeTabClickListener private constructor(private val target: Any) :
    PagerSlidingTabStripEx.OnPagerTabClickListener {

    constructor(target: FeatureHomeFragment) : this(target as Any)
    constructor(target: HomeFragment) : this(target as Any)
    constructor(target: SubseribeFragment) : this(target as Any)

    override fun onTabClick(position: Int) {
        val viewPager = when (target) {
            is FeatureHomeFragment -> target.viewPager
            is HomeFragment -> target.viewPager
            else -> (target as SubseribeFragment).viewPager
        } ?: return
        if (viewPager.currentItem != position) {
            viewPager.currentItem = position
            return
        }
        when (target) {
            is FeatureHomeFragment -> target.triggerCurrentPageAction()
            is HomeFragment -> target.triggerCurrentPageAction()
            else -> (target as SubseribeFragment).getCurrentSubFragment().refresh()
        }
    }
}
