package com.elnoro.chat.blindmatchnew

import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.blindmatchnew.StoreInterface

/**
 * Stores string key-value pairs for StoreInterface in the default MMKV instance, which is fetched
 * lazily on first use.
 */
object StoreImpl:StoreInterface {

    private val mmkv by lazy {
        MMKVUtils.getDefaultMMKV()
    }
    override fun put(key: String, value: String) {
        mmkv.putString(key,value)
    }

    override fun get(key: String): String? {
        return mmkv.decodeString(key,"")
    }

    override fun remove(key: String) {
        mmkv.remove(key)
    }
}
