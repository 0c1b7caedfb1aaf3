package com.elnoro.app.room.live.proom

import android.os.Looper
import backend.LocalBackend
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManagerLite
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await

/**
 * Voice room seats: a viewer asks for a seat, the owner takes them on and the viewer sees
 * themselves on it through the room's link_room sync; the owner closes their microphone, and the
 * viewer leaves the seat.
 */
@RunWith(RobolectricTestRunner::class)
class PRoomViewModelTest {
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
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun signIn(uid: String) {
        PreferenceManagerLite.setString("uid", uid)
        PreferenceManagerLite.setString("token", backend.userOf(uid).token ?: backend.issueToken(uid))
    }

    private fun <T> call(run: ((Either<out Failure, T>) -> Unit) -> Unit): Either<out Failure, T> {
        var result: Either<out Failure, T>? = null
        run { result = it }
        await(tickMs = 100) { result != null }
        return result!!
    }

    @Test
    fun aViewerTakesASeatTheOwnerMutesThemAndTheyLeave() {
        val owner = backend.signUp("13800000151")
        val viewer = backend.signUp("13800000152")
        val room = backend.lives.openVoiceRoom(owner, "pr9", "派对")

        signIn(viewer)
        val seats = PRoomViewModel()
        seats.bindSeats("pr9", room.linkRoomId(), roomSync)
        var mine: MyMicStatus? = null
        var members: List<ProomLink> = emptyList()
        scope.launch { seats.linkSync.myMicStatus.collect { mine = it } }
        scope.launch { seats.linkSync.links.collect { members = it } }
        scope.launch { roomSync.startSync() }
        await(tickMs = 100) { mine == MyMicStatus.empty }
        val applied = call<ApplySeatResult> { seats.applySeat(it) }
        assertEquals(1, (applied as Either.Right).b.applyCount)

        signIn(owner)
        val ownerSeats = PRoomViewModel().apply { prid = "pr9" }
        val refused = call<AcceptSeatResult> { ownerSeats.acceptApply(owner, it) }
        assertTrue(refused is Either.Left)
        val accepted = call<AcceptSeatResult> { ownerSeats.acceptApply(viewer, it) }
        val linkId = (accepted as Either.Right).b.linkId
        await(tickMs = 100) { mine?.onSeat == true }
        assertEquals(MyMicStatus(true, true, linkId), mine)
        assertEquals(listOf(ProomLink(viewer.toInt(), true, linkId)), members)

        ownerSeats.toggleMute(viewer, true)
        await(tickMs = 100) { mine?.mic == false }
        assertEquals(false, room.seats[viewer]!!.mic)

        signIn(viewer)
        val left = call<com.lidroid.xutils.BaseBean> { seats.endLink(linkId, it) }
        assertTrue(left is Either.Right)
        await(tickMs = 100) { mine == MyMicStatus.empty }
        assertTrue(members.isEmpty())
    }
}
