/*
 * isSwitch is true only for exactly "1"; null, empty or any other value gives false.
 */
package com.elnoro.chat.entity.entity

data class GuardSwitchEntity(
    val guard_login_tips_switch: String? = ""
) {
    fun isSwitch(): Boolean {
        return "1" == guard_login_tips_switch
    }
}
