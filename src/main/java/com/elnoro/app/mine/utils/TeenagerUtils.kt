package com.elnoro.app.mine.utils

import android.app.Activity
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.ui.TeenagerActivity
import com.elnoro.baselibrary.utils.MMKVUtils

/**
 * Teenager mode is on while a teenager password is saved (TeenagerPasswordClickListener), or while
 * the server reports the account as a minor's (teen_mode 1, which no password lifts).
 */
object TeenagerUtils {
    const val KEY_TEENAGER_PWD = "MMKV_KEY_TEENAGER_PWD"

    fun password(): String = MMKVUtils.getMMKV().decodeString(KEY_TEENAGER_PWD, "") ?: ""

    fun isTeenagerModeOff(): Boolean = !UserUtils.isTeenagersMode() && password().isEmpty()

    /** Turns the mode off if [code] is the saved password; says whether it was. */
    fun closeTeenagerMode(code: String): Boolean {
        if (password().isEmpty() || password() != code) {
            return false
        }
        MMKVUtils.getMMKV().remove(KEY_TEENAGER_PWD)
        return true
    }

    /** While the mode is on, the app shows only the teenager page. */
    fun checkTeenagerMode(activity: Activity) {
        if (!isTeenagerModeOff()) {
            TeenagerActivity.start(activity, UserUtils.isTeenagersMode())
        }
    }
}
