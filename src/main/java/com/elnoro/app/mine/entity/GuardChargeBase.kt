/*
 * Groups two GuardChargeBaseInfo sections, love and special, with avatar strings; guard_avatar and
 * guardAvatar are separate fields.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class GuardChargeBase : BaseBean() {
    var love: GuardChargeBaseInfo? = null

    var guard_avatar: String? = null
    var guardAvatar: String? = null

    var special: GuardChargeBaseInfo? = null

    var avatar: String? = null
}
