/*
 * Checks the voice room settings panel and its name editor inside the live activity, against a
 * backend voice room with id pr7. open() adds a fresh panel whose arguments describe that room and
 * its lock state. Each tap is then checked on the backend room and on the panel having left the
 * fragment manager. Cover and background are picked through the picker page from a file in the
 * cache. Both must end up as upload URLs under this user, and they must differ from each other.
 */
package com.elnoro.app.room.live.main.bottom.tools

import testsupport.pickThroughThePickerPage
import testsupport.idle
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import android.Manifest
import android.os.Bundle
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.R
import com.elnoro.app.room.live.ElnoroLiveActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.await
import testsupport.awaitValue
import com.elnoro.app.room.audience.bottom.EditProomTitleFragment
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The voice room's settings panel: its owner locks and unlocks the room and gives it a new cover
 * and background picked from the gallery; each tap closes the panel.
 */
@RunWith(RobolectricTestRunner::class)
class ProomSettingFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000141")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "房主" })
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    private fun open(activity: ElnoroLiveActivity, locked: Boolean): ProomSettingFragment {
        // The arguments go under the "proom_setting" key, and commitNow makes the binding ready
        // when the function returns.
        val panel = ProomSettingFragment().apply {
            arguments = Bundle().apply {
                putParcelable("proom_setting", ProomSettingFragment.Companion.RoomSettingArgs("pr7", "夜谈", locked, false))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.liveVideoFragment, panel).commitNow()
        return panel
    }

    @Test
    fun ownerLocksAndUnlocksTheRoomAndChangesCoverAndBackground() {
        // Opens the backend room under the same id and name that the panel's arguments carry.
        val room = backend.lives.openVoiceRoom(uid, "pr7", "夜谈")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()

        // The panel is given the room unlocked, so the lock button locks it.
        var panel = open(activity, false)
        panel.binding.btnLockRoom.performClick()
        await { room.locked && !panel.isAdded }

        // With locked passed as true, the same button unlocks, so the panel acts on the flag it
        // was given.
        panel = open(activity, true)
        panel.binding.btnLockRoom.performClick()
        await { !room.locked && !panel.isAdded }

        // Writes 3000 bytes where toByte wraps each index, so index 300 becomes 44 and the values
        // repeat every 256.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "proom.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // Granting these permissions lets the picker open without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        panel = open(activity, false)
        panel.binding.btnRoomCover.performClick()
        idle()
        pickThroughThePickerPage(activity, picture)
        // Waits for an uploaded cover URL under this user's prefix and for the panel to close.
        await { room.cover.startsWith("https://cdn.example/oss/$uid/") && !panel.isAdded }
        panel = open(activity, false)
        panel.binding.btnRoomBg.performClick()
        idle()
        pickThroughThePickerPage(activity, picture)
        await { room.bgImg.startsWith("https://cdn.example/oss/$uid/") }
        // The same file uploaded twice must still give two different URLs.
        assertFalse(room.cover == room.bgImg)
        controller.destroy()
    }

    @Test
    fun ownerRenamesTheRoomInTheNameEditor() {
        val room = backend.lives.openVoiceRoom(uid, "pr7", "夜谈")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        val panel = open(activity, false)
        panel.binding.btnRoomName.performClick()
        // Waits until the editor fragment has been added and has a view.
        val editor = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<EditProomTitleFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        // Opening the editor has already removed the settings panel.
        assertFalse(panel.isAdded)
        // The editor starts out holding the room's current name.
        assertEquals("夜谈", editor.binding.titleEdit.text.toString())

        editor.binding.titleClear.performClick()
        assertEquals("", editor.binding.titleEdit.text.toString())
        editor.binding.titleEdit.setText("午夜电台")
        editor.binding.titleSave.performClick()
        // Saving renames the backend room and closes the editor.
        await { room.prname == "午夜电台" && !editor.isAdded }
        controller.destroy()
    }

    @Test
    fun theNameEditorsBackClosesItAndKeepsTheName() {
        val room = backend.lives.openVoiceRoom(uid, "pr7", "夜谈")
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        open(activity, false).binding.btnRoomName.performClick()
        val editor = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<EditProomTitleFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        editor.binding.titleEdit.setText("午夜电台")
        // Back closes the editor without saving, so the backend keeps the old name.
        editor.binding.titleBack.performClick()
        await { !editor.isAdded }
        assertEquals("夜谈", room.prname)
        controller.destroy()
    }
}
