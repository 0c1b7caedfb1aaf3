package com.elnoro.chat.blindbox.voice

import backend.LocalBackend
import backend.SocialEndpoints.VoiceLover
import com.elnoro.chat.entity.home.LabelConfigSubLabel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.await
import testsupport.signInAs

/**
 * The voice-lover tab lists the selected sub-label's voice lovers, ten a page; they are free to
 * call while the viewer holds a voice card.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceViewModelTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        me = backend.signUp("13800000134")
        backend.signInAs(me)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun selectedSubLabelsVoiceLoversPageByTenAndAreFreeWithACard() {
        for (i in 0 until 12) {
            backend.social.addVoiceLover(VoiceLover("7", "${40000 + i}", "v$i", "a$i.mp3", 15, 30, true))
        }
        backend.social.addVoiceLover(VoiceLover("8", "40100", "other", "b.mp3", 15, 30, true))
        backend.social.setVoiceCards(me, 1)
        val viewModel = VoiceViewModel(RuntimeEnvironment.getApplication())
        viewModel.subLabels.value = listOf(
            SelectAbleSubLabel(LabelConfigSubLabel("8", "voice", "唱歌"), false),
            SelectAbleSubLabel(LabelConfigSubLabel("7", "voice", "聊天"), true),
        )

        viewModel.refresh()
        await { viewModel.loveList.value.size == 10 }
        viewModel.loadMore()
        await { viewModel.loveList.value.size == 12 }

        val users = viewModel.loveList.value.map { it as VoiceLoveUser }
        assertEquals((0 until 12).map { "${40000 + it}" }, users.map { it.uid })
        assertEquals(true, users.all { it.isFree && it.price == 30 && it.audioSign?.content != null })
        assertEquals(true, viewModel.freeStateFlow.value)
    }
}
