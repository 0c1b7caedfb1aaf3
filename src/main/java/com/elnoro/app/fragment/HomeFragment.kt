/*
 * Shows one feed page per tag category in a pager under a tab strip that draws an indicator and
 * scales its titles, with the follow-more and quick-match views hidden. Each list of categories
 * from the view model builds a fresh adapter. That adapter is kept with the pager for
 * triggerCurrentPageAction, and the pager may move to the page the "key_home" argument names.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.faceunity.nama.control.HomeTabClickListener
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentHomeBinding
import com.elnoro.home.viewpager.HomePageAdapter
import com.elnoro.home.viewpager.HomeViewPager
import com.elnoro.staggered.HomeSubFragAction
import com.elnoro.staggered.subseribe.MainViewModel
import kotlinx.parcelize.Parcelize

/**
 * The home's Live tab: one feed page of live rooms per tag category of the server, the page of
 * the category named by the "key_home" argument's rankName shown first.
 */
class HomeFragment : BaseFragment<MainViewModel, FragmentHomeBinding>() {

    /**
     * The argument is Parcelable so it can travel in the fragment's arguments under "key_home".
     */
    companion object {
        @Parcelize
        data class HomeFragmentArgs(val rankName: String) : Parcelable
    }

    /**
     * Both stay null until the first categories arrive, so triggerCurrentPageAction does nothing
     * before then.
     */
    var viewPager: HomeViewPager? = null
    var pagerAdapter: HomePageAdapter? = null

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            followMore.visibility = View.GONE
            quickMatch.visibility = View.GONE
        }
    }

    override fun initData() {
        viewModel.tagCategories.observe(viewLifecycleOwner) { categories ->
            val binding = binding ?: return@observe
            val adapter = HomePageAdapter(childFragmentManager, categories)
            pagerAdapter = adapter
            viewPager = binding.viewPager
            binding.viewPager.adapter = adapter
            binding.tab.run {
                setViewPager(binding.viewPager)
                setOnPagerTabClickListener(HomeTabClickListener(this@HomeFragment))
                setDrawIndicator(true)
                setDoScale(true)
                // The minimum title width is the screen width over 6.6, truncated: 1080 px gives
                // 163.
                setTextMiniWidth((resources.displayMetrics.widthPixels / 6.6f).toInt())
            }
            val rankName = arguments?.getParcelable<HomeFragmentArgs>("key_home")?.rankName
            // Only an index above 0 moves the pager: page 0 is already shown, and -1 means no
            // argument or no matching rank_name.
            categories.indexOfFirst { it.rank_name == rankName }.takeIf { it > 0 }?.let { binding.viewPager.currentItem = it }
        }
        viewModel.loadMyTag()
    }

    /** A reselect of the tab shown goes to the page shown. */
    fun triggerCurrentPageAction() {
        val page = viewPager?.currentItem ?: return
        // With no adapter the count is 0 and the range is empty, so a stale page index is never
        // looked up.
        if (page in 0 until (pagerAdapter?.count ?: 0)) {
            (pagerAdapter?.getItem(page) as? HomeSubFragAction)?.onReselect()
        }
    }
}
