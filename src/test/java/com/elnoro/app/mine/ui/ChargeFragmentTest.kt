/*
 * Tests the recharge screen against a fresh LocalBackend. setUp signs a user in, offers two charge
 * amounts and sets the balance to 25. openFromAShortBalance calls
 * GiftInjectHelper.gotoChargeActivity and takes the Intent it started from the application shadow.
 * It builds CoreActivity from that Intent and waits until the amount list and the balance are
 * shown. Payments are started by tapping the Alipay or WeChat rows. tearDown gives PayTask the
 * answer 6001, resets PayUtils and stops the backend.
 */
package com.elnoro.app.mine.ui

import android.graphics.Rect
import backend.LocalBackend
import com.alipay.sdk.app.PayTask
import com.bralefen.GiftInjectHelper
import com.elnoro.app.fragment.WebFragment
import com.bralefen.h5.H5UrlConstants
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.PayUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered
import testsupport.tapAt

/**
 * A short balance opens the recharge screen: it shows the balance and the amounts offered, and
 * paying creates an order that stays unpaid, so the balance stays.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000081")
        backend.signInAs(uid)
        // The options give 60 and 300 coins; the 60-coin description asserted below shows the
        // first one is selected when the screen opens.
        backend.gifts.addChargeOption("p6", "6", 60)
        backend.gifts.addChargeOption("p30", "30", 300)
        backend.gifts.setBalance(uid, 25)
    }

    @After
    fun tearDown() {
        PayTask.answerWith("6001")
        PayUtils.reset()
        backend.stopWhenAnswered()
    }

    private fun openFromAShortBalance(amounts: Int = 2): ChargeFragment {
        val app = RuntimeEnvironment.getApplication()
        // The screen is not launched directly; its Intent is read from the shadow and then built
        // into an activity.
        GiftInjectHelper.gotoChargeActivity(app, "{\"price_spread\":\"5\"}")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ChargeFragment>().single()
        // amounts defaults to 2, the two options from setUp. The balance must read 25 before any
        // tap.
        await { page.getChargeAdapter().data.size == amounts && page.binding!!.tvBalance.text.toString() == "25" }
        return page
    }

    @Test
    fun payingCreatesAnOrderThatStaysUnpaid() {
        val page = openFromAShortBalance()
        assertEquals("已选择60金币", page.binding!!.tvDescribe.text.toString())

        page.binding!!.llAliPay.performClick()
        // The loading dialog check passes when it is hidden or null, so no payment step is still
        // running when the balance is read.
        await { backend.orderIds().size == 1 && PayUtils.loadingDialog?.isShowing != true }
        // The order exists but the balance is still 25, so nothing was credited.
        assertEquals(25, backend.gifts.balance(uid))
    }

    @Test
    fun aTypedAmountWinsOverTheSelectedOne() {
        val page = openFromAShortBalance()
        page.binding!!.etMoney.setText("30")
        page.binding!!.llAliPay.performClick()
        await { backend.orderIds().size == 1 }
        // The order's price is "30", the typed amount, not the "6" of the option selected on open.
        assertEquals("30", backend.orderPrice(backend.orderIds().single()))
        assertEquals(25, backend.gifts.balance(uid))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun withTwelveAmountsWeChatPayAndHelpAreReachedByScrolling() {
        // This adds p3 to p12 with 30 to 120 coins, ten more options, which makes twelve with the
        // two from setUp.
        for (i in 3..12) backend.gifts.addChargeOption("p$i", "$i", i * 10)
        val page = openFromAShortBalance(12)
        val binding = page.binding!!
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clearing the queue makes the nextStartedActivity below the help page's Intent.
        app.clearNextStartedActivities()

        // requestRectangleOnScreen scrolls the row into view before tapAt taps it.
        binding.llWxPay.requestRectangleOnScreen(Rect(0, 0, binding.llWxPay.width, binding.llWxPay.height), true)
        tapAt(binding.llWxPay)
        // No WeChat here: the WeChat branch asks for it.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast())

        binding.tvHelp.requestRectangleOnScreen(Rect(0, 0, binding.tvHelp.width, binding.tvHelp.height), true)
        tapAt(binding.tvHelp)
        // The help link opens WebFragment with the recharge help URL.
        assertEquals(H5UrlConstants.RECHARGE_HELP, app.nextStartedActivity.getStringExtra(WebFragment.KEY_URL))
    }
}
