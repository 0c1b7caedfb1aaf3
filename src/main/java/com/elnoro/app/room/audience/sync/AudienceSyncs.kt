/*
 * Turns named room sync channels into typed flows for the audience side of a live room. Each
 * BaseSync is built with a channel name, a target class and a predicate over the decoded message,
 * and its flow is exposed either directly or mapped. The link and PK channels share state:
 * mergedLinkIdFlow writes linkRoomId and pkId as id changes arrive. The predicates of linkIdSync,
 * linkRoomSync, pkIdSync, pkInfoSync and pkScoresSync read those fields. So they compare against
 * current ids only while that merged flow is being collected.
 */
package com.elnoro.app.room.audience.sync

import androidx.annotation.Keep
import com.elnoro.app.room.audience.PkInfo
import com.elnoro.app.room.live.AVSetting
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.app.room.live.toLinkRoomInfo
import com.elnoro.baselibrary.view.LiveControlSync
import com.elnoro.baselibrary.view.RedPacketsSync
import com.elnoro.chat.roomlive.video.LinkMemberAVInfo
import com.elnoro.chat.roomlive.video.LinkMemberAVSetting
import com.netease.biz_live.yunxin.live.anchor.viewmodel.FreeGiftDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.GuardDataSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankRewardSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.HourRankSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import com.meltalio.roomdance.DanceSync
import com.meltalio.roomwish.WishSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * Every BaseSync here is declared by lazy, but each one is read by a flow property initializer
 * during construction. So all of them are created when the instance is built, in declaration
 * order, inside lifecycleScope.
 */
class AudienceSyncs(lifecycleScope: CoroutineScope) {

    /**
     * These fields start empty or zero and can be set from outside. linkRoomId and pkId are also
     * overwritten by mergedLinkIdFlow, while liveId and audienceId are only read in this class.
     */
    var liveId: String = ""
    var audienceId: Int = 0
    var pkId: String = ""
    var linkRoomId: String = ""

    /**
     * type tells mergedLinkIdFlow which field to update: KEY_ROOM sets linkRoomId and KEY_PK sets
     * pkId. Any other value is ignored by its when.
     */
    @Keep
    data class LinkIdBean(val type: Int, val id: String) {
        companion object {
            const val KEY_ROOM = 1
            const val KEY_PK = 2
        }
    }

    /**
     * 连麦信息
     */
    val linkIdSync: BaseSync<SealedLinkRoomSync.LinkRoomSync> by lazy {
        BaseSync(
            lifecycleScope,
            "live_link",
            SealedLinkRoomSync.LinkRoomSync::class.java
        ) {
            // Holds when the message has no linkPkSync, or when its room id differs from the
            // current linkRoomId.
            it.linkPkSync == null || linkRoomId != it.linkPkSync?.linkRoomId
        }

    }
    /**
     * A null value maps to an empty room id, which clears linkRoomId once it passes through
     * mergedLinkIdFlow.
     */
    internal val linkIdFlow = linkIdSync.flow
        .map { if (it != null) LinkIdBean(LinkIdBean.KEY_ROOM, it.linkRoomId) else LinkIdBean(LinkIdBean.KEY_ROOM, "") }

    /**
     * 连麦房间信息更新
     */
    val linkRoomSync: BaseSync<SealedLinkRoomSync.LinkRoomSync> by lazy {
        BaseSync(
            lifecycleScope,
            "link_room",
            SealedLinkRoomSync.LinkRoomSync::class.java
        ) {
            // The opposite of the linkIdSync check: this holds only when the message's room id
            // equals the current linkRoomId.
            linkRoomId == it.linkPkSync?.linkRoomId
        }

    }
    /**
     * Eagerly starts one upstream collection right away, so linkRoomInfoFlow and
     * linkMemberAVInfoFlow share it. With shareIn's default replay of zero, a collector that
     * subscribes late does not receive values emitted before it subscribed.
     */
    private val linkRoomSharedFlow = linkRoomSync.flow.shareIn(lifecycleScope, SharingStarted.Eagerly)

    /**
     * 连麦房间信息
     */
    val linkRoomInfoFlow = linkRoomSharedFlow.mapNotNull {
        // Null values are dropped, and audienceId is passed as text, which is "0" until it is set.
        it?.toLinkRoomInfo(audienceId.toString())
    }

    /**
     * 连麦限制
     */
    val linkMemberAVInfoFlow = linkRoomSharedFlow.mapNotNull {
        // Picks the member whose live_id, as text, equals liveId and converts that member's
        // member_settings. If no member matches or any link in the chain is null, the list is
        // empty. Example: liveId "88" with members whose live_id values are 12 and 88 uses the
        // second member's settings.
        it?.run { LinkMemberAVInfo(linkRoomId, members?.firstOrNull { it.live_id.toString() == liveId }?.setting?.member_settings?.toAVSetting() ?: emptyList(), audienceId.toString()) }
    }

