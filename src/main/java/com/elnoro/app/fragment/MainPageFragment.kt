package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bralefen.R
import com.elnoro.app.MainActivity
import com.elnoro.app.utils.MainPageUtils
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.chat.databinding.FragmentMainpageBinding
import com.elnoro.chat.maintabs.HomeTabFragment
import com.elnoro.staggered.subseribe.MainViewModel

/**
 * The signed-in user's main page: the tab bar of MainPageUtils.tabEntities over the tab shown,
 * whose key is [currentTag].
 */
class MainPageFragment : BaseFragment<MainViewModel, FragmentMainpageBinding>() {

    companion object {
        const val FRAGMENT_HOME = "FRAGMENT_HOME"
        const val FRAGMENT_RECOMMEND = "FRAGMENT_RECOMMEND"
        const val FRAGMENT_SUBSCRIBE = "FRAGMENT_SUBSCRIBE"
        const val FRAGMENT_MESSAGE = "FRAGMENT_MESSAGE"
        const val FRAGMENT_MINE = "FRAGMENT_MINE"

        /** The tab keys in the order of the tab bar. */
        val TABS = listOf(FRAGMENT_HOME, FRAGMENT_SUBSCRIBE, FRAGMENT_MESSAGE, FRAGMENT_MINE, FRAGMENT_RECOMMEND)
    }

    /** The key of the tab shown, null before the first one shows. */
    var currentTag: String? = null
        private set

    override fun statusBarView(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            tabLayout.setTabData(MainPageUtils.tabEntities.value as ArrayList<CustomTabEntity>)
            tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    switchTab(TABS[position])
                }

                override fun onTabReselect(position: Int) {
                }
            })
        }
        switchTab(arguments?.getString(MainActivity.KEY_TAB).takeIf { it in TABS } ?: FRAGMENT_HOME)
    }

    /**
     * Shows the tab of [tag] (one of [TABS]; any other key is ignored), hiding the one shown and
     * keeping it for later.
     */
    fun switchTab(tag: String) {
        if (tag !in TABS || tag == currentTag || !isAdded) return
        val fragment = childFragmentManager.findFragmentByTag(tag) ?: createTab(tag)
        if (fragment == null) {
            binding?.tabLayout?.currentTab = TABS.indexOf(currentTag).coerceAtLeast(0)
            return
        }
        childFragmentManager.beginTransaction().run {
            currentTag?.let { childFragmentManager.findFragmentByTag(it) }?.let { hide(it) }
            if (fragment.isAdded) show(fragment) else add(R.id.container, fragment, tag)
            commitAllowingStateLoss()
        }
        currentTag = tag
        binding?.tabLayout?.currentTab = TABS.indexOf(tag)
    }

    private fun createTab(tag: String): Fragment? = when (tag) {
        FRAGMENT_HOME -> NewHomeFragment()
        FRAGMENT_RECOMMEND -> HomeTabFragment()
        FRAGMENT_SUBSCRIBE -> SubseribeFragment()
        FRAGMENT_MESSAGE -> MessageTabFragment()
        FRAGMENT_MINE -> MyFragment()
        else -> null
    }
}
