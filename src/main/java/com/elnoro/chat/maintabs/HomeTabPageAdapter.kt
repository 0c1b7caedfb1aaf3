/*
 * Feeds a fixed list of pages to a ViewPager2, building each fragment from its page's factory.
 */
package com.elnoro.chat.maintabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeTabPageAdapter(val pageList: List<HomeTabPage>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Calls the factory anew on every request, and position must index into pageList.
        return pageList[position].createFun()
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

}
