package com.elnoro.chat.maintabs.recommend

import android.widget.TextView
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.bralefen.R
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.entity.home.LabelConfig
import com.elnoro.chat.entity.home.LabelConfigItem
import com.elnoro.chat.maintabs.HomeTabFragment
import com.elnoro.chat.maintabs.LabelConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.FileServer.await

/**
 * The photo wall's filter: choosing "same city" in the filter dialog and closing it refreshes the
 * wall with the users of the viewer's city only; the choice is kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenDialogTest {
    private lateinit var backend: LocalBackend
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800001371")
        PreferenceManagerLite.setString("uid", uid)
        PreferenceManagerLite.setString("token", backend.issueToken(uid))
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        CallApp.callType = null
        backend.social.setCity(uid, "杭州")
        backend.social.addToWall(WallProfile("20701", "小雨", 24, "杭州", true, false, 900L))
        backend.social.addToWall(WallProfile("20702", "阿青", 26, "成都", true, false, 800L))
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(LabelConfigItem("pic_wall", "推荐", emptyList())))
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        LabelConfigManager.labelConfigFlow.value = null
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        backend.stop()
    }

    private fun RecommendFragment.uids() =
        viewModel.items.value.filterIsInstance<SealedBlindBoxItem.BlindBoxItem>().map { it.uid }

    @Test
    fun sameCityInTheFilterNarrowsTheWallToTheViewersCity() {
        controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), MainPageFragment.FRAGMENT_RECOMMEND, "", "", "", "")).setup()
        val page = controller!!.get().mainPageFragment!!
        await { (page.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as? HomeTabFragment)
            ?.childFragmentManager?.fragments?.any { it is RecommendFragment && it.view != null } == true }
        val tab = page.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as HomeTabFragment
        val wall = tab.childFragmentManager.fragments.filterIsInstance<RecommendFragment>().single()
        await { wall.uids().size == 2 }

        tab.binding.listTopStick.tvFilter.performClick()
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_value) != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("18-50+", dialog.findViewById<TextView>(R.id.tv_select)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tv_value)!!.performClick()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_value)!!.isSelected)
        dialog.dismiss()

        await { wall.uids() == listOf("20701") }
        assertTrue(MMKVUtils.mmkv().getString("MMKV_KEY_SCREEN", "")!!.contains("\"same_city\":1"))
    }
}
