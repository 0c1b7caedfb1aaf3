/*
 * Hosts three child screens behind a tab strip and swaps among them inside a child container.
 * initView shows the video tab first and wires the tab titles and action icon to switchTab, while
 * the entry icon presents a search screen. switchTab removes the child tagged with the current
 * tab's name, builds a new child for the chosen tab, and restyles the titles. It then adds the
 * child under the tab's name, so currentTab and currentTag must stay in step with the container.
 * initData runs a teenager-mode check once the fragment is resumed.
 */
package com.elnoro.app.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.elnoro.app.mine.utils.TeenagerUtils
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentNewHomeBinding
import com.elnoro.staggered.subseribe.MainViewModel
import com.elnoro.search.SearchBeforeFragment

class NewHomeFragment : BaseFragment<MainViewModel, FragmentNewHomeBinding>() {
    /**
     * Its name is the tag used to find the child to remove, so it must match the tag given when
     * that child was added.
     */
    private var currentTab = HomeTbaType.VIDEO//默认首次加载的fragment
    // fragment 在父容器中加载的定位 Tag 标志
    // 下次切换 fragment 时，获取到该 Fragment 并传递给 remove 方法移除
    private var currentTag: String? = null
    companion object {
        const val DEFAULT_TAB: Int = 0
    }

    enum class HomeTbaType {
        VIDEO, LIVE, FOLLOW
    }

    override fun initData() {
        super.initData()
        // The block waits until the fragment is resumed, and it suspends again while the fragment
        // is not resumed.
        lifecycleScope.launchWhenResumed {
            activity?.let {
                TeenagerUtils.checkTeenagerMode(it)
            }
        }
    }

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // With currentTag still null, this commits the VIDEO child; the lookup of the "VIDEO"
            // tag finds nothing yet.
            switchTab(HomeTbaType.VIDEO)
            ivAction.setOnClickListener { switchTab(HomeTbaType.VIDEO) }
            ivEntry.setOnClickListener {
                present(SearchBeforeFragment())
            }
            tvTabLive.setOnClickListener {
                switchTab(HomeTbaType.LIVE)
            }

            tvTabVideo.setOnClickListener {
                switchTab(HomeTbaType.VIDEO)
            }
            tvTabFollow.setOnClickListener {
                switchTab(HomeTbaType.FOLLOW)
            }

        }
    }

    private fun switchTab(tabType: HomeTbaType) {
        // Tapping the tab that is already shown does nothing; for example, tapping tvTabVideo
        // while currentTag is "VIDEO" leaves the container untouched.
        if (currentTag != tabType.name && tabType.name.isNotEmpty()) {
            childFragmentManager.beginTransaction().run {
                //移除当前的fragment
                val currentFragment = childFragmentManager.findFragmentByTag(currentTab.name)
                currentFragment?.let {
                    remove(it)
                }
                currentTab = tabType
                currentTag = tabType.name
                //创建新的fragment
                val newFragment = when (currentTab) {
                    HomeTbaType.VIDEO -> {
                        ProomHomeFragment().apply {
                            arguments =
                                Bundle().apply { putParcelable("key_home", ProomHomeFragment.Companion.ProomHomeFragmentArgs("RANK_FRIEND")) }
                        }
                    }

                    HomeTbaType.LIVE -> {
                        HomeFragment().apply {
                            arguments =
                                Bundle().apply { putParcelable("key_home", HomeFragment.Companion.HomeFragmentArgs("RANK_HOT")) }
                        }
                    }

                    HomeTbaType.FOLLOW -> {
                        SubseribeFragment()
                    }


                }
                binding?.let {
                    listOf(it.tvTabVideo, it.tvTabLive, it.tvTabFollow).forEach { title ->
                        if (title.tag.toString() == tabType.name) {
                            title.textSize = 20f
                            title.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                        } else {
                            title.textSize = 18f
                            title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                        }
                        title.isSelected = title.tag.toString() == tabType.name
                    }

                }
                if (newFragment.isAdded) {
                    //如果已经加载过，就显示出来
                    show(newFragment)
                } else {
                    //如果没加载过，就将fragment添加到自己
                    add(R.id.container, newFragment, currentTab.name)

                }
                // This commits even after the host's state has been saved, accepting that the
                // change may be lost if that state is restored.
                commitAllowingStateLoss()
            }

        }
    }
}
