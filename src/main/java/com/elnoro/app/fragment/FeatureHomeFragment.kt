/*
 * Home tab page with a HomeViewPager, two action buttons and tag categories loaded through
 * MainViewModel. triggerCurrentPageAction reads both viewPager and pagerAdapter and passes a
 * reselect on to the shown page when that page implements HomeSubFragAction. initData registers
 * LiveDataObserver on tagCategories and then asks loadMyTag for the data.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentHomeBinding
import com.elnoro.home.viewpager.HomePageAdapter
import com.elnoro.home.viewpager.HomeViewPager
import com.elnoro.staggered.HomeSubFragAction
import com.elnoro.staggered.subseribe.MainViewModel

class FeatureHomeFragment: BaseFragment<MainViewModel, FragmentHomeBinding>() {
    override fun statusBarView(): Boolean {
        return false
    }

    companion object {
        const val defaultTabIndex = 0
    }

    var viewPager: HomeViewPager? = null
    var pagerAdapter: HomePageAdapter? = null

    // Forwards a tab reselect to the page currently shown, if it is in the adapter's range
    fun triggerCurrentPageAction() {
        val currentPage = viewPager?.run {
            val page = currentItem
            // For example, with 3 pages the upper bound is 2, so currentItem 0 to 2 is kept and
            // any other value gives null and no action.
            if (page >= 0 && page <= pagerAdapter?.count?.minus(1)!!) page else null
        }

        (currentPage?.let { pagerAdapter?.getItem(it) } as? HomeSubFragAction)?.onReselect()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The two buttons share MoreSubClickListener, and 0 or 1 tells them apart.
        binding?.run {
            //关注更多主播
            followMore.setOnClickListener(MoreSubClickListener(this@FeatureHomeFragment, 0))
            //快速匹配
            quickMatch.setOnClickListener(MoreSubClickListener(this@FeatureHomeFragment, 1))
        }
    }

    override fun initData() {
        viewModel.run {
            // The observer follows the fragment's lifecycle, not viewLifecycleOwner.
            // FeaturePageFragment uses the same LiveDataObserver class with 1.
            tagCategories.observe(this@FeatureHomeFragment, LiveDataObserver(this@FeatureHomeFragment,0))
            loadMyTag()
        }
    }
}
