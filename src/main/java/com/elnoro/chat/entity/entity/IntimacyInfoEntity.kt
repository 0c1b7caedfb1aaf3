/*
 * Holds an intimacy level with per-feature thresholds and call prices, and derives audio and video
 * availability from them.
 */
package com.elnoro.chat.entity.entity

data class IntimacyInfoEntity(
    var intimacy: Double = 0.0,
    val payer: String? = "",
    val action: String? = "",
    val avatar: String? = "",
    val ridAvatar: String? = "",
    val weiXinLimitIntimacy: Int = 0,//微信限制亲密度
    val weiXinOpen: String? = "",
    val voiceLimitIntimacy: Int = 0,//语音限制亲密度
    val videoLimitIntimacy: Int = 0,//视频限制亲密度
    val intimateFriendLimit: Int = 0,//解锁亲密好友
    val isIntimateFriend: Boolean = false,//是否已是亲密好友
    val videoCallPrice: Int = 0,//视频通话费用
    val audioCallPrice: Int = 0//语音通话费用
) {
    /**
     * Truncates intimacy before comparing, so 4.9 against a limit of 5 gives false.
     */
    val isAudio: Boolean get() = intimacy.toInt() >= voiceLimitIntimacy


    /**
     * Same truncating comparison, against the video threshold.
     */
    val isVideo: Boolean get() = intimacy.toInt() >= videoLimitIntimacy
}
