/*
 * Opens MainActivity on the recommend tab against a local backend and drives its fragments through
 * Robolectric. setUp signs a user in, clears the cached labels, filter and call type, and seeds
 * the backend with two labels, one wall profile and one voice lover. Most tests then write a
 * LabelConfig straight into labelConfigFlow, so the tabs are fixed before the activity starts.
 * openTab waits until the tab layout has tabs and returns the controller with the HomeTabFragment.
 * showVoiceLovers selects the second tab and waits for its page. Each test destroys its own
 * controller.
 */
package com.elnoro.chat.maintabs

import backend.LocalBackend
import backend.SocialEndpoints.VoiceLover
import backend.SocialEndpoints.WallProfile
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.voice.VoiceFragment
import com.elnoro.chat.blindbox.voice.VoiceLoveUserViewHolder
import com.elnoro.chat.entity.home.LabelConfig
import com.elnoro.chat.entity.home.LabelConfigItem
import com.elnoro.chat.entity.home.LabelConfigSubLabel
import com.elnoro.blindmatchnew.delivery.DeliveryFragment
import com.elnoro.chat.blindbox.voice.VoiceLoverInfoFragment
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.maintabs.recommend.RecommendFragment
import com.elnoro.app.control.controlMap
import com.elnoro.app.control.fetchControl
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.chat.blindbox.voice.dialog.VoiceLoveDialog
import android.app.Dialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testsupport.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.tapAt

