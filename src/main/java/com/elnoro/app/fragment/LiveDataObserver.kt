package com.elnoro.app.fragment

import androidx.lifecycle.Observer
import com.bralefen.R
import com.faceunity.nama.control.HomeTabClickListener
import com.rallavel.lib.tabindiactorlib.bean.TitleCategoryBean
import com.elnoro.home.viewpager.HomePageAdapter
import com.elnoro.staggered.feed.HomeInjectHelper

/**
 * LiveData observer of this package's fragments; [kind] selects the handler for [target].
 */
class LiveDataObserver<T>(
    val target: Any,
    val kind: Int,
) : Observer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: T) {
        when (kind) {
            0 -> {
                target as FeatureHomeFragment
                it as List<TitleCategoryBean>?
                if (it == null || it.isEmpty()) return
                target.binding?.run {
                    val viewPager = this.viewPager
                    // The new adapter and the view pager are also stored on the fragment so it can
                    // reach them later.
                    viewPager.adapter = HomePageAdapter(target.childFragmentManager, it)
                        .also { adapter -> target.pagerAdapter = adapter }
                        .also { adapter -> target.viewPager = viewPager }
                    tab.setViewPager(viewPager)
                    tab.setOnPagerTabClickListener(HomeTabClickListener(target))
                    tab.setDrawIndicator(true)
                    tab.setTextColorStateList(R.drawable.tab_text_color)
                    tab.setDoScale(true)
                    // Each tab is at least a sixth-and-a-bit of the screen wide, truncated: 1080
                    // px gives 1080 / 6.6 = 163.6, so 163.
                    tab.setTextMiniWidth((target.resources.displayMetrics.widthPixels / 6.6f).toInt())
                }
            }
            1 -> {
                target as FeaturePageFragment
                // The emitted value is ignored; the injected data is cleared before the fragment
                // stack is popped and the activity finished.
                HomeInjectHelper.injectData = null
                target.popToRoot(true)
                target.requireActivity().finish()
            }
            2 -> {
                target as SubseribeFragment
                // The signed-in user changed: the page shown loads again.
                target.getCurrentSubFragment().refresh()
            }
        }
    }
}
