package com.elnoro.blindmatchnew.open.score

import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs

/**
 * Viewing a box sender's profile or chatting with them raises their score once per scene: a
 * second view of the same sender is not reported again.
 */
@RunWith(RobolectricTestRunner::class)
class BlindBoxScoreManagerTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        BlindBoxScoreScene.values().forEach { BlindBoxScoreManager.getTargets(it).clear() }
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun eachSceneScoresASenderOnce() {
        val sender = backend.signUp("13800000139")
        val viewer = backend.signUp("13800000140")
        backend.signInAs(viewer)

        BlindBoxScoreManager.addBlindBoxScore(BlindBoxScoreScene.INFO, sender)
        await { BlindBoxScoreManager.infoTargets.contains(sender) }
        BlindBoxScoreManager.addBlindBoxScore(BlindBoxScoreScene.INFO, sender)
        BlindBoxScoreManager.addBlindBoxScore(BlindBoxScoreScene.CHAT, sender)
        await { BlindBoxScoreManager.chatTargets.contains(sender) }

        assertEquals(listOf("$viewer/info", "$viewer/chat"), backend.social.scoresOf(sender))
    }
}