/**
 * The main screen's recommend tab: its tabs follow the server's labels (kept for the next start),
 * the photo wall lists the server's users and the voice-lover tab the lovers of its first
 * sub-label, each opening a detail to call them; the make-friend entry opens box delivery; the
 * voice-lover tab brings the voice lovers' pop-up once a day.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendTabTest {
    private lateinit var backend: LocalBackend
    /**
     * The signed-in viewer; the voice-card setup in the pop-up test is addressed to this uid.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800001341")
        backend.signInAs(uid)
        MMKVUtils.mmkv().remove("key_label_config")
        MMKVUtils.mmkv().remove("MMKV_KEY_SCREEN")
        // labelConfigFlow outlives a test; null here means no test starts with labels left in
        // memory.
        LabelConfigManager.labelConfigFlow.value = null
        // no call left over from another test
        CallApp.callType = null
        // The second row also carries a sub-label with id 7, the id the voice lover below is filed
        // under.
        backend.social.setLabels(listOf(arrayOf("pic_wall", "缘分"), arrayOf("voice_lover", "声音恋人", "7", "哄睡助眠")))
        backend.social.addToWall(WallProfile("20601", "小雨", 24, "杭州", true, false, 900L))
        backend.social.addVoiceLover(VoiceLover("7", "40601", "晚安", "a.mp3", 15, 30, true))
    }

    @After
    fun tearDown() {
        // Cleared again so a LabelConfig injected by a test does not reach later test classes.
        LabelConfigManager.labelConfigFlow.value = null
        backend.stopWhenAnswered()
    }

    /**
     * Builds and sets up the activity with the recommend fragment as its start page, then blocks
     * until that fragment exists and shows at least one tab.
     */
    private fun openTab(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, HomeTabFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(RuntimeEnvironment.getApplication(), MainPageFragment.FRAGMENT_RECOMMEND, "", "", "", "")).setup()
        val page = controller.get().mainPageFragment!!
        // A missing fragment, binding or tab layout counts as zero tabs, so the wait keeps polling
        // instead of throwing while the page is still being built.
        await(tickMs = 200) { (page.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as? HomeTabFragment)?.binding?.listTopStick?.tabLayout?.tabCount ?: 0 > 0 }
        return controller to page.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as HomeTabFragment
    }

    /** Selects the voice lovers' tab and gives its page once the page has its view. */
    private fun showVoiceLovers(tab: HomeTabFragment): VoiceFragment {
        // Index 1 is the voice-lover tab in every label set used with this helper; pic_wall always
        // comes first.
        tab.binding.listTopStick.tabLayout.getTabAt(1)!!.select()
        // Callers read the page's binding next, so the page must have its view and not only be
        // added.
        await(tickMs = 200) { tab.childFragmentManager.fragments.any { it is VoiceFragment && it.view != null } }
        // single() fails if the tab holds more than one voice page.
        return tab.childFragmentManager.fragments.filterIsInstance<VoiceFragment>().single()
    }

    @Test
    fun tabsFollowTheServersLabelsWithTheWallAndTheVoiceLovers() {
        // The first start shows the built-in tabs and keeps the server's for the next one.
        val (first, _) = openTab()
        // The first start is not asserted; it only has to leave the server's labels in the MMKV
        // cache.
        await(tickMs = 200) { MMKVUtils.mmkv().getString("key_label_config", "")!!.contains("缘分") }
        first.pause().stop().destroy()
        // Cleared so the second start cannot reuse the labels held in memory from the first one.
        LabelConfigManager.labelConfigFlow.value = null

        val (controller, tab) = openTab()
        val tabs = tab.binding.listTopStick.tabLayout
        // Each tab's tag is its LabelConfigItem, so names and their order must match the server's
        // two rows.
        assertEquals(listOf("缘分", "声音恋人"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.tag as LabelConfigItem).name })

        val wall = tab.childFragmentManager.fragments.filterIsInstance<RecommendFragment>().single()
        // The wall loads asynchronously; 20601 is its only profile and must be in row 0.
        await(tickMs = 200) { wall.viewModel.items.value.isNotEmpty() }
        assertEquals("20601", wall.viewModel.getBlindBoxItem(0)?.uid)

        val voice = showVoiceLovers(tab)
        // The list must be loaded and also bound, which the wait for a view holder at position 0
        // shows.
        await(tickMs = 200) { voice.viewModel.loveList.value.isNotEmpty() }
        assertEquals("40601", voice.viewModel.getLoveUser(0)?.uid)
        val list = voice.binding.rlw.recyclerView
        await(tickMs = 200) { list.findViewHolderForAdapterPosition(0) != null }
        controller.pause().stop().destroy()
    }

    @Test
    fun makeFriendOpensTheDeliveryPageAndAVoiceLoverIsCalledFromTheirDetail() {
        // Injected before the activity starts so the tabs come from these two items without
        // waiting on the server; sub-label 7 matches the seeded voice lover.
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(
            LabelConfigItem("pic_wall", "推荐", emptyList()),
            LabelConfigItem("voice_lover", "声音恋人", listOf(LabelConfigSubLabel("7", "sleep", "哄睡助眠")))))
        val (controller, tab) = openTab()
        val activity = controller.get()

        // The make-friend entry presents the page that delivers a box.
        tab.binding.listTopLayout.topImage.performClick()
        // The delivery page is looked for on the activity's fragment manager, not on the tab's.
        await(tickMs = 200) { activity.supportFragmentManager.fragments.any { it is DeliveryFragment } }

        // A voice lover's row opens their detail; its call button calls them.
        val voice = showVoiceLovers(tab)
        val list = voice.binding.rlw.recyclerView
        await(tickMs = 200) { list.findViewHolderForAdapterPosition(0) != null }
        // Clicking the first row is expected to add the detail as a child of the voice page.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await(tickMs = 200) { voice.childFragmentManager.fragments.any { it is VoiceLoverInfoFragment && it.view != null } }
        val detail = voice.childFragmentManager.fragments.filterIsInstance<VoiceLoverInfoFragment>().single()
        assertEquals("晚安", detail.binding.name.text.toString())
        detail.binding.confirm.performClick()

        // Robolectric records started activities instead of launching them, so the call screen's
        // intent is read back here.
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(VoiceCallActivity::class.java.name, call.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aTapOnAVoiceLoversPillPlaysTheirVoiceAndOneOnTheCallStripCallsThem() {
        // The player knows only this voice, so it plays only when started on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), ShadowMediaPlayer.MediaInfo(15000, 0))
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(
            LabelConfigItem("pic_wall", "推荐", emptyList()),
            LabelConfigItem("voice_lover", "声音恋人", listOf(LabelConfigSubLabel("7", "sleep", "哄睡助眠")))))
        val (controller, tab) = openTab()
        val voice = showVoiceLovers(tab)
        val list = voice.binding.rlw.recyclerView
        // Looks the row up again on each call and gives null until position 0 is bound.
        fun row() = list.findViewHolderForAdapterPosition(0) as VoiceLoveUserViewHolder?
        // The pager slides to the voice lovers' page.
        await(tickMs = 200) { row() != null && IntArray(2).also { list.getLocationInWindow(it) }[0] == 0 }

        tapAt(row()!!.binding.playContainer.playLayout)
        // The view model's own player is the one the tap on the pill is expected to start.
        await { voice.viewModel.audioPlayer.isPlaying }

        // The divider acts as the call strip; a tap on it is expected to start the call screen
        // straight away.
        tapAt(row()!!.binding.middleDivider)
        assertEquals(VoiceCallActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun theVoiceLoversTabMakesItsListAnewWithItsView() {
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(
            LabelConfigItem("pic_wall", "推荐", emptyList()),
            LabelConfigItem("voice_lover", "声音恋人", listOf(LabelConfigSubLabel("7", "sleep", "哄睡助眠")))))
        val (controller, tab) = openTab()
        val voice = showVoiceLovers(tab)

        // Detach destroys the page's view but keeps the fragment, and attach builds a new view, so
        // the new RecyclerView must get the fragment's layoutManager again.
        tab.childFragmentManager.beginTransaction().detach(voice).commitNow()
        tab.childFragmentManager.beginTransaction().attach(voice).commitNow()
        assertSame(voice.layoutManager, voice.binding.rlw.recyclerView.layoutManager)
        controller.pause().stop().destroy()
    }

    @Test
    fun aPullDownOnTheWallFetchesItsFirstPageAgain() {
        // Only the wall is configured, so it is the tab's single page.
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(LabelConfigItem("pic_wall", "推荐", emptyList())))
        val (controller, tab) = openTab()
        val wall = tab.childFragmentManager.fragments.filterIsInstance<RecommendFragment>().single()
        await(tickMs = 200) { wall.viewModel.items.value.isNotEmpty() }

        // The new profile's last value, 1000, is above the existing 900, and the refreshed wall is
        // expected to put it first.
        backend.social.addToWall(WallProfile("20602", "晚风", 22, "杭州", true, false, 1000L))
        wall.binding.rlw.startRefresh(true, true)
        await(tickMs = 200) { wall.viewModel.items.value.map { it.uid } == listOf("20602", "20601") }
        controller.pause().stop().destroy()
    }

    /**
     * Counts the latest dialog only if it is showing and holds the recycler_view id; any other
     * dialog gives null.
     */
    private fun voiceLoveDialog(): Dialog? = ShadowDialog.getLatestDialog()
        ?.takeIf { it.isShowing && it.findViewById<RecyclerView>(com.bralefen.R.id.recycler_view) != null }

    @Test
    fun theVoiceLoversPopUpShowsOnTheSecondVisitOfTheirTabOnceADay() {
        // Clears the stored KEY_VOICELOVEDIALOG entry and the static tab2Clicked flag, so state
        // from another test cannot decide whether the pop-up shows.
        MMKVUserUtils.instance.mmkv.remove("KEY_VOICELOVEDIALOG")
        VoiceLoveDialog::class.java.getDeclaredField("tab2Clicked").apply { isAccessible = true }.setBoolean(null, false)
        // The pop-up is switched on by a server control, which is fetched into controlMap before
        // the tab opens and removed at the end.
        backend.setConfig("voice_lover_dialog_open", "1")
        var fetched = false
        MainScope().launch { fetchControl("voice_lover_dialog_open"); fetched = true }
        await { fetched }
        val lover = backend.signUp("13800001342")
        backend.userOf(lover).profiles["gender"] = "F"
        backend.social.addVoiceLover(VoiceLover("8", lover, "心动", "b.mp3", 12, 20, true))
        backend.social.setVoiceCards(uid, 3)
        LabelConfigManager.labelConfigFlow.value = LabelConfig(listOf(
            LabelConfigItem("pic_wall", "推荐", emptyList()),
            LabelConfigItem("voice_lover", "声音恋人", listOf(LabelConfigSubLabel("8", "heart", "心动恋人")))))
        val (controller, tab) = openTab()
        val tabs = tab.binding.listTopStick.tabLayout

        // The first visit only marks the tab; the next one brings the pop-up with the lover.
        tabs.getTabAt(1)!!.select()
        // Lets pending work run, so a pop-up, if one were due, would already be showing before the
        // null check.
        idle(1000)
        assertNull(voiceLoveDialog())
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        // Waits until the pop-up's list has bound its first card, not only until the dialog shows.
        await(tickMs = 200) { voiceLoveDialog()?.findViewById<RecyclerView>(com.bralefen.R.id.recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        val dialog = voiceLoveDialog()!!
        val card = dialog.findViewById<RecyclerView>(com.bralefen.R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("心动", card.findViewById<TextView>(com.bralefen.R.id.name_text)!!.text.toString())
        // The subtitle is expected to be the lover's 12 with an s appended.
        assertEquals("12s", card.findViewById<TextView>(com.bralefen.R.id.subtitle_text)!!.text.toString())

        // Not again the same day.
        dialog.dismiss()
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        idle(1000)
        assertNull(voiceLoveDialog())
        // Removes the control so later tests do not start with the pop-up switched on.
        controlMap.remove("voice_lover_dialog_open")
        controller.pause().stop().destroy()
    }
}
