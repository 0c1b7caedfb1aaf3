/*
 * Drives the score flow of a PK for one room. Scores arrive by two paths: pulled sync values
 * through the room sync, and chat room messages. Both paths meet in collectPkScores, which posts a
 * wrapper to LiveData only for newer versions of the current PK. The start, end and punish
 * callbacks set and clear pk_info, start_info and the sync version, and send reports that need
 * that state to still be present.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bralefen.user.UserUtilsLite
import com.bralefen.user.getYunXinAccountId
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import com.netease.biz_live.yunxin.live.roomflow.roomPkScore
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.lib_live_pk_service.bean.LongmaoPkInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkEndInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkPunishInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkStartInfo
import com.netease.yunxin.lib_live_pk_service.bean.PkUserInfo
import com.netease.yunxin.lib_live_pk_service.repository.PkRepository
import com.netease.yunxin.lib_live_room_service.bean.LiveInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Returns (mine, other) when [myId] is the invitee or the inviter, else null.
 */
private fun PkStartInfo.getPkPair(myId: String?):Pair<PkUserInfo, PkUserInfo>? {
    return if (myId == invitee.accountId) {
        Pair(invitee,inviter)
    } else if (myId == inviter.accountId) {
        Pair(inviter,invitee)
    } else{
        null
    }
}

/**
 * The default message flow keeps one replayed value and drops the oldest, so tryEmit never
 * suspends, and a slow collector only sees the newest message.
 */
