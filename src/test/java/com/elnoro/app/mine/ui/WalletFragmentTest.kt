package com.elnoro.app.mine.ui

import backend.LocalBackend
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.MyFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.NavigationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.signInAs

/**
 * The wallet, opened from the mine tab's wallet row: it shows the balance the server keeps, and
 * withdrawing asks first for a bound phone, then for the real-name check.
 */
@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun walletShowsTheBalanceAndGatesWithdrawalOnPhoneThenRealName() {
        val uid = backend.signUpWithoutPhone()
        backend.gifts.setBalance(uid, 520)
        val wallet = openWallet(uid)
        val page = wallet.get().top() as WalletFragment
        await { page.binding!!.tvBalance.text.toString() == "520" }

        page.binding!!.withdrawButton.performClick()
        ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.joinNewRoom).performClick()
        assertEquals(LoginPhoneFragment::class.java.name, shadowOf(wallet.get()).nextStartedActivity.getStringExtra("className"))

        wallet.pause().stop().destroy()

        val bound = openWallet(backend.signUp("13800000071"))
        (bound.get().top() as WalletFragment).binding!!.withdrawButton.performClick()
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast())
        bound.pause().stop().destroy()
    }

    private fun openWallet(uid: String): org.robolectric.android.controller.ActivityController<CoreActivity> {
        backend.signInAs(uid)
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.getActivityIntent(app, MainPageFragment.FRAGMENT_MINE, "", "", "", "")).setup()
        await { main.get().mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_MINE)?.view != null }
        val mine = main.get().mainPageFragment!!.childFragmentManager.findFragmentByTag(MainPageFragment.FRAGMENT_MINE) as MyFragment
        await { UserUtils.getUser()?.uid == uid }
        mine.binding!!.walletLayout.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(WalletFragment::class.java.name, intent.getStringExtra("className"))
        main.pause().stop().destroy()
        return Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
    }

    private fun CoreActivity.top(): NavigationFragment = supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().last()
}
