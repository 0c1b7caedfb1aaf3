/*
 * Turns a PK score snapshot into display states for both sides of a PK. A sync value is parsed
 * into versioned scores, and then one of two mappers picks the two ranks, either by account ids or
 * by live id. Each mapper returns a wrapper only when it finds both sides. The wrapper holds the
 * finished flag and a win/lose/draw flag for our side.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import com.engine.utils.JSONUtils
import com.elnoro.app.sync.SyncValue
import com.netease.biz_live.yunxin.live.ui.widget.PKControlView
import com.netease.yunxin.lib_live_pk_service.bean.PkUserInfo

/**
 * Returns null when the JSON cannot be parsed, and otherwise keeps the sync version beside the
 * scores so callers can drop stale snapshots.
 */
internal fun getScoreFromSyncValue(syncValue: SyncValue): VersionedPkScores? {
    return JSONUtils.fromJson(syncValue.data.toString(), PkScores::class.java)?.let {
        VersionedPkScores(syncValue.v, it)
    }
}
/**
 * The live and user ids are only passed for our own side, so the other side's info gets null for
 * both.
 */
internal fun PkUserInfo.getStartRoomInfo(live_id:String? = null, user_id: String? = null): PkStartRoomInfo {
    return PkStartRoomInfo(live_id,roomId,user_id,accountId)
}

@SuppressLint("UsingALog")
internal fun PkScores.mapPkStates(myAccountId: String?, otherAccountId: String?): PkStatesWrapper? {
    var myPkStates: PKControlView.PkStates? = null
    var otherStates: PKControlView.PkStates? = null
    // Ranks matching neither id are ignored. If the same id appears more than once, the last
    // matching rank wins.
    ranks.forEach {
        if (it.user_id == myAccountId) {
            myPkStates = mapPkStates(it)
        } else if (it.user_id == otherAccountId) {
            otherStates = mapPkStates(it)
        }
    }
    Log.d("pkScore", "myPkStates:$myPkStates,otherStates:$otherStates")
    // A null result means at least one side was missing from ranks, so callers post nothing.
    return if (myPkStates != null && otherStates != null) {
        return PkStatesWrapper(is_finished, myPkStates!!, otherStates!!, resultFlag(myAccountId))
    } else {
        null
    }
}

/**
 * 1 if [anchorId] is the winner, -1 if someone else won, 0 if there is no winner.
 */
fun PkScores.resultFlag(anchorId: String?): Int {
    val uid = winner?.uid
    // The literal string "null" for the winner's uid is also treated as no winner, giving a draw
    // (0).
    if (winner == null || "null" == uid) {
        return 0
    }
    return if (uid == anchorId) {
        1
    } else {
        -1
    }
}

@SuppressLint("UsingALog")
internal fun PkScores.mapPkStates(live_id: String?): PkStatesWrapper? {
    var myPkStates: PKControlView.PkStates? = null
    var otherStates: PKControlView.PkStates? = null
    var myAccId=""
    // The rank whose live_id matches is ours, and every other rank overwrites otherStates. With
    // three ranks where the first matches, the third rank becomes the opponent.
    ranks.forEach {
        if (it.live_id == live_id) {
            myAccId= it.user_id?:""
            myPkStates = mapPkStates(it)
        } else
            otherStates = mapPkStates(it)
    }
    Log.d("pkScore", "myPkStates:$myPkStates,otherStates:$otherStates")
    return if (myPkStates != null && otherStates != null) {
        return PkStatesWrapper(is_finished, myPkStates!!, otherStates!!, resultFlag(myAccId))
    } else {
        null
    }
}

/**
 * A null top_reward stays null, while null ids or avatars inside it become empty strings.
 */
fun mapPkStates(rank: PkRanks): PKControlView.PkStates {
    return PKControlView.PkStates(rank.score, rank.top_reward?.map { PKControlView.RankUser(it.user_id?:"",it.avatar?:"") })
}
