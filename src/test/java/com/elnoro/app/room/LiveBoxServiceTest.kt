/*
 * A handler on the backend for /treasureBox/getCurrentBox records each request's uid and answers
 * with box id b1. For two accounts in turn, the test signs in, saves that user's info, runs
 * fetchCheckLiveBox on the main scope and waits for its result. The recorded uids must equal the
 * accounts in the same order, one request for each.
 */
package com.elnoro.app.room

import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.entity.LiveBoxInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered
import java.util.concurrent.CopyOnWriteArrayList

/** The treasure box check asks the server for the box of the user signed in at the time. */
@RunWith(RobolectricTestRunner::class)
class LiveBoxServiceTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        backend.stopWhenAnswered()
    }

    @Test
    fun aBoxCheckAfterAnotherAccountSignsInIsSentForThatAccount() {
        val uids = CopyOnWriteArrayList<String>()
        backend.on("/treasureBox/getCurrentBox") { uids.add(it.param("uid")); mapOf("treasure_box_id" to "b1") }
        val accounts = listOf(backend.signUp("13800000521"), backend.signUp("13800000522"))
        for (uid in accounts) {
            backend.signInAs(uid)
            // Both the sign-in and the saved user info are switched, so either source gives this
            // account's uid.
            UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid })
            var box: LiveBoxInfo? = null
            MainScope().launch { box = fetchCheckLiveBox() }
            // Waiting here keeps the two requests apart and in order.
            await { box != null }
        }
        assertEquals(accounts, uids)
    }
}
