package com.elnoro.chat.returnactivity

import com.elnoro.baselibrary.utils.MMKVUtils

object ReturnActivityManager {
    /**
     * Lazy: MMKVUtils.getMmkv() runs on first value read, not when the object loads.
     */
    internal val mmkv = lazy { MMKVUtils.getMmkv() }
}