class PkManager(
    private val scope: CoroutineScope,
    val report:Boolean=true,
    private val _msgFlow: MutableSharedFlow<ChatRoomMessage> = MutableSharedFlow(
        1, 0, BufferOverflow.DROP_OLDEST
    )
) {
    private val roomSync = RoomSync()
    val pkScoresLiveData = MutableLiveData<PkStatesWrapper>()
    /**
     * This is the last accepted score version. It is -1 after reset, so version 0 is accepted, and
     * 0 after enterPk, so the first accepted version must be at least 1.
     */
    private var pkSyncVersion: Long = -1L
    private val _pullFlow = MutableSharedFlow<SyncValue>(
        1, 0, BufferOverflow.DROP_OLDEST
    )

    @SuppressLint("UsingALog")
    private val pullScoreFlow = _pullFlow.mapNotNull { sv ->
        getScoreFromSyncValue(sv)
            .also {
                Log.d(SCORE_TAG, "_pullFlow$it")
            }
    }
    private val msgScoreFlow = _msgFlow.roomPkScore()
    private val pkReport = PkReporter()

    /**
     * There are two collectors in the given scope. Only the message path pushes its accepted
     * version back into the room sync.
     */
    init {
        scope.launch {
            pullScoreFlow.collect {
                collectPkScores(it)
            }
        }
        scope.launch {
            msgScoreFlow.collect {
                if (collectPkScores(it)) {
                    roomSync.updateVersion("pk_scores", it.v)
                }
            }
        }
    }

    private var pk_info: LongmaoPkInfo? = null
    val currentPkInfo: LongmaoPkInfo? get() = pk_info
    var liveInfo: LiveInfo? = null
    private var start_info: PkStartInfo? = null

    companion object {
        const val SCORE_TAG = "PK_SCORE"
        const val COLLECT_TAG = "PK_COLLECT"
    }

    /**
     * Returns the opponent by matching our id against the invitee and inviter, and returns null
     * when it matches neither or no PK info is held.
     */
    private fun findOtherAccountId(myAccountId: String?): String? {
        val infoRecord = currentPkInfo?.yunxin ?: return null
        return when (myAccountId) {
            infoRecord.invitee.accountId -> infoRecord.inviter.accountId
            infoRecord.inviter.accountId -> infoRecord.invitee.accountId
            else -> null
        }
    }

    private fun getCurrentPkId(): String? {
        return currentPkInfo?.yunxin?.pkId
    }

    @SuppressLint("UsingALog")
    private fun getStatesWrapper(versioned: VersionedPkScores): PkStatesWrapper? {
        val myAccountId = liveInfo?.anchor?.accountId
        val otherId = findOtherAccountId(myAccountId)
        return versioned.pkScores.mapPkStates(myAccountId, otherId)
            .also {
                Log.d(COLLECT_TAG, "$myAccountId,otherid:$otherId,wrapper:$it")
            }
    }

    @SuppressLint("UsingALog")
    internal fun collectPkScores(vpk: VersionedPkScores): Boolean {
        val wrapper = getStatesWrapper(vpk)
        Log.d(
            COLLECT_TAG,
            "${vpk.v}" +
                    "$pkSyncVersion" +
                    "${vpk.pkScores.pk_record_id}," +
                    "currentPkId=${getCurrentPkId()}," +
                    "wrapper:$wrapper"
        )
        // A score is accepted only if its version is strictly newer, its record id equals the
        // current PK id, and both sides were found. For example, with pkSyncVersion 3, v=3 is
        // rejected and v=4 is posted.
        if (vpk.v > pkSyncVersion && vpk.pkScores.pk_record_id == getCurrentPkId()) {
            if (wrapper != null) {
                pkScoresLiveData.postValue(wrapper)
                if (vpk.pkScores.is_finished) {
                    Log.d(COLLECT_TAG, "pk finished!,flag:${wrapper.resultFlag}")
                    // Clearing pk_info makes getCurrentPkId null, so later snapshots for this PK
                    // fail the record-id check.
                    pk_info = null
                    pkSyncVersion = 0L
                    roomSync.unregisterSyncKey("pk_scores")
                    roomSync.stopSync()
                }
                pkSyncVersion = vpk.v
                return true
            }
        }
        return false
    }


    /**
     * Returns null if any piece is missing: the PK id, the live id, the account id, or the start
     * info with us as inviter or invitee.
     */
    private fun getReportParams(): PKReportParams? {
        val currentPkId = getCurrentPkId() ?: return null
        val liveId = liveInfo?.live?.live_id ?: return null
        val yunXinAccountId = getYunXinAccountId() ?: return null
        val pair = start_info?.getPkPair(yunXinAccountId) ?: return null
        return PKReportParams(
            currentPkId,
            pair.first.getStartRoomInfo(liveId, UserUtilsLite.getUserId()),
            pair.second.getStartRoomInfo()
        )
    }

    private fun reportStart(): Unit? {
        return getReportParams()?.let { pkReport.reportStart(it) }
    }
    private fun reportEnd(): Unit? {
        return getReportParams()?.let { pkReport.reportEnd(it) }
    }
    private fun reportFinish(): Unit? {
        return getReportParams()?.let { pkReport.reportFinish(it) }
    }

    fun onPkStart(startInfo: PkStartInfo) {
        scope.launch {
            // Exits silently when no room id is known or the fetch fails. Both start_info and
            // pk_info are set before reportStart, because getReportParams reads them.
            val result = PkRepository.getElnoroPkInfo(liveInfo?.live?.roomId ?: return@launch)
            if (result.isSuccess()) {
                result.data?.let { pk ->
                    start_info=startInfo
                    pk_info = pk
                    if(report){
                        reportStart()
                    }
                    enterPk(pk)
                }
            }
        }
    }

    /**
     * Resets the version to 0 and registers the pk_scores key so that pulled values go into
     * _pullFlow. Starting the sync is launched in the scope rather than run inline.
     */
    fun enterPk(pkInfo: LongmaoPkInfo) {
        pk_info = pkInfo
        pkSyncVersion = 0L
        roomSync.registerSyncKey(
            "pk_scores",
            SyncKey(
                "pk_scores",
                pkInfo.yunxin?.pkId ?: "",
                0L,
                false
            ),
            _pullFlow
        )

        scope.launch {
            roomSync.startSync()
        }
    }

    fun onPkEnd(endInfo: PkEndInfo) {
        // The report must run before pk_info is cleared, because getReportParams needs the current
        // PK id.
        if (report){
            reportEnd()
        }
        pkSyncVersion = 0L
        pk_info = null
        roomSync.unregisterSyncKey("pk_scores")
        roomSync.stopSync()
    }

    /**
     * Unlike onPkEnd, this neither reports nor touches the room sync.
     */
    fun resetPkInfo() {
        pkSyncVersion = -1L
        pk_info = null
    }

    /**
     * Stops the score sync but keeps pk_info and the version, so a message still matching the
     * current PK can pass the checks in collectPkScores.
     */
    fun onPunish(punishInfo: PkPunishInfo?) {
        if (report){
            reportFinish()
        }
        roomSync.unregisterSyncKey("pk_scores")
        roomSync.stopSync()
    }

    fun onNewMsg(roomMessage: ChatRoomMessage) {
        _msgFlow.tryEmit(roomMessage)
    }
}
