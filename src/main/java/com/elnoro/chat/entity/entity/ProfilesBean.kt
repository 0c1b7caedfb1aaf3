/*
 * Carries a profile's prices, intimacy values and visibility strings as a Parcelable built by the
 * parcelize plugin, plus two derived flags.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfilesBean(
    var wechat_intimacy: String? = null,
    var wechat: String? = null,
    val wechat_open: Int? = 0,
    var video_call_intimacy: String? = null,
    var audio_call_intimacy: String? = null,
    var optionMysteryMan: String? = null,
    val gift_wall_visible: String? = null,
    val charm_level_visible: String? = null,
    val audio_call_price: String?,
    val video_call_price: String?,
) : Parcelable {
    /**
     * True unless the raw value is "N" in any letter case, so null and any other value count as
     * visible; "n" gives false.
     */
    val charmLevelVisible: Boolean
        get() = "N".equals(charm_level_visible, true).not()

    /**
     * Same rule applied to gift_wall_visible.
     */
    val giftWall: Boolean
        get() = "N".equals(gift_wall_visible, true).not()
}