    /**
     * PK信息
     */
    val pkIdSync: BaseSync<PkInfo.LinkPk> by lazy {
        BaseSync(
            lifecycleScope,
            "live_pk",
            PkInfo.LinkPk::class.java
        ) {
            // The same check as linkIdSync, but on pkId: it holds when there is no linkPkSync or
            // when its pkId differs from the current one.
            it.linkPkSync == null || pkId != it.linkPkSync?.pkId
        }

    }

    /**
     * PK/连麦 信息变更
     */
    internal val pkIdFlow = pkIdSync.flow
        .map { if (it != null) LinkIdBean(LinkIdBean.KEY_PK, it.pkId) else LinkIdBean(LinkIdBean.KEY_PK, "") }

    //合并pk id变更和link id变更
    val mergedLinkIdFlow: Flow<LinkIdBean> = merge(pkIdFlow, linkIdFlow).onEach {
        // Within this class these are the only writes to linkRoomId and pkId. The order in which
        // the two merged sources emit therefore decides which id each later predicate sees.
        when (it.type) {
            LinkIdBean.KEY_ROOM -> linkRoomId = it.id
            LinkIdBean.KEY_PK -> pkId = it.id
        }
    }


    /**
     * PK信息发生变更
     */
    val pkInfoSync: BaseSync<SealedPkInfo.PkInfo> by lazy {
        BaseSync(
            lifecycleScope,
            "pk_info",
            SealedPkInfo.PkInfo::class.java
        ) {
            // Holds only for messages tied to the current PK. The null test runs before the !!
            // read.
            it.linkPkSync != null && pkId == it.linkPkSync!!.pkId
        }
    }
    val pkInfoFlow = pkInfoSync.flow

    /**
     * PK积分变更
     */
    val pkScoresSync: BaseSync<PkScores> by lazy {
        BaseSync(
            lifecycleScope,
            "pk_scores",
            PkScores::class.java
        ) {
            // Unlike pkInfoSync, this compares pkId with pk_record_id rather than with a pkId
            // field.
            it.linkPkSync != null && pkId == it.linkPkSync!!.pk_record_id
        }
    }
    val pkScoresFlow = pkScoresSync.flow


    /**
     * 小时榜单变更
     */
    val hourSync: BaseSync<HourRankSync> by lazy {
        BaseSync(
            lifecycleScope,
            "hourRank",
            HourRankSync::class.java
        ) {
            // Always true, so every message decoded on this channel passes. The same holds for
            // each channel below that uses true.
            true
        }
    }
    val hourRankFlow = hourSync.flow


    /**
     * 小时榜单奖励变更
     */
    val rewardSync: BaseSync<HourRankRewardSync> by lazy {
        BaseSync(
            lifecycleScope,
            "rankReward",
            HourRankRewardSync::class.java
        ) {
            true
        }
    }
    val rankRewardFlow = rewardSync.flow




    /**
     * 守护数据变更
     */
    val guardSync: BaseSync<GuardDataSync> by lazy {
        BaseSync(
            lifecycleScope,
            "guardSync",
            GuardDataSync::class.java
        ) {
            true
        }
    }
    val guardFlow = guardSync.flow


    /**
     * 免费礼物变更
     */
    val freeGiftSync: BaseSync<FreeGiftDataSync> by lazy {
        BaseSync(
            lifecycleScope,
            "freeGift",
            FreeGiftDataSync::class.java
        ) {
            true
        }
    }
    val freeGiftFlow = freeGiftSync.flow

    /**
     * 红包变更
     */
    val redSync: BaseSync<RedPacketsSync> by lazy {
        BaseSync(
            lifecycleScope,
            "live_red_packet",
            RedPacketsSync::class.java
        ) {
            true
        }
    }
    val redPacketFlow = redSync.flow

    /**
     * 许愿结束
     */
    val wishSync: BaseSync<WishSync> by lazy {
        BaseSync(
            lifecycleScope,
            "user_wish_finish",
            WishSync::class.java
        ) {
            true
        }
    }
    val wishFlow = wishSync.flow


    /**
     * 舞蹈倒计时变更
     */
    val danceSync by lazy {
        BaseSync(
            lifecycleScope,
            "live_dance_timer",
            DanceSync::class.java
        ) { true }
    }
    val danceFlow = danceSync.flow

    /**
     * 审核处理
     */
    val controlSync by lazy {
        BaseSync(
            lifecycleScope,
            "field_control",
            LiveControlSync::class.java
        ) { true }
    }
    val controlFlow = controlSync.flow
}

/**
 * Keeps only entries where both uid and audio_mute are non-null, in their original order. For
 * example, entries (uid 5, mute 1) and (uid null, mute 0) yield a single LinkMemberAVSetting(5,
 * 1).
 */
private fun List<AVSetting>.toAVSetting(): List<LinkMemberAVSetting> {
    return this.mapNotNull {
        val uid = it.uid
        val settings = it.audio_mute
        if (uid != null && settings != null) LinkMemberAVSetting(uid, settings) else null
    }
}
