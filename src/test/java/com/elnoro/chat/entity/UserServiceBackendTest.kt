/*
 * Signs a user up on a new local backend, stores the uid in preferences, then calls getUserInfo
 * through the shared service for that uid and for the uid "1". The first response must succeed and
 * carry the same uid. The second must fail with errno 1201, so both the data side and the error
 * side of the envelope are checked.
 */
package com.elnoro.chat.entity

import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.stopWhenAnswered

/**
 * A Retrofit service, as App configures it, reaches the local backend; the envelope's data and
 * errno come back in Response.
 */
@RunWith(RobolectricTestRunner::class)
class UserServiceBackendTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        // Each test gets its own backend from setUp and releases it here.
        backend.stopWhenAnswered()
    }

    @Test
    fun getUserInfoAnswersTheSignedInUserAndAnErrnoForAnUnknownOne() = runBlocking {
        val uid = backend.signUp("13800000002")
        PreferenceManagerLite.setString("uid", uid)

        val found = UserServiceCreator.service.getUserInfo(uid, "profile")
        assertEquals(true, found.isSuccess())
        assertEquals(uid, found.data?.uid)

        val missing = UserServiceCreator.service.getUserInfo("1", "profile")
        assertEquals(1201, missing.errno)
        assertEquals(false, missing.isSuccess())
    }
}
