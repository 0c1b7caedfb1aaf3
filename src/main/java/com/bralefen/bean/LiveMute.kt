/*
 * Carries one mute flag, false by default, on a @Keep BaseBean subclass.
 */
package com.bralefen.bean

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
data class LiveMute (
    var isMute : Boolean = false) : BaseBean()
