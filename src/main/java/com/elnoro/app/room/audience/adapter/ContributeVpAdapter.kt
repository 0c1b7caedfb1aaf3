/*
 * Pages contribution lists with FragmentStatePagerAdapter, creating one ContributeListFragment per
 * entry in categoryList. Each fragment receives its page index as "type", plus liveId and
 * anchorId.
 */
package com.elnoro.app.room.audience.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.bralefen.LivingLog
import com.elnoro.app.room.audience.contribute.ContributeListFragment

class ContributeVpAdapter(fm: FragmentManager, var categoryList: List<Int>, val anchorId: String, val liveId: String) : FragmentStatePagerAdapter(fm) {

    val TAG = "ContributeVpAdapter"

    override fun getCount(): Int {
        return categoryList.size
    }

    override fun getItem(position: Int): Fragment {
        LivingLog.d(TAG, "ExploreTagPagerAdapter getItem:$position")
        val bundle = Bundle()
        // "type" is the page index, and only the size of categoryList is read here, never its
        // values.
        bundle.putInt("type", position)
        bundle.putString("liveId", liveId)
        bundle.putString("anchorId", anchorId)
        val fragment = ContributeListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LivingLog.d("wzt-explore", "instantiateItem, position:$position")
        return super.instantiateItem(container, position)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes ViewPager drop and recreate every page on
        // notifyDataSetChanged, so a changed categoryList rebuilds all fragments.
        return PagerAdapter.POSITION_NONE
    }


    override fun getPageTitle(position: Int): CharSequence? {
        // Positions 0 and 1 have their own labels, and every later position shares the third
        // label.
        return when (position) {
            0 -> "今天"
            1 -> "七天"
            else -> "30天"
        }
    }
}
