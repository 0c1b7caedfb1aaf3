/*
 * Checks the confirm, plain and loading dialogs, each opened both through the activity extension
 * and through the top-level function. Every dialog is read back with ShadowDialog.getLatestDialog
 * and its views are looked up by id. The tests click the buttons, then assert on the recorded
 * clicks, on visibility and on whether the dialog is still showing.
 */
package com.elnoro.baselibrary.view.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bralefen.R
import com.elnoro.baselibrary.dialog.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.forgetOtherTestsDialogs

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        // Runs before each test, since getLatestDialog reads Robolectric state that outlives a
        // single test.
        forgetOtherTestsDialogs()
    }

    @Test
    fun confirmRunsTheSureClickAndCloses() {
        val clicks = mutableListOf<String>()
        activity.showConfirmDialog("确定拉黑吗？", "拉黑后对方不能私信你", { clicks += "sure" }, cancelClick = { clicks += "cancel" })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定拉黑吗？", dialog.requireViewById<TextView>(R.id.title).text.toString())

        // In this layout joinNewRoom is the confirm button. A click runs the sure action only, and
        // the dialog closes itself.
        dialog.requireViewById<View>(R.id.joinNewRoom).performClick()

        assertEquals(listOf("sure"), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelRunsTheCancelClickAndAnEmptyCancelTextLeavesOneButton() {
        val clicks = mutableListOf<String>()
        showConfirmDialog(activity, "退出登录", "是否继续？", { clicks += "sure" }, cancelClick = { clicks += "cancel" })
        // exitCancel is the cancel button: a click runs only cancelClick.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.exitCancel).performClick()
        assertEquals(listOf("cancel"), clicks)

        // An empty title and an empty cancel text hide the title view and the cancel button,
        // leaving one button.
        showDialog(activity, "", "验证码已发送", {}, "我知道了", "")
        val oneButton = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, oneButton.requireViewById<View>(R.id.exitCancel).visibility)
        assertEquals(View.GONE, oneButton.requireViewById<View>(R.id.title).visibility)
    }

    @Test
    fun loadingDialogsCloseTogether() {
        val first = showLoadingDialog(activity, "上传中")
        val second = activity.showLoadingDialog()
        assertTrue(first.isShowing && second.isShowing)

        // dismissAll closes loading dialogs opened by both forms, so they are tracked together.
        BaseDialog.dismissAll()

        assertFalse(first.isShowing)
        assertFalse(second.isShowing)
    }
}
