/*
 * Models what the open-blind list screen shows: nothing, an unopened card with counts, or the
 * opened items.
 */
package com.elnoro.blindmatchnew.open.list

sealed class OpenBlindListState {
    /**
     * Empty is a plain class, so two instances never compare equal, and each new instance set on a
     * StateFlow is emitted.
     */
    class Empty : OpenBlindListState()
    // 显示盲盒未开启卡片
    data class NoOpen(val remain: Int, val total: Int) : OpenBlindListState()
    // 显示已经开启卡片
    data class Opened(val items: List<BlindListItem>) : OpenBlindListState()
}
