/*
 * Robolectric tests for room-to-room PK on a LocalBackend with two voice rooms, prA owned by a and
 * prB owned by b. RoomBattleInviteControl and RoomBattleInvitedControl share one MainScope, and
 * their action flows are collected into lists from setUp onward, so the tests assert on recorded
 * actions. signIn separates the HTTP identity from the IM login, so requests go out as one owner
 * while IM commands reach the other. invite() runs a whole invitation from A to B and returns its
 * id, and the tests build on it to accept, refuse, cancel, score a running PK and drive the
 * confirm and invite-list panels.
 */
package com.elnoro.app.room.live.proom.roombattle

import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInviteControl.SealedRoomBattleInviteAction
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction
import com.elnoro.chat.room.battle.invite.RoomBattleInvite
import com.elnoro.chat.room.battle.invited.InvitedConfirmFragment
import com.elnoro.chat.room.battle.invite.RoomBattleInviteFragment
import com.elnoro.chat.room.battle.invite.RoomBattleInviteViewHolder
import com.elnoro.chat.entity.proom.game.battle.BattleInviteMsg
import com.elnoro.app.room.live.proom.PRoomViewModel
import com.elnoro.app.room.live.proom.sync.PRoomBattleGame
import com.elnoro.app.room.live.proom.sync.ProomGameSync
import com.elnoro.chat.room.battle.RoomBattleFragment
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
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
 * Voice PK between rooms: one room's owner invites another room; its owner is told and accepts,
 * or refuses and the inviter hears of it; an inviter taking the invitation back tells the other.
 * Once accepted, the PK runs and each room's score is what its viewers give.
 */
