package com.elnoro.focus

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.elnoro.focus.focus.FocusFragment

/**
 * The follow tab's pages, one per title: the first lists the followed anchors who are live
 * (type "1"), the second the followed rooms (type "2").
 */
class FocusPageAdapter(fm: FragmentManager, private val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = arrayOfNulls<Fragment>(titles.size)

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = fragments[position] ?: FocusFragment().apply {
        arguments = Bundle().apply { putString(FocusFragment.KEY_TYPE, (position + 1).toString()) }
    }.also { fragments[position] = it }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
