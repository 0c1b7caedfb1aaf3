/*
 * Robolectric tests for PRoomViewModel's voice-room seat flow against a LocalBackend, where one
 * process acts as viewer and owner by turns. signIn switches identity by writing uid and token
 * into PreferenceManagerLite, so each request goes out as whoever signed in last. Seat state
 * reaches the viewer through RoomSync feeding the view model's linkSync flows, which are collected
 * in a MainScope. call turns a callback API into a returned Either by polling until the callback
 * has fired. tearDown stops the sync before cancelling the scope, then clears
 * MiniShangMaiApplyListUtils' adapter and binding, which outlive each test.
 */
package com.elnoro.app.room.live.proom

import backend.LocalBackend
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceManagerLite
import androidx.fragment.app.FragmentActivity
import com.elnoro.app.mine.utils.AnotherShangMaiBean
import com.elnoro.app.mine.utils.MiniShangMaiApplyListUtils
import com.elnoro.app.mine.utils.ShangMaiApplyListDialogBinder
import com.elnoro.baselibrary.dialog.CustomDialog
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import org.robolectric.Robolectric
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
import testsupport.await
import testsupport.idle
import testsupport.stopWhenAnswered

/**
 * Voice room seats: a viewer asks for a seat, the owner takes them on and the viewer sees
 * themselves on it through the room's link_room sync; the owner closes their microphone, and the
 * viewer leaves the seat. The owner is told how many ask for a seat and takes one on from the
 * apply list.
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
        idle()
        LocalAuth.INSTANCE.logout()
        MiniShangMaiApplyListUtils.listAdapter.setList(null)
        MiniShangMaiApplyListUtils.binding = null
        backend.stopWhenAnswered()
    }

    private fun signIn(uid: String) {
        PreferenceManagerLite.setString("uid", uid)
        // A token the backend already holds for the user is reused, and only a user without one
        // gets a newly issued token.
        PreferenceManagerLite.setString("token", backend.userOf(uid).token ?: backend.issueToken(uid))
    }

    /**
     * The result is polled every 100 ms, so this works whether the callback fires within run or
     * later on the looper.
     */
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
        // The seats are bound to the room's link room before the sync starts, so the flows
        // collected below receive the first sync.
        seats.bindSeats("pr9", room.linkRoomId(), roomSync)
        var mine: MyMicStatus? = null
        var members: List<ProomLink> = emptyList()
        scope.launch { seats.linkSync.myMicStatus.collect { mine = it } }
        scope.launch { seats.linkSync.links.collect { members = it } }
        scope.launch { roomSync.startSync() }
        // Before applying, the viewer's status is the empty one.
        await(tickMs = 100) { mine == MyMicStatus.empty }
        val applied = call<ApplySeatResult> { seats.applySeat(it) }
        // The viewer's application is the only one, so the count is 1.
        assertEquals(1, (applied as Either.Right).b.applyCount)

        signIn(owner)
        val ownerSeats = PRoomViewModel().apply { prid = "pr9" }
        // Accepting the owner's own uid, who never applied, comes back as a Left.
        val refused = call<AcceptSeatResult> { ownerSeats.acceptApply(owner, it) }
        assertTrue(refused is Either.Left)
        val accepted = call<AcceptSeatResult> { ownerSeats.acceptApply(viewer, it) }
        val linkId = (accepted as Either.Right).b.linkId
        await(tickMs = 100) { mine?.onSeat == true }
        // After the accept the viewer is on a seat with both flags true and the link id the accept
        // returned.
        assertEquals(MyMicStatus(true, true, linkId), mine)
        // Members carry the uid as an Int, so the viewer's uid string must be numeric.
        assertEquals(listOf(ProomLink(viewer.toInt(), true, linkId)), members)

        ownerSeats.toggleMute(viewer, true)
        await(tickMs = 100) { mine?.mic == false }
        // Muting shows both in the viewer's synced status and in the backend's seat record.
        assertEquals(false, room.seats[viewer]!!.mic)

        signIn(viewer)
        // Leaving is requested as the viewer, with the link id from the accept.
        val left = call<com.lidroid.xutils.BaseBean> { seats.endLink(linkId, it) }
        assertTrue(left is Either.Right)
        // Once the viewer leaves, their status returns to empty and the member list drains.
        await(tickMs = 100) { mine == MyMicStatus.empty }
        assertTrue(members.isEmpty())
    }
    @Test
    fun theOwnerSeesHowManyAskForASeatAndTakesOneOnFromTheApplyList() {
        val owner = backend.signUp("13800000153")
        val viewer = backend.signUp("13800000154")
        val room = backend.lives.openVoiceRoom(owner, "pr8", "派对")

        // The owner's page on the owner's device: the IM stand-in brings it the count.
        LocalAuth.INSTANCE.login(LoginInfo(owner, "tok"))
        signIn(owner)
        val counts = mutableListOf<Int>()
        val ownerSeats = PRoomViewModel().apply {
            prid = "pr8"
            listener = object : PRoomViewModel.Listener {
                override fun onApplyCountChanged(count: Int) {
                    counts += count
                }
            }
        }
        // The owner's count collection starts before any application, so its first value is 0.
        scope.launch { ownerSeats.tryCollectApplyCounts("pr8") }
        await(tickMs = 100) { counts == listOf(0) }

        signIn(viewer)
        call<ApplySeatResult> { PRoomViewModel().apply { prid = "pr8" }.applySeat(it) }
        // The viewer's application is sent from a separate view model under the viewer's identity
        // and raises the owner's count to 1.
        await(tickMs = 100) { counts.last() == 1 }

        signIn(owner)
        // The apply-list dialog only needs a host activity, so a bare FragmentActivity is used,
        // and its callback records a bean only when it is non-null.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var taken: AnotherShangMaiBean? = null
        CustomDialog.build(controller.get(), com.bralefen.R.layout.dialog_shangmai_apply_list,
            ShangMaiApplyListDialogBinder(controller.get(), "pr8") { if (it != null) taken = it }).show()
        // The list fills MiniShangMaiApplyListUtils' shared adapter, which is read here and
        // cleared in tearDown.
        await(tickMs = 100) { MiniShangMaiApplyListUtils.listAdapter.data.size == 1 }
        assertEquals(viewer, MiniShangMaiApplyListUtils.listAdapter.data[0].author)
        val rows = MiniShangMaiApplyListUtils.binding!!.recyclerView.getRecyclerView()
        // The rows are measured and laid out so the first row's view holder and its action button
        // exist.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.bralefen.R.id.tv_action)!!.performClick()
        // Taking the viewer on both reports the bean and brings the owner's count back to 0.
        await(tickMs = 100) { taken != null && counts.last() == 0 }
        assertEquals(viewer, taken!!.author)
        // The reported link id is the one the backend gave the viewer's seat.
        assertEquals(room.seats[viewer]!!.linkId, taken!!.linkid)
        controller.destroy()
    }
}
