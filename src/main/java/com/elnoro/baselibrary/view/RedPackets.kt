/*
 * Models one red packet as a serializable page entity, keyed for paging by red_packet_id. Its
 * state checks read the timestamp fields, treating null as zero: a positive empty_at means it has
 * been grabbed out, and a positive recycle_at means it was recycled. stateText builds its label
 * from those checks, and isSender compares the uid as text with the current user's id.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep
import com.bralefen.bean.PageEntity
import java.io.Serializable

/**
 * 红包
 */
@Keep
data class RedPackets(
    /**
     * 红包金额
     */
    var amount: Long? = 0,

    var need_follow: String? = "",
    var need_reward: String? = "",
    var title: String? = "",

    var code: String? = "",

    /**
     * 倒计时
     */
    var countdown: Int? = 0,

    var live_id: Int? = 0,

    /**
     * 红包总数
     */
    var num: Int? = 0,
    var red_packet_id: String? = "",
    var rest_num: Int? = 0,
    var sync_time: Long? = 0L,

    /**
     * 红包类型
     */
    var type: Int? = 0,

    /**
     * 发放人 uid
     */
    var uid: Int? = 0,

    var user_level: Int? = 0,

    val avatar: String? = "",
    /**
     * 发放者名称
     */
    val nickname: String? = "",

    /**
     * 抢到时间
     */
    var grabbed_at: Long? = 0,

    /**
     * 被抢完时间
     */
    var empty_at: Long? = 0,

    /**
     * 红包被回收时间(过期时间)，有值表示红包已经被回收
     */
    var recycle_at: Long? = 0

) : PageEntity, Serializable {
    /**
     * A null red_packet_id yields an empty id rather than null.
     */
    override fun getPageId(): String = red_packet_id ?: ""

    /**
     * 还能继续抢（红包没被抢完）
     * 0：未被抢完
     */
    fun isAvailable(): Boolean = empty_at ?: 0L <= 0L

    /**
     * 红包已被抢完
     */
    fun isReceived(): Boolean = empty_at ?: 0L > 0L

    /**
     * 红包被回收
     */
    fun isRecycle(): Boolean = recycle_at ?: 0L > 0L

    /**
     * 发放者
     */
    fun isSender(): Boolean = "$uid" == com.bralefen.user.UserUtilsLite.getUserId()

    /**
     * 状态描述
     */
    fun stateText(): String {
        // Order matters: a packet with both empty_at and recycle_at positive reports as received,
        // never expired; for example, empty_at=0 and recycle_at=5 gives the expired text, and both
        // zero gives an empty string.
        return when {
            isReceived() -> "已领取"//已领取
            isRecycle() -> "已过期"//已过期
            else -> ""
        }
    }

    // title and the grabbed/empty/recycle times are left out of the text form
    override fun toString(): String =
        "RedPackets(amount=$amount, need_follow=$need_follow, need_reward=$need_reward, code=$code, " +
            "countdown=$countdown, live_id=$live_id, num=$num, red_packet_id=$red_packet_id, " +
            "rest_num=$rest_num, sync_time=$sync_time, type=$type, uid=$uid, user_level=$user_level, " +
            "avatar=$avatar, nickname=$nickname)"
}
