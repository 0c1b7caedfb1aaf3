/*
 * Drives the school page through the profile editor in a Robolectric activity, against a local
 * backend that setUp starts and tearDown stops for each test. Each test signs up a new account,
 * signs it in and stores a local user with the same uid. It then opens EditDataFragment and taps
 * its school row, which brings EditSchoolFragment into the same activity controller. Suggestions
 * come from LocalSchoolManager.schoolList, a shared value: the second test fills it and resets it
 * in a finally block, so tests that run later see an empty list again.
 */
package com.elnoro.user

import testsupport.page
import testsupport.openPage
import android.view.View
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.ui.EditDataFragment
import com.elnoro.baselibrary.dialog.BaseDialog
import com.sylelio.meltalio.utils.LocalSchoolManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.forgetOtherTestsDialogs
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The profile editor's school row opens the school page: a school picked from the suggestions
 * for the text typed and an education row are saved on the server and shown in the editor.
 */
@RunWith(RobolectricTestRunner::class)
class EditSchoolFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        forgetOtherTestsDialogs()
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        // Undoes the state each test leaves behind, in this order: open dialogs, the stored user,
        // then the backend.
        BaseDialog.dismissAll()
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aPickedSchoolAndEducationAreSavedAndShown() {
        // signUp returns the uid that signInAs and the local user record both use, so the page and
        // the server agree on who is editing.
        val uid = backend.signUp("13800000071")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })

        val controller = openPage<EditDataFragment>()
        val editor = controller.page<EditDataFragment>()
        // The click alone switches pages, and idle() lets that switch finish before
        // page<EditSchoolFragment>() looks the page up.
        editor.binding!!.layoutSchool.performClick()
        idle()
        val page = controller.page<EditSchoolFragment>()
        val binding = page.binding!!
        // Setting the text is enough to fill schoolList and show the list; the assertions below
        // need no key press or submit.
        binding.editEt.setText("北京")
        // No school list is bundled, so the one suggestion is 其他院校.
        assertEquals(View.VISIBLE, binding.recyclerView.visibility)
        assertEquals(listOf("其他院校"), page.schoolList)
        binding.recyclerView.run {
            // The RecyclerView needs a measured size before it binds view holders. Without this,
            // findViewHolderForAdapterPosition returns null and the !! throws.
            measure(0, 0); layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        // Only editRb3 is chosen before saving, and the server then holds 本科, so this button is
        // that education. Choosing it is what makes titleText visible, and titleText acts as the
        // save action.
        binding.editRb3.performClick()
        assertEquals(View.VISIBLE, binding.titleText.visibility)
        binding.titleText.performClick()
        // The editor row joins school and education with a space. Awaiting it also gives the save
        // time to reach the server before the tags are read.
        await { editor.binding!!.tvSchool.text == "其他院校 本科" }
        assertEquals("其他院校", backend.mine.tags(uid)["school"])
        assertEquals("本科", backend.mine.tags(uid)["education"])
        controller.pause().stop().destroy()
    }

    @Test
    fun aSuggestionBelowTheFirstIsPicked() {
        val uid = backend.signUp("13800000072")
        backend.signInAs(uid)
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })
        // Because schoolList is shared, the finally block resets it to empty whatever the outcome,
        // so the first test's single 其他院校 suggestion still holds when it runs.
        LocalSchoolManager.schoolList.value = listOf("北京大学", "北京师范大学")
        try {
            val controller = openPage<EditDataFragment>()
            controller.page<EditDataFragment>().binding!!.layoutSchool.performClick()
            idle()
            val page = controller.page<EditSchoolFragment>()
            val binding = page.binding!!
            binding.editEt.setText("北京")
            assertEquals(listOf("北京大学", "北京师范大学"), page.schoolList)
            binding.recyclerView.run {
                measure(0, 0); layout(0, 0, 1080, 1920)
                // Position 1 is 北京师范大学: the tap copies it both into the text field and into
                // currentSchool.
                findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            }
            assertEquals("北京师范大学", binding.editEt.text.toString())
            assertEquals("北京师范大学", page.currentSchool)
            controller.pause().stop().destroy()
        } finally {
            LocalSchoolManager.schoolList.value = emptyList()
        }
    }
}
