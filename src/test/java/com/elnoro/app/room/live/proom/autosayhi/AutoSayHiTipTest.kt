package com.elnoro.app.room.live.proom.autosayhi

import backend.LocalBackend
import com.elnoro.app.control.controlMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs

/** The voice room's say-hi tip shows only while the server's switch show_sayhello_function is "1". */
@RunWith(RobolectricTestRunner::class)
class AutoSayHiTipTest {
    private lateinit var backend: LocalBackend
    private val scope = MainScope()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000181")
        backend.signInAs(uid)
        controlMap.clear()
    }

    @After
    fun tearDown() {
        controlMap.clear()
        scope.cancel()
        backend.stop()
    }

    private fun canShowTip(): Boolean {
        var shown: Boolean? = null
        scope.launch { shown = AutoSayHiTip.canShowTip() }
        await { shown != null }
        return shown!!
    }

    @Test
    fun theTipFollowsTheServerSwitch() {
        assertFalse(canShowTip())
        backend.setConfig("show_sayhello_function", "1")
        assertTrue(canShowTip())
        backend.setConfig("show_sayhello_function", "0")
        assertFalse(canShowTip())
    }
}
