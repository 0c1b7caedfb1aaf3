package com.elnoro.chat.scenefusion.freefriend

import backend.LocalBackend
import backend.SocialEndpoints.FreeFriend
import com.bralefen.manager.PreferenceManagerLite
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.await
import testsupport.signInAs

/**
 * The free-girlfriend pop-up's profile comes from the server, its wall without the first photo;
 * contacting her is recorded, and she is not offered again.
 */
@RunWith(RobolectricTestRunner::class)
class FusionFreeFriendViewModelTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000137")
        backend.signInAs(uid)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun theOfferedProfileIsShownAndContactingHerIsRecordedOnce() = runBlocking {
        backend.social.addFreeFriend(FreeFriend("30007", "小鹿", 22, "杭州", "天秤座", listOf("a.jpg", "b.jpg", "c.jpg")))
        val viewModel = FusionFreeFriendViewModel(RuntimeEnvironment.getApplication())
        var shown: FreeFriendInfo? = null
        val collecting = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launchCollect(viewModel) { shown = it }
        viewModel.refresh()
        await { shown != null }
        collecting.cancel()

        val info = shown!!
        assertEquals("30007", info.uid)
        assertEquals("小鹿", info.name)
        assertEquals("杭州 | 22岁 | 天秤座", info.infoDesc)
        assertEquals(listOf("b.jpg", "c.jpg"), info.picWall)

        assertTrue(viewModel.getFriend(info.uid))
        assertEquals(listOf("30007"), backend.social.freeFriendsContacted(PreferenceManagerLite.getString("uid", "")))
        assertTrue(FreeFriendReply.lastReplyTimes.containsKey("30007"))
        assertNull(fetchFreeFriend())
    }

    private fun kotlinx.coroutines.CoroutineScope.launchCollect(viewModel: FusionFreeFriendViewModel, onEach: (FreeFriendInfo) -> Unit) =
        launch { viewModel.freeFriendFlow.collect { onEach(it) } }
}
