/*
 * Feeds a ViewPager2 with one EffectFragment per category name, with the page position indexing
 * categoryNames; an empty list yields no pages.
 */
package com.netease.biz_live.yunxin.live.dialog

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EffectFragmentAdapter(
    val categoryNames: List<String>,
    fm: Fragment,
) : FragmentStateAdapter(fm){
    override fun getItemCount(): Int{
        return categoryNames.size
    }

    override fun createFragment(position: Int): Fragment {
        return EffectFragment.newInstance(EffectFragment.EffectFragmentArgs(categoryNames[position]))
    }
}
