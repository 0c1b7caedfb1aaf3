package com.elnoro.app.room.live.proom.sync

import backend.LocalBackend
import com.elnoro.chat.room.live.prepare.LivePrepareViewModel
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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
 * Voice room settings: the owner renames and locks the room through the prepare view model, and
 * the room's info sync (p_room) brings each change to the room's screens.
 */
@RunWith(RobolectricTestRunner::class)
class ProomInfoSyncTest {
    private lateinit var backend: LocalBackend
    private val scope = MainScope()
    private val roomSync = RoomSync()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        roomSync.stopSync()
        scope.cancel()
        backend.stop()
    }

    @Test
    fun ownersRenameAndLockReachTheRoomThroughItsInfoSync() {
        val owner = backend.signUp("13800000131")
        backend.signInAs(owner)
        backend.lives.openVoiceRoom(owner, "pr1", "old name")

        val sync = ProomInfoSync(scope).apply { prid = "pr1" }
        var latest: ProomInfo? = null
        scope.launch { sync.info.collect { latest = it } }
        sync.infoFlow.bindAudSync(roomSync, "pr1")
        scope.launch { roomSync.startSync() }
        await(tickMs = 100) { latest?.prname == "old name" }
        assertEquals("0", latest!!.is_lock)

        val settings = LivePrepareViewModel(RuntimeEnvironment.getApplication())
        var renamed = false
        settings.updateRoomInfo("pr1", name = "new name", extra = null, type = 0, success = { renamed = true })
        await(tickMs = 100) { renamed && latest?.prname == "new name" }

        settings.updateRoomInfo("pr1", extra = null, type = 5)
        await(tickMs = 100) { latest?.is_lock == "1" }
        assertEquals("new name", latest!!.prname)
    }
}
