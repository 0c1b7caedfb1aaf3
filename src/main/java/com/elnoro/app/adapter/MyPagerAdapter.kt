/*
 * A ViewPager2 FragmentStateAdapter subclass that can only be constructed from subclasses, through
 * its protected constructor.
 */
package com.elnoro.app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPagerAdapter : FragmentStateAdapter {
     protected constructor() : super(null as androidx.fragment.app.Fragment?)  {
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun createFragment(position: Int): Fragment {
        throw NullPointerException()
    }
}
