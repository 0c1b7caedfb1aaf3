package com.elnoro.baselibrary.refresh.rlw

/** One loaded page: its items, whether more follow, how it goes into the list, and the list it replaces. */
data class PageList<T>(
    val list: List<T>?,
    val more: Boolean,
    val type: PageListType,
    val oldList: List<T>? = null
)
