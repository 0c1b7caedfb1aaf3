/*
 * Pages the top-list screen with FragmentStatePagerAdapter. The titles array sets both the page
 * count and the tab labels. Position 0 builds an HourListFragment, every other position builds a
 * GiftListFragment, and each fragment receives only anchorId in its arguments.
 */
package com.elnoro.app.room.audience.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.bralefen.LivingLog
import com.elnoro.app.room.audience.list.GiftListFragment
import com.elnoro.app.room.audience.list.HourListFragment

class TopListVpAdapter(fm: FragmentManager, val titles: Array<String>, val anchorId: String) : FragmentStatePagerAdapter(fm) {

    val TAG = "TopListVpAdapter"

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        LivingLog.d(TAG, "ExploreTagPagerAdapter getItem:$position")
        // Only position 0 is special. For example, a titles array of three entries gives one hour
        // list followed by two gift lists with identical arguments.
        return if (position == 0) {
            val bundle = Bundle()
            bundle.putString("anchorId", anchorId)
            val fragment = HourListFragment()
            fragment.arguments = bundle
            fragment
        } else {
            val bundle = Bundle()
            bundle.putString("anchorId", anchorId)
            val fragment = GiftListFragment()
            fragment.arguments = bundle
            fragment
        }

    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Indexing titles directly stays in range because ViewPager only asks for positions below
        // getCount(), which is titles.size.
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LivingLog.d("wzt-explore", "instantiateItem, position:$position")
        return super.instantiateItem(container, position)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged instead of
        // keeping the existing fragments.
        return PagerAdapter.POSITION_NONE
    }
}
