/*
 * Checks that AudienceMoreViewModel's hat game switch flips with each call. A fresh backend per
 * test holds voice room 9002 owned by the signed-in user. The test calls switchHatGame twice on
 * one view model and compares the model's state with the backend's after each call.
 */
package com.elnoro.app.room.audience.bottom

import org.robolectric.RuntimeEnvironment
import backend.LocalBackend
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/** The voice room owner's hat game switch: on starts the room's hat game, off ends that game. */
@RunWith(RobolectricTestRunner::class)
class AudienceMoreViewModelTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val owner = backend.signUp("13800000042")
        backend.lives.openVoiceRoom(owner, "9002", "猜帽子")
        backend.signInAs(owner)
    }

    @After
    fun tearDown() {
        backend.stopWhenAnswered()
    }

    @Test
    fun theHatGameSwitchStartsAndEndsTheRoomsGame() {
        val model = AudienceMoreViewModel(RuntimeEnvironment.getApplication())
        model.prid = "9002"
        var done = false
        // Each call resets done before launching, so the wait covers this call and not the one
        // before it.
        fun switch() {
            done = false
            // switchHatGame runs in a main-thread coroutine, and done is set only after it
            // returns.
            MainScope().launch { model.switchHatGame(); done = true }
            await { done }
        }

        switch()
        assertTrue(model.hatGameActive.value)
        val game = backend.pkSyncs.hatGameOf("9002")!!
        // The model must keep the id of the very game the server created for the room.
        assertEquals(game.gameId, model.hatGameId)

        switch()
        assertFalse(model.hatGameActive.value)
        // After the second call the server holds no hat game for 9002, not merely an inactive one.
        assertNull(backend.pkSyncs.hatGameOf("9002"))
    }
}
