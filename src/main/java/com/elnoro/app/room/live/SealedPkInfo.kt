/*
 * Models PK state as either an active PkInfo or a PkInfoNotExists marker, both exposing linkPkId
 * as pkId so callers can match either case by id; PkMember is a parcelable member entry.
 */
package com.elnoro.app.room.live

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

sealed class SealedPkInfo {

    abstract val pkId: String

    /**
     * 有 PK
     */
    @Keep
    data class PkInfo(
        val sponsor: String,
        val sponsorLiveId: String,
        val receivers: String,
        val linkPkId: String,
        val pkStatus: String,
        val pkStartTime: Long,
        val time: Long,
        val punishTime: Long,

        val members: Map<String, PkMember>?
    ) : SealedPkInfo() {

        /**
         * Exact string match against the companion constants; any other status leaves both
         * connected and finished false.
         */
        val connected: Boolean get() = CONNECTED == pkStatus
        val finished: Boolean get() = FINISH == pkStatus

        // 返回第一个不是自己的成员
        fun otherMember(myid: String): PkMember? {
            // Returns null when members is null or holds only myid; map iteration order picks
            // among others, e.g. keys {a, b} with myid a yields b.
            return members
                ?.filter { myid != it.key }
                ?.map { it.value }
                ?.firstOrNull()
        }

        override val pkId: String get() = linkPkId

        companion object {
            // PK 打起来了
            const val CONNECTED = "CONNECT"
            // PK 打结束了
            const val FINISH = "FINISH"
        }
    }

    @Keep
    @Parcelize
    data class PkMember(
        val uid: String?,
        val avatar: String?,
        val nickname: String?,
        val followed: Boolean?
    ) : Parcelable

    /**
     * 无 PK
     */
    @Keep
    data class PkInfoNotExists(
        val linkPkId: String
    ) : SealedPkInfo() {
        override val pkId: String get() = linkPkId
    }

    companion object {
        const val TAG = "PkSyncInfo"
    }

}