@RunWith(RobolectricTestRunner::class)
class RoomBattleInviteTest {
    private lateinit var backend: LocalBackend
    private val scope = MainScope()
    private lateinit var a: String
    private lateinit var b: String
    /**
     * Every action each side emits is appended here, and invite() clears both lists before each
     * invitation.
     */
    private val inviterActions = mutableListOf<SealedRoomBattleInviteAction>()
    private val invitedActions = mutableListOf<SealedRoomBattleInvitedAction>()
    private lateinit var inviter: RoomBattleInviteControl
    private lateinit var invited: RoomBattleInvitedControl

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        a = backend.signUp("13800000161")
        b = backend.signUp("13800000162")
        backend.lives.openVoiceRoom(a, "prA", "A的房间")
        backend.lives.openVoiceRoom(b, "prB", "B的房间")
        inviter = RoomBattleInviteControl(scope)
        invited = RoomBattleInvitedControl(scope) { true }
        // Both collectors start in setUp, before any invitation, so no action emitted later is
        // missed.
        scope.launch { inviter.actionFlow.collect { inviterActions += it } }
        scope.launch { invited.getActionFlow().collect { invitedActions += it } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        // The collectors leave CommandFlow only once their cancellation runs on the main looper.
        idle()
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    /** Requests go out as [uid]; the IM commands reach [device]'s owner. */
    private fun signIn(uid: String, device: String) {
        PreferenceManagerLite.setString("uid", uid)
        PreferenceManagerLite.setString("token", backend.userOf(uid).token ?: backend.issueToken(uid))
        LocalAuth.INSTANCE.login(LoginInfo(device, "tok"))
    }

    /**
     * Clears both logs, invites B's room as A with the IM login on B's device, waits for the
     * inviter's success and for B's notice, checks that the notice names room A and returns the
     * invite id.
     */
    private fun invite(): String {
        inviterActions.clear()
        invitedActions.clear()
        signIn(a, b)
        scope.launch { inviter.doInvite("prA", RoomBattleInvite("prB", "", "B的房间", 0)) }
        await { inviterActions.any { it is SealedRoomBattleInviteAction.InviteSuccess } && invitedActions.isNotEmpty() }
        // single() also requires that B saw exactly one action, the invitation.
        val onInvited = invitedActions.single() as SealedRoomBattleInvitedAction.OnInvited
        assertEquals("prA", onInvited.inviteMsg.prid)
        assertEquals("A的房间", onInvited.inviteMsg.prname)
        return (inviterActions.last() as SealedRoomBattleInviteAction.InviteSuccess).inviteId
    }

    @Test
    fun theInvitedRoomAcceptsOrRefusesAndTheInviterHearsTheRefusal() {
        var id = invite()
        // B answers, with the IM login on A's device so a refusal reaches the inviter.
        signIn(b, a)
        scope.launch { invited.acceptInvite() }
        await { invitedActions.last() is SealedRoomBattleInvitedAction.Accepted }
        // The backend records the invitation's state as accepted.
        assertEquals("accepted", backend.lives.battleInvite(id).state)

        // A second invitation reuses the same controls, and invite() signs back in as A first.
        id = invite()
        signIn(b, a)
        scope.launch { invited.rejectInvite() }
        await { inviterActions.any { it is SealedRoomBattleInviteAction.InviteRejectd } }
        assertEquals("refused", backend.lives.battleInvite(id).state)
    }

    @Test
    fun anInvitationTakenBackReachesTheInvitedRoom() {
        val id = invite()
        // The cancel goes out as A, still with the IM login on B's device from invite(), so B is
        // told.
        scope.launch { inviter.doCancel() }
        await {
            invitedActions.last() is SealedRoomBattleInvitedAction.Cancel &&
                inviterActions.last() is SealedRoomBattleInviteAction.InviteCancelSuccess
        }
        assertEquals("canceled", backend.lives.battleInvite(id).state)
    }

    @Test
    fun theAcceptedPkShowsWhatEachRoomWasGivenAsItsScore() {
        invite()
        signIn(b, a)
        scope.launch { invited.acceptInvite() }
        await { invitedActions.last() is SealedRoomBattleInvitedAction.Accepted }

        // Room A's page: its seats hold the room's sync, which its games are read through.
        signIn(a, b)
        val roomSync = RoomSync()
        // The seats must be bound before the game sync is bound to the same RoomSync.
        PRoomViewModel().bindSeats("prA", backend.lives.voiceRoomOf("prA").linkRoomId(), roomSync)
        val games = ProomGameSync(scope)
        games.gameSyncFlow.bindAudSync(roomSync, "prA")
        var game: PRoomBattleGame? = null
        scope.launch { games.finalRoomBattleFlow.collect { game = it } }
        scope.launch { roomSync.startSync() }
        // The game appears once the accepted PK reaches room A's sync.
        await(tickMs = 100) { game != null }

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = InvitedPage()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The battle panel's arguments come from the synced game: room, game id, start time and
        // length in minutes.
        val args = RoomBattleFragment.Companion.RoomBattleArgs("prA", game!!.id, game!!.started_at, game!!.extends!!.minute)
        val battle = RoomBattleFragment().apply { arguments = Bundle().apply { putParcelable("key_args", args) } }
        page.childFragmentManager.beginTransaction().add(PANEL, battle).commitNow()
        val viewer = backend.signUp("13800000164")
        // A viewer gives B's owner 520 and A's owner 100, so from room A's side the other score
        // reads 520 and its own 100.
        backend.audience.giftSent("prB", viewer, arrayOf(b), "1", "玫瑰", 520, 1)
        backend.audience.giftSent("prA", viewer, arrayOf(a), "1", "玫瑰", 100, 1)
        fun text(id: Int) = battle.requireView().findViewById<TextView>(id)!!.text.toString()
        await(tickMs = 100) { text(com.elnoro.chat.room.roombattle.R.id.rba_battle_other_score) == "520" }
        assertEquals("100", text(com.elnoro.chat.room.roombattle.R.id.rba_battle_my_score))
        assertEquals("A的房间", text(com.elnoro.chat.room.roombattle.R.id.rba_battle_my_name))
        assertEquals("B的房间", text(com.elnoro.chat.room.roombattle.R.id.rba_battle_other_name))
        // The countdown is accepted at either 14 or 15 minutes, whichever it shows at the moment
        // of the check.
        assertTrue(text(com.elnoro.chat.room.roombattle.R.id.rba_battle_countdown).matches(Regex("1[45]:\\d\\d")))
        roomSync.stopSync()
        controller.destroy()
    }

    companion object {
        /**
         * The container id both page classes give their root view, so child panels can be added
         * into it.
         */
        const val PANEL = 0x0f0000a1
    }

    /** The invited room's page: it answers an invitation its owner was shown. */
    class InvitedPage : androidx.fragment.app.Fragment(), InvitedConfirmFragment.Listener {
        /**
         * Records which answer the confirm panel called back with, together with the invite id.
         */
        var answer: String? = null
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?) =
            android.widget.FrameLayout(inflater.context).apply { id = PANEL }
        override fun onInviteAccepted(msg: BattleInviteMsg) {
            answer = "accept:" + msg.invite_id
        }

        override fun onInviteRejected(msg: BattleInviteMsg) {
            answer = "refuse:" + msg.invite_id
        }
    }

