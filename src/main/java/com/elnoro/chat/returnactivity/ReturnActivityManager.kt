package com.elnoro.chat.returnactivity

import com.elnoro.baselibrary.utils.MMKVUtils

object ReturnActivityManager {
    /**
     * Lazy: MMKVUtils.getMmkv() runs on first use, not when the object loads.
     */
    private val mmkv by lazy { MMKVUtils.getMmkv() }
}
