package com.elnoro.home.viewpager

import androidx.fragment.app.FragmentActivity
import com.rallavel.lib.tabindiactorlib.bean.TitleCategoryBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A home tab is titled by its display name when it has one, else by its name; a position past
 * the tabs has an empty title.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageAdapterTest {

    @Test
    fun titlesPreferTheDisplayName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val categories = listOf(
            category("热门", "热门推荐"),
            category("女神", ""),
            category("新秀", null),
        )
        val adapter = HomePageAdapter(activity.supportFragmentManager, categories)
        assertEquals(listOf("热门推荐", "女神", "新秀", ""), (0..3).map { adapter.getPageTitle(it) })
        assertEquals("", adapter.getPageTitle(-1))
    }

    private fun category(name: String, displayName: String?) = TitleCategoryBean().apply {
        this.name = name
        this.displayName = displayName
    }
}
