/*
 * Robolectric tests drive the host's prepare page inside ElnoroLiveActivity against a
 * LocalBackend, then check both the page's views and view model and the live the backend records.
 * setUp signs up one user, signs them in to the backend, saves their local user info and logs the
 * IM side in, and tearDown undoes that state. Each test registers geocode places with
 * backend.places, grants or withholds permissions through the Robolectric shadow, positions the
 * device with deviceAt, taps, and polls with await until asynchronous work lands. After the start
 * tap each test waits for the activity's state to reach 1 and then reads the opened live back from
 * backend.lives.
 */
package com.elnoro.app.room.live.prepare

import testsupport.pickThroughThePickerPage
import android.Manifest
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.view.View
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.elnoro.app.room.live.LiveType
import com.elnoro.app.room.live.voice.VoiceBgSelectFragment
import com.elnoro.app.room.utils.QHLocationHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.deviceAt
import testsupport.idle
import testsupport.idleSteps
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.tapAt
import com.elnoro.app.R
import com.elnoro.app.room.live.beauty.BeautySettingsFragment
import com.elnoro.app.room.live.main.bottom.tools.MessageDialogFragment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host's prepare page: they pick the room type, a label, a cover and a title, show their city,
 * and start; the room the server opens has all of it.
 */
@RunWith(RobolectricTestRunner::class)
class LivePrepareFragmentTest {
    /**
     * A new backend per test keeps places, lives and config from one test out of the next.
     */
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000131")
        backend.signInAs(uid)
        // The saved nickname is what the page's default title is built from, as the first test's
        // title check shows.
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "小鱼" })
        // The IM login uses the same uid as the backend sign-in, and tearDown logs it out again.
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        // The location client a page made in another test belongs to that test's device.
        QHLocationHelper.locationManager = null
    }

    @After
    fun tearDown() {
        // User info and LocalAuth.INSTANCE outlive a single activity, so both are cleared before
        // the backend is stopped.
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    @Test
    fun hostPicksTypeLabelCoverTitleAndCityThenStartsTheRoom() {
        // Two places are registered, and the device is later put near the second one, so the row
        // must pick that entry's province and city and not the first one's.
        backend.places.add(31.2304, 121.4737, "CN", "310100", "上海市", "上海市")
        backend.places.add(30.2741, 120.1551, "CN", "330100", "浙江省", "杭州市")
        // Location permissions are granted up front, so a tap on the location row reaches a fix
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // setup() takes the activity through create, start and resume, so the prepare fragment can
        // be fetched at once.
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!
        assertEquals("小鱼的直播间", page.binding.livePrepareTitle.text.toString())
        // The label list loads asynchronously, and picking a label by adapter position below needs
        // its six items to be present first.
        await { page.mAdapter.data.size == 6 }

        page.binding.livePrepareTypeVoice.performClick()
        await { activity.liveType == LiveType.VOICE }
        // Choosing the voice type selects both the voice type button and the voice background
        // chip.
        assertTrue(page.binding.livePrepareTypeVoice.isSelected && page.binding.livePrepareVoiceBg.isSelected)
        // A RecyclerView has no laid-out children until it is measured and laid out, and without
        // these two calls findViewHolderForAdapterPosition returns null.
        page.binding.livePrepareLabels.measure(0, 0)
        page.binding.livePrepareLabels.layout(0, 0, 1080, 600)
        // The label at adapter position 1 becomes selectedLabel, and later the live's category.
        page.binding.livePrepareLabels.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("唱歌", page.viewModel.selectedLabel.value)
        page.binding.livePrepareTitle.setText("夜聊")

        // The contents do not matter, only that the file is non-empty: 4096 bytes of the values 0
        // to 255 repeated, because toByte wraps.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "cover.jpg").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // The cover picker needs storage and camera permissions before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        page.binding.livePrepareCover.performClick()
        idle()
        pickThroughThePickerPage(activity, picture)
        // The upload is finished once the cover URL sits under this uid's folder on the CDN host.
        await { page.viewModel.cover.value?.startsWith("https://cdn.example/oss/$uid/") == true }

        // The device is positioned before the tap, so the fix the page asks for lands closest to
        // the second place registered above.
        deviceAt(30.2800, 120.1600)
        page.binding.livePrepareLocation.performClick()
        await { page.hasAddress }
        // The row joins province and city, while only the city is sent to the server.
        assertEquals("浙江省杭州市", page.binding.livePrepareLocation.text.toString())

        page.binding.livePrepareStart.performClick()
        await { activity.state == 1 }

        // Each choice made on the page must have reached the server: the title typed, the voice
        // type's ordinal, the label, the city alone and the same cover URL the page holds.
        val live = backend.lives.openLiveOf(uid)!!
        assertEquals("夜聊", live.title)
        assertEquals(LiveType.VOICE.ordinal, live.type)
        assertEquals("唱歌", live.category)
        assertEquals("杭州市", live.city)
        assertEquals(page.viewModel.cover.value, live.cover)
        // The prepare page is removed only after the room has started.
        await { activity.prepareFragment() == null }
        controller.destroy()
    }

    @Test
    fun theLocationRowShowsAtOpeningAndATapOnItShowsTheCity() {
        backend.places.add(30.2741, 120.1551, "CN", "330100", "浙江省", "杭州市")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val page = controller.get().prepareFragment()!!
        idle()
        // Before any tap the row shows the prompt text, is laid out with a non-zero width and
        // keeps its clear button gone.
        assertEquals("显示位置，让更多人看到你", page.binding.livePrepareLocation.text.toString())
        assertTrue(page.binding.livePrepareLocation.width > 0 && page.binding.livePrepareLocationClear.visibility == View.GONE)

        deviceAt(30.2800, 120.1600)
        page.binding.livePrepareLocation.performClick()
        await { page.hasAddress }
        assertEquals("浙江省杭州市", page.binding.livePrepareLocation.text.toString())
        controller.destroy()
    }

    @Test
    fun theCityHiddenAgainIsNotSentAndTheLastCoverComesBack() {
        backend.places.add(30.2741, 120.1551, "CN", "330100", "浙江省", "杭州市")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // A first activity starts and closes a live with a cover, so the backend has a previous
        // cover to hand the next prepare page.
        val first = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        first.get().startLive("早安", "https://cdn.example/oss/$uid/old.jpg", null)
        await { first.get().state == 1 }
        first.get().liveModel().closeRoom(null)
        await { first.get().isFinishing }
        // The first activity is destroyed before the second is built, so only one live activity
        // exists at a time.
        first.destroy()

        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!
        // The new page preloads the previous live's cover without any pick.
        await { page.viewModel.cover.value == "https://cdn.example/oss/$uid/old.jpg" }
        deviceAt(30.2800, 120.1600)
        page.binding.livePrepareLocation.performClick()
        await { page.hasAddress }
        // Clearing the location must drop the address as well as hide it, and an empty city is
        // sent below.
        page.binding.livePrepareLocationClear.performClick()
        idle()
        assertTrue(!page.hasAddress)

        page.binding.livePrepareStart.performClick()
        await { activity.state == 1 }
        val live = backend.lives.openLiveOf(uid)!!
        assertEquals("", live.city)
        // The type was never changed here, so the live opens with VIDEO, the type the page starts
        // with.
        assertEquals(LiveType.VIDEO.ordinal, live.type)
        assertNull(activity.prepareFragment())
        controller.destroy()
    }

    @Test
    fun aHostWhoRefusesTheLocationShowsNoneAndGoesLiveWithoutACity() {
        backend.places.add(30.2741, 120.1551, "CN", "330100", "浙江省", "杭州市")
        // No location permission is granted, but the device still has a position, so an empty city
        // can only come from the refusal.
        deviceAt(30.2800, 120.1600)
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!

        page.binding.livePrepareLocation.performClick()
        // The permission request the page made is answered as denied for each permission it asked
        // for, through the deprecated activity callback the page relies on.
        val asked = shadowOf(activity).lastRequestedPermission
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idleSteps(2000)
        // After the refusal the row keeps its prompt text and the page holds no address.
        assertEquals("显示位置，让更多人看到你", page.binding.livePrepareLocation.text.toString())
        assertTrue(!page.hasAddress)

        page.binding.livePrepareStart.performClick()
        await { activity.state == 1 }
        assertEquals("", backend.lives.openLiveOf(uid)!!.city)
        controller.destroy()
    }

    @Test
    fun aVoiceRoomHostPicksABackgroundFromThePanel() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!
        // With none chosen before, the server's default background is the room's.
        await { page.viewModel.backdropUrl.value == backend.url() + "/voicebg/default.png" }

        page.binding.livePrepareTypeVoice.performClick()
        idle()
        page.binding.livePrepareVoiceBg.performClick()
        idle()
        // The background panel is a child fragment of the page, found by its tag "voice_bg".
        val panel = page.childFragmentManager.findFragmentByTag("voice_bg") as VoiceBgSelectFragment
        val list = panel.requireView().findViewById<RecyclerView>(com.elnoro.app.R.id.rv_list)!!
        // The panel's list loads asynchronously, and the item clicked below must exist before the
        // RecyclerView is laid out.
        await { (list.adapter?.itemCount ?: 0) == 7 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The item at adapter position 3 is expected to set the backdrop to the server's 2.png.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()

        assertEquals(backend.url() + "/voicebg/2.png", page.viewModel.backdropUrl.value)
        controller.destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheHostPicksAVideoRoomWithAFingerAndTheRoomsToolsTakeTheirOwnTaps() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!
        // A video room is the first one offered: the host takes a voice room, then the video room back.
        tapAt(page.binding.livePrepareTypeVoice)
        await { activity.liveType == LiveType.VOICE }
        tapAt(page.binding.livePrepareTypeVideo)
        await { activity.liveType == LiveType.VIDEO && page.binding.livePrepareTypeVideo.isSelected }

        // 美颜, 滤镜, 心愿 and PK each get their own tap (心愿 and PK wait for the room); 消息 opens the host's messages.
        val beauty = activity.supportFragmentManager.fragments.filterIsInstance<BeautySettingsFragment>().single()
        for (tool in listOf(beauty.binding.firstText, beauty.binding.secondText, activity.findViewById(R.id.iv_live_wish)!!, activity.findViewById<View>(R.id.iv_live_pk)!!)) {
            var reached = false
            // The listener returns false, so the view's own touch handling still runs, and the
            // flag only proves the tap reached this view and not one drawn over it.
            tool.setOnTouchListener { _, _ -> reached = true; false }
            tapAt(tool)
            assertTrue(reached)
        }
        tapAt(activity.findViewById(R.id.iv_live_message)!!)
        // The messages tool opens a MessageDialogFragment under the tag "LiveMainBottom".
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LiveMainBottom") is MessageDialogFragment)
        // None of the tool taps changed the room type chosen on the page.
        assertEquals(LiveType.VIDEO, activity.liveType)
        controller.destroy()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheHostPicksComputerStreamingAndSeesTheAddressThatIsCopied() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.prepareFragment()!!
        tapAt(page.binding.livePrepareTypePc)
        await { activity.liveType == LiveType.PC && page.binding.livePrepareObsTip.isShown }
        // The tip's address shows on the line below it, whole.
        val url = activity.getString(R.string.obs_url)
        // The tip is a fixed sentence, a line break and then the obs_url string, and the two-line
        // count shows the address did not wrap.
        assertEquals("用电脑推流软件推流到下面的地址\n$url", page.binding.livePrepareObsTip.text.toString())
        assertEquals(2, page.binding.livePrepareObsTip.lineCount)

        tapAt(page.binding.livePrepareObsCopy)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // The clipboard receives only the address, without the sentence in front of it.
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        controller.destroy()
    }
}
