package com.elnoro.app.fragment

import android.view.View
import backend.LocalBackend
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.ui.SetPwdFragment
import com.elnoro.baselibrary.activity.CoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idle
import testsupport.signInAs

/**
 * "No code received?" on the password setting opens the help page over it, and its back closes
 * the help page only.
 */
@RunWith(RobolectricTestRunner::class)
class CodeMissFragmentTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000071")
        backend.signInAs(uid)
        UserUtils.setUserPhoneNumber("13800000071")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun noCodeReceivedOpensTheHelpAndBackReturns() {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), SetPwdFragment::class.java, null)
        val activity = Robolectric.buildActivity(CoreActivity::class.java, intent).setup().get()
        idle()
        val setPwd = activity.supportFragmentManager.fragments.filterIsInstance<SetPwdFragment>().single()

        setPwd.binding!!.codeMiss.performClick()
        idle()
        val help = activity.supportFragmentManager.fragments.filterIsInstance<CodeMissFragment>().single()
        assertEquals(View.VISIBLE, help.requireView().visibility)

        help.binding!!.actionBarView.backView.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is CodeMissFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is SetPwdFragment })
    }
}
