package com.elnoro.app.room.live

import android.os.Looper
import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.await
import testsupport.postAs

/**
 * A host invites another live host to a PK: the other host hears of it, accepts and the PK starts
 * between their rooms; or the inviter takes the invitation back and the other host hears of that.
 */
@RunWith(RobolectricTestRunner::class)
class PkInviteTest {
    private lateinit var backend: LocalBackend
    private val scope = MainScope()
    private lateinit var hostA: String
    private lateinit var hostB: String
    private lateinit var liveA: String
    private lateinit var liveB: String
    private lateinit var modelA: ElnoroLiveViewModel
    private lateinit var inviteControl: PkInviteControl
    private lateinit var invitedControl: PkInvitedControl
    private val inviterActions = mutableListOf<PkAction>()
    private val invitedActions = mutableListOf<InvitedPkAction>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        hostA = backend.signUp("13800000171")
        hostB = backend.signUp("13800000172")
        signIn(hostA, hostB)
        modelA = ElnoroLiveViewModel()
        modelA.createRoom("A's room", null, null, null, LiveType.VIDEO)
        await(tickMs = 100) { modelA.liveInfo != null }
        liveA = modelA.liveInfo!!.liveId
        liveB = JsonParser.parseString(post(hostB, "/live/v2/create", "title" to "B's room").toString())
            .asJsonObject.getAsJsonObject("live").get("liveid").asString
        // the hosts' room view models hold one control each (LiveBaseViewModel)
        inviteControl = PkInviteControl(hostA)
        invitedControl = PkInvitedControl(hostB)
        scope.launch { inviteControl.actions.collect { inviterActions += it } }
        scope.launch { invitedControl.actionFlow.collect { invitedActions += it } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        LocalAuth.INSTANCE.logout()
        backend.stop()
    }

    /** Requests go out as [uid]; the IM commands reach [device]'s owner. */
    private fun signIn(uid: String, device: String) {
        PreferenceManagerLite.setString("uid", uid)
        PreferenceManagerLite.setString("token", backend.userOf(uid).token ?: backend.issueToken(uid))
        LocalAuth.INSTANCE.login(LoginInfo(device, "tok"))
    }

    private fun post(uid: String, path: String, vararg params: Pair<String, String>): JSONObject =
        backend.postAs(uid, path, *params).optJSONObject("data") ?: JSONObject()

    /** Host A picks host B and confirms; the invitation's link PK id. */
    private fun invite(): String {
        inviteControl.confirmInvite(PkAction.ShowInviteConfirm(PkInviteAnchor(hostB, "B", liveB), true, null), liveA)
        await { inviterActions.lastOrNull() is PkAction.InviteSuccess && invitedActions.isNotEmpty() }
        val invited = (invitedActions.last() as InvitedPkAction.OnInvited).inviteMsg
        assertEquals(hostA, invited.sponsor.uid)
        assertEquals(liveA, invited.sponsorLiveId)
        return (inviterActions.last() as PkAction.InviteSuccess).pkInfo.linkPkId!!
    }

    @Test
    fun theInvitedHostAcceptsAndThePkStartsBetweenTheRooms() {
        val linkPkId = invite()

        signIn(hostB, hostA)
        invitedControl.acceptPk(liveB)
        await { invitedActions.last() is InvitedPkAction.Accepted && inviterActions.last() is PkAction.InviteAccept }

        val pk = backend.lives.pkOf(liveA)!!
        assertEquals(linkPkId, pk.pkId)
        assertEquals(liveB, pk.invitee.liveId)
        assertNull(inviteControl.currentInvite)
        assertNull(invitedControl.inviteMsg)
    }

    @Test
    fun theInviterTakesTheInvitationBack() {
        invite()

        inviteControl.actionFlow.tryEmit(PkAction.CancelInvite(false))
        await { invitedActions.last() is InvitedPkAction.Canceled }

        assertNull(backend.lives.pkOf(liveA))
        assertNull(inviteControl.currentInvite)
        signIn(hostB, hostA)
        invitedControl.acceptPk(liveB)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(backend.lives.pkOf(liveB))
    }
}
