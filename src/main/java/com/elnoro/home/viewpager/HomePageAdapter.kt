/*
 * Supplies one FeedFragment per title category to a ViewPager, building each on first request and
 * caching it by position. Page titles come from the same category list, and every page reports its
 * position as changed, so a data change rebuilds the pages.
 */
package com.elnoro.home.viewpager

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rallavel.lib.tabindiactorlib.bean.TitleCategoryBean
import com.bralefen.LivingLog
import com.elnoro.staggered.feed.FeedFragment

class HomePageAdapter(fm: FragmentManager, categoryList: List<TitleCategoryBean>) : FragmentStatePagerAdapter(fm) {

    val logTag = HomePageAdapter::class.java.simpleName
    private var tabCategoryList = categoryList
    /**
     * One null slot per category lets getItem index by position; a null slot means that page's
     * fragment is not built yet.
     */
    private val fragments: MutableList<Fragment?> = mutableListOf<Fragment?>().apply {
        for (i in 0 until categoryList.size) {
            add(null)
        }
    }

    override fun getCount(): Int {
        return tabCategoryList.size
    }

    override fun getItem(position: Int): Fragment {

        LivingLog.d(logTag, "ExploreTagPagerAdapter getItem:$position")

        val titleCategoryBean = tabCategoryList.get(position)
        var fragment = fragments.get(position)

        if (fragment == null) {
            val pagerArgs = FeedFragment.Companion.FeedFragmentArgs(position,
                titleCategoryBean.rank_name,
                titleCategoryBean.name ?: "",);
            fragment = FeedFragment().apply {
                arguments = Bundle().apply {
                    // The fragment gets position, rank name and name as one Parcelable under
                    // key_feed; a null name is replaced before packing.
                    putParcelable("key_feed", pagerArgs)
                }
            }
            fragments[position] = fragment!!
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Out-of-range positions give an empty title instead of throwing; with three categories,
        // position 3 returns one.
        if (position < 0 || position > tabCategoryList.size - 1) {
            return ""
        }

        val titleCategoryBean = tabCategoryList[position]

        // A null or empty displayName falls back to name.
        return if (titleCategoryBean.displayName?.isNotEmpty() == true)
            titleCategoryBean.displayName
        else
            titleCategoryBean.name
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LivingLog.d("wzt-explore", "instantiateItem, position:$position")

        return super.instantiateItem(container, position)
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
