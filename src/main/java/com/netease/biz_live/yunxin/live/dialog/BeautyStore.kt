/*
 * Stores beauty levels as doubles through one global SaveHelper, under prefixed keys.
 */
package com.netease.biz_live.yunxin.live.dialog

object BeautyStore {

    var saveHelper: SaveHelper? = null

    fun loadProgress(param: String, defaultValue: Double): Double {
        // With no saveHelper set, loads return defaultValue and saves do nothing.
        return saveHelper?.decodeDouble(getKey(param), defaultValue) ?: defaultValue
    }

    fun saveProgress(param: String, value: Double) {
        saveHelper?.encode(getKey(param), value)
    }

    fun getKey(key: String) = "faceunity_80_$key"
}
