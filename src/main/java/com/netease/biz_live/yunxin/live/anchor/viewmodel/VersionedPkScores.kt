/*
 * Wraps PkScores with a version v, which it reports as Versioned.version. @Keep shields the class
 * from removal or renaming by code shrinking.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep
import com.elnoro.app.room.Versioned

@Keep
data class VersionedPkScores(val v: Long, val pkScores: PkScores) : Versioned {

    override val version: Long
        get() = v

    override fun toString(): String {
        return "VersionedPkScores(v=$v, pkScores=$pkScores)"
    }
}
