/*
 * Tests the gender page reached from the profile editor, against a fresh LocalBackend. The test
 * sets the gender to male on both the server and the cached user, opens the editor through
 * openPage and taps its gender row. It picks female, confirms in the dialog and checks the server
 * field, the editor's label and that the gender page is gone. It then opens a new editor to see
 * the label again. tearDown clears the cached user before stopping the backend.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import testsupport.openPage
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The profile editor's gender row opens the gender page; the gender chosen there is saved on the
 * server once confirmed, and the editor shows it, also when opened anew.
 */
@RunWith(RobolectricTestRunner::class)
class EditSexFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        // Saving null clears the cached user, so the bean set in the test does not carry into
        // later tests.
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aConfirmedGenderIsSavedAndShownAgain() {
        val uid = backend.signUp("13800000061")
        // The server and the cache both hold M, so the gender page opens with male selected.
        backend.userOf(uid).profiles["gender"] = "M"
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; gender = "M" })

        val first = open()
        val editor = first.page<EditDataFragment>()
        editor.binding!!.layoutGender.performClick()
        // Lets the gender page attach before it is looked up.
        idle()
        val page = first.page<EditSexFragment>()
        assertEquals(true, page.binding!!.maleOption.isSelected)
        page.binding!!.femaleOption.performClick()
        page.binding!!.confirmButton.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The confirm box must name the new gender before anything is saved.
        assertEquals("性别将修改为女", confirm.requireViewById<TextView>(R.id.content).text.toString())
        confirm.requireViewById<View>(R.id.joinNewRoom).performClick()
        await { editor.binding!!.tvGender.text == "女" }
        assertEquals("F", backend.userOf(uid).profiles["gender"])
        // Once confirmed, the gender page is removed and only the editor is left.
        assertEquals(emptyList<EditSexFragment>(), first.get().supportFragmentManager.fragments.filterIsInstance<EditSexFragment>())
        first.pause().stop().destroy()

        val again = open()
        val reopened = again.page<EditDataFragment>()
        assertEquals("女", reopened.binding!!.tvGender.text.toString())
        // The test waits for the editor's wall to load before destroying it.
        await { reopened.viewModel.wall.value != null }
        again.pause().stop().destroy()
    }

    private fun open() = openPage<EditDataFragment>()
}
