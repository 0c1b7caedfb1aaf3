/*
 * Drives teenager mode, with a backend only in the video test. The first test sets the password
 * 1234 by typing it twice. It then checks that checkTeenagerMode starts TeenagerActivity, that
 * back does not finish it, and that closing fails with 4321 and succeeds with 1234. The second
 * shows that differing entries leave the set page on step 2 and the mode off. The third turns the
 * mode on through the user's teenager flag and expects no way to close it. The last fills the
 * video list from cloud config and expects a tap to start an activity carrying that item's url.
 * top() and type() are shared helpers for the page stack and the code view.
 */
package com.elnoro.app.mine.ui

import testsupport.openPage
import android.view.View
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.utils.TeenagerUtils
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Teenager mode: turned on with a 4-digit password typed twice; while it is on the app shows only
 * the teenager page, which back can't leave, and only the same password turns it off.
 */
@RunWith(RobolectricTestRunner::class)
class TeenagerModeTest {

    @Test
    fun onWithPasswordAndOffOnlyWithIt() {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), OpenTeenagerFragment::class.java, null)
        val settings = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        idle()
        // btnNext on the opening page pushes the password page onto the same activity.
        settings.top<OpenTeenagerFragment>().binding!!.btnNext.performClick()
        idle()
        val setPwd = settings.top<TeenagerSetPasswordFragment>()
        type(setPwd.binding!!.codeView, "1234")
        // The first click takes the first entry. type() clears the code view before the
        // confirmation is typed.
        setPwd.binding!!.btnNext.performClick()
        type(setPwd.binding!!.codeView, "1234")
        setPwd.binding!!.btnNext.performClick()
        idle()
        assertNotNull(settings.top<CloseTeenagerFragment>())
        assertFalse(TeenagerUtils.isTeenagerModeOff())

        // With the mode on, this must start TeenagerActivity from the settings activity.
        TeenagerUtils.checkTeenagerMode(settings)
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(TeenagerActivity::class.java.name, started.component!!.className)
        val teen = Robolectric.buildActivity(TeenagerActivity::class.java, started).setup().get()
        idle()
        // Back is swallowed, so the activity must not be finishing afterwards.
        teen.onBackPressed()
        idle()
        assertFalse(teen.isFinishing)

        // The text view opens the close page inside the teenager activity.
        teen.top<TeenagerFragment>().binding!!.textView.performClick()
        idle()
        val close = teen.top<CloseTeenagerFragment>()
        type(close.binding!!.codeView, "4321")
        close.binding!!.btnNext.performClick()
        // A wrong code only shows a toast, and the mode stays on.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(TeenagerUtils.isTeenagerModeOff())

        type(close.binding!!.codeView, "1234")
        close.binding!!.btnNext.performClick()
        idle()
        assertTrue(TeenagerUtils.isTeenagerModeOff())
    }

    @Test
    fun passwordsThatDifferAreNotSaved() {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), TeenagerSetPasswordFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        idle()
        val setPwd = activity.top<TeenagerSetPasswordFragment>()
        type(setPwd.binding!!.codeView, "1234")
        setPwd.binding!!.btnNext.performClick()
        type(setPwd.binding!!.codeView, "5678")
        setPwd.binding!!.btnNext.performClick()
        idle()
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast())
        // step stays at 2, so the page waits for another second entry instead of saving.
        assertEquals(2, setPwd.step)
        assertTrue(TeenagerUtils.isTeenagerModeOff())
    }

    @Test
    fun aMinorsAccountStaysInTeenagerModeWithoutAWayOut() {
        // This flag alone turns the mode on, and closing with an empty password is refused.
        UserUtils.setTeenagersMode(true)
        assertFalse(TeenagerUtils.isTeenagerModeOff())
        assertFalse(TeenagerUtils.closeTeenagerMode(""))

        val home = openPage<OpenTeenagerFragment>().get()
        TeenagerUtils.checkTeenagerMode(home)
        val started = shadowOf(home).nextStartedActivity
        // The start carries isShowRealDialog as true. The teenager page then hides its close link
        // with INVISIBLE.
        assertTrue(started.getBooleanExtra("isShowRealDialog", false))
        val teen = Robolectric.buildActivity(TeenagerActivity::class.java, started).setup().get()
        idle()
        assertEquals(View.INVISIBLE, teen.top<TeenagerFragment>().binding!!.textView.visibility)
    }

    @Test
    fun theTeenagerVideosComeFromTheCloudListAndOpenTheirPage() {
        val backend = LocalBackend.start(0)
        try {
            // Two entries with empty images are set. The second entry's url must reach the started
            // activity's extras.
            backend.setConfig("teenager_video_list", listOf(
                mapOf("title" to "科普", "img" to "", "url" to "https://example.org/a"),
                mapOf("title" to "手工", "img" to "", "url" to "https://example.org/b")))
            val teen = Robolectric.buildActivity(TeenagerActivity::class.java).setup().get()
            val list = teen.top<TeenagerFragment>().binding!!.recyclerView
            await { list.adapter?.itemCount == 2 }
            // Measured and laid out by hand so a view holder exists for the second row before it
            // is clicked.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val web = shadowOf(teen).nextStartedActivity
            // The extras are matched as text, so the url only has to appear somewhere in them.
            assertTrue(web.extras.toString().contains("https://example.org/b"))
        } finally {
            // Stopped in finally because this test starts its own backend outside any setUp.
            backend.stopWhenAnswered()
        }
    }

    private inline fun <reified T> androidx.fragment.app.FragmentActivity.top(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun type(codeView: com.elnoro.baselibrary.view.CodeView, code: String) {
        // Clearing first keeps digits left from the previous entry out of the new code.
        codeView.clearCode()
        code.forEachIndexed { i, c -> codeView.editTexts[i].setText(c.toString()) }
    }
}
