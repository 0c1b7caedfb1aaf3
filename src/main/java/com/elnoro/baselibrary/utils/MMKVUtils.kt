package com.elnoro.baselibrary.utils

import com.tencent.mmkv.MMKV

/**
 * The app's MMKV stores, under the names their callers use: the default store, or one by ID.
 */
class MMKVUtils {
    companion object {
        private const val USER_MMKV_ID = "user_mmkv_key"

        val mmkv: MMKV get() = MMKV.defaultMMKV()

        @JvmStatic
        fun getMMKV(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        @JvmName("getMmkvDefault")
        fun getMmkv(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getMmkv(id: String): MMKV = MMKV.mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE)

        /** The store of [id], or the default one for null. */
        @JvmStatic
        fun getMMKV(id: String?): MMKV = if (id == null) MMKV.defaultMMKV() else getMmkv(id)

        /** The store of the settings pages' own switches. */
        @JvmStatic
        fun getSettingMmkv(): MMKV = getMmkv("setting")

        @JvmStatic
        fun mmkv(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun get(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getInstance(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getDefaultMMKV(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getEditor(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getStore(): MMKV = MMKV.defaultMMKV()

        @JvmStatic
        fun getUserMmkv(): MMKV = MMKV.mmkvWithID(USER_MMKV_ID, MMKV.MULTI_PROCESS_MODE)
    }
}
