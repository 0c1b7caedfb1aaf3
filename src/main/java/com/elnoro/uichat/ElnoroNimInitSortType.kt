/*
 * Stores each sort-type value after the first one in MMKV under IM_LIST_ORDER, and the call
 * suspends for as long as collection lasts.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.MMKVUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop

internal suspend fun initSortType() {
    // 监听sortType的改变
    sortTypeFlow.drop(1).collect {
        MMKVUtils.getMmkv().putInt("IM_LIST_ORDER", it)
    }
}
