/*
 * Runs a random PK between two hosts on a local backend: host A goes live and joins through the
 * app's view model and services, while host B and a viewer act through postAs. A PkManager is then
 * given A's live info and the PK start, and the test waits on pkScoresLiveData as gifts are sent.
 * The second test calls enterPk and onPkEnd directly and counts calls to the sync endpoint to
 * check that ending one PK and entering the next leaves a single poll going. Both tests share the
 * MainScope field, cancelled in tearDown before the backend stops.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import backend.LocalBackend
import backend.PkEndpoints
import com.elnoro.app.room.live.ElnoroLiveViewModel
import com.elnoro.app.room.live.LiveType
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomConfirmParams
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomConfirmService
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchParams
import com.elnoro.app.room.live.main.bottom.pk.invite.PkRandomSwitchService
import com.google.gson.JsonParser
import com.netease.yunxin.lib_live_pk_service.bean.LongmaoPkInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkEndInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkStartInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkUserInfo
import com.netease.yunxin.lib_live_room_service.bean.LiveInfo
import com.netease.yunxin.lib_live_room_service.bean.getLiveMsgfromJSON
import com.netease.yunxin.lib_live_room_service.bean.getLiveUserFromJSON
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger
import testsupport.await
import testsupport.idleSteps
import testsupport.postAs
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * Two hosts in a random PK: the host's PkManager follows the PK's scores through the room sync,
 * and the scores are the gifts each host received since the PK started, until its length has passed.
 */
@RunWith(RobolectricTestRunner::class)
class PkManagerTest {
    private lateinit var backend: LocalBackend
    /**
     * MainScope runs the manager's coroutines on the main dispatcher, which is why every wait
     * below must drive the main looper; cancelling it in tearDown stops any poll still pending.
     */
    private val scope = MainScope()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.stopWhenAnswered()
    }

    /** A request from another user's app: the other host, or a viewer sending a gift. */
    private fun post(uid: String, path: String, vararg params: Pair<String, String>): JSONObject {
        val json = backend.postAs(uid, path, *params)
        // A nonzero errno fails the test with the whole answer as message; an answer without data
        // yields an empty object, so callers can read it either way.
        assertEquals(json.toString(), 0, json.getInt("errno"))
        return json.optJSONObject("data") ?: JSONObject()
    }

    @Test
    fun randomPkScoresFollowTheGiftsEachHostReceivesUntilThePkEnds() {
        val hostA = backend.signUp("13800000121")
        val hostB = backend.signUp("13800000122")
        val viewer = backend.signUp("13800000123")
        backend.signInAs(hostA)
        // Each send of gift "101" counts 10 toward the receiver's score, as the checks below show;
        // the viewer's balance is set so the five sends go through.
        backend.gifts.addGift(7, "101", "rose", 10)
        backend.gifts.setBalance(viewer, 1000)

        // host A goes live through the app; host B goes live and waits for a random PK
        val liveModel = ElnoroLiveViewModel()
        liveModel.createRoom("A's room", null, null, null, LiveType.VOICE)
        await(tickMs = 100) { liveModel.liveInfo != null }
        val liveA = liveModel.liveInfo!!.liveId
        // B's create answer is read with Gson to reach live.liveid, the id B's later requests use.
        val liveB = JsonParser.parseString(post(hostB, "/live/v2/create", "title" to "B's room").toString())
            .asJsonObject.getAsJsonObject("live").get("liveid").asString
        // switch 1 puts B in the random PK pool, so A's switch request below has a partner to be
        // paired with.
        post(hostB, "/pk/linkPk/syncRandomPkStatus", "switch" to "1", "live_id" to liveB)

        var switched = false
        PkRandomSwitchService.instance.run(PkRandomSwitchParams(true, liveA)) { switched = it.isRight }
        await(tickMs = 100) { switched }
        val pk = backend.lives.pkOf(liveA)
        // A PK recorded for liveA shows the backend paired A with B.
        assertNotNull(pk)
        var joined = false
        PkRandomConfirmService.instance.run(PkRandomConfirmParams(liveA, pk!!.pkId)) { joined = it.isRight }
        await(tickMs = 100) { joined }
        assertTrue(pk.joined.contains(liveA))

        val manager = PkManager(scope, report = false)
        manager.liveInfo = LiveInfo().apply {
            live = getLiveMsgfromJSON(JSONObject().put("roomId", liveA).put("live_id", liveA))!!
            anchor = getLiveUserFromJSON(JSONObject().put("uid", hostA).put("accountId", hostA))!!
        }
        // The start info lists B first and A second; the test expects A's gifts in myStates, so
        // the side is decided from liveInfo set above, not from argument order.
        manager.onPkStart(PkStartInfo(pk.pkId, PkUserInfo(hostB, liveB), PkUserInfo(hostA, liveA)))
        await(tickMs = 100) { manager.currentPkInfo != null }
        assertEquals(pk.pkId, manager.currentPkInfo?.yunxin?.pkId)

        post(viewer, "/proom/sendGift", "giftid" to "101", "receiver" to hostA)
        post(viewer, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)
        post(viewer, "/proom/sendGift", "giftid" to "101", "receiver" to hostB)
        // One gift to A and two to B give 10 and 20.
        await(tickMs = 100) { manager.pkScoresLiveData.value?.let { it.myStates.score == 10L && it.otherStates.score == 20L } == true }

        post(viewer, "/proom/sendGift", "giftid" to "101", "receiver" to hostA)
        post(viewer, "/proom/sendGift", "giftid" to "101", "receiver" to hostA)
        // Two more gifts to A bring it to 30, while B stays at 20 and the PK is not yet finished.
        await(tickMs = 100) { manager.pkScoresLiveData.value?.myStates?.score == 30L }
        assertEquals(20L, manager.pkScoresLiveData.value!!.otherStates.score)
        assertEquals(false, manager.pkScoresLiveData.value!!.finished)

        // Once the PK's length has passed, its scores say it is finished.
        pk.startedAt -= PkEndpoints.PK_TIME
        await(tickMs = 100) { manager.pkScoresLiveData.value?.finished == true }
        assertEquals(30L, manager.pkScoresLiveData.value!!.myStates.score)
    }

    @Test
    fun aPkThatEndsWhileTheScoresPollWaitsAndANextPkLeaveOnePollGoing() {
        backend.signInAs(backend.signUp("13800000124"))
        // The scores sync answers with no section, so each poll waits its 5 s before the next.
        val polls = AtomicInteger()
        // The sync endpoint is replaced by a handler that counts calls and answers an empty map.
        backend.on("/sync/multiSync") { polls.incrementAndGet(); emptyMap<String, Any>() }
        val manager = PkManager(scope, report = false)
        manager.enterPk(LongmaoPkInfo(PkStartInfo("pk1", PkUserInfo("2", "l2"), PkUserInfo("1", "l1"))))
        // The first poll of pk1 has been sent and is waiting its 5 s.
        await { polls.get() == 1 }
        manager.onPkEnd(PkEndInfo("pk1"))
        manager.enterPk(LongmaoPkInfo(PkStartInfo("pk2", PkUserInfo("3", "l3"), PkUserInfo("1", "l1"))))
        // pk2's entry brings a second poll.
        await { polls.get() == 2 }

        // 7 s of looper time covers one 5 s wait, so exactly one more poll must come; a loop left
        // over from pk1 would push the count past 3, which the extra second below makes visible.
        idleSteps(7_000)
        await { polls.get() >= 3 }
        idleSteps(1_000)
        assertEquals(3, polls.get())
    }
}
