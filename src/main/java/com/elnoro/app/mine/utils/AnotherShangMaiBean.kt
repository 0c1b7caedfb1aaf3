package com.elnoro.app.mine.utils

import com.bralefen.bean.PageEntity

/** One user asking the voice room's owner for a seat: who ([author]), and the application's id. */
data class AnotherShangMaiBean(
    val author: String?,
    val nickname: String?,
    val avatar: String?,
    val linkid: String?
) : PageEntity {
    override fun getPageId(): String = linkid ?: ""
}