    @Test
    fun theInvitedOwnerSeesWhoInvitesAndAnswersFromTheConfirmPanel() {
        val id = invite()
        val msg = (invitedActions.single() as SealedRoomBattleInvitedAction.OnInvited).inviteMsg
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = InvitedPage()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val confirm = InvitedConfirmFragment().apply { arguments = Bundle().apply { putParcelable("key_invite", msg) } }
        page.childFragmentManager.beginTransaction().add(PANEL, confirm).commitNow()

        // The prompt names the inviting room and a length of 30 minutes.
        assertEquals("「A的房间」邀请你进行PK，时长30分钟\n是否接受？", confirm.binding.rbaInvitedContent.text.toString())
        confirm.binding.rbaInvitedAccept.performClick()
        assertEquals("accept:$id", page.answer)
        // After an accept, the same panel still answers a refusal, which replaces the recorded
        // answer.
        confirm.binding.rbaInvitedRefuse.performClick()
        assertEquals("refuse:$id", page.answer)
        controller.destroy()
    }

    /** The inviting room's page: the room picked from the list is invited. */
    class InvitingPage : androidx.fragment.app.Fragment(), RoomBattleInviteFragment.Listener {
        var closed = false
        /**
         * The test sets this to send the picked room's invitation through the inviter control.
         */
        var onInvite: (RoomBattleInvite) -> Unit = {}
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, state: Bundle?) =
            android.widget.FrameLayout(inflater.context).apply { id = PANEL }

        override fun onInviteSelected(invite: RoomBattleInvite) {
            onInvite(invite)
        }

        /**
         * The page reports prA as its own room, and the list shows only the other two rooms, B's
         * and C's, though three are open.
         */
        override fun getProomId() = "prA"

        override fun onClose() {
            closed = true
        }
    }

    @Test
    fun anOwnerPicksTheRoomToInviteFromTheListOfOtherRooms() {
        backend.lives.openVoiceRoom(backend.signUp("13800000163"), "prC", "C的房间")
        signIn(a, b)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = InvitingPage().apply { onInvite = { scope.launch { inviter.doInvite("prA", it) } } }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = RoomBattleInviteFragment()
        page.childFragmentManager.beginTransaction().add(PANEL, list).commitNow()
        // Two items load: rooms B and C.
        await { list.binding.rlw.adapter.items.size == 2 }
        val rows = list.binding.rlw.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val names = (0 until 2).map { (rows.findViewHolderForAdapterPosition(it) as RoomBattleInviteViewHolder).binding.tvName.text.toString() }
        assertEquals(setOf("B的房间", "C的房间"), names.toSet())

        // The rows come in no fixed order, so B's row is found by its name.
        val b = names.indexOf("B的房间")
        (rows.findViewHolderForAdapterPosition(b) as RoomBattleInviteViewHolder).binding.btnInvite.performClick()
        await { invitedActions.isNotEmpty() }
        // Inviting from the list reaches B with room A as the inviter.
        assertEquals("prA", (invitedActions.single() as SealedRoomBattleInvitedAction.OnInvited).inviteMsg.prid)
        list.binding.close.performClick()
        assertTrue(page.closed)
        controller.destroy()
    }
}
