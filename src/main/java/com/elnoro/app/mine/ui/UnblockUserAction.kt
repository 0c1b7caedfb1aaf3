package com.elnoro.app.mine.ui

import com.elnoro.app.mine.utils.BlackUtils
import com.elnoro.baselibrary.utils.toast

/**
 * The confirmed unblock of the blacklist's row at [position]; the list reloads on the
 * EVENT_KEY_BLACK_REFRESH that BlackUtils posts.
 */
class UnblockUserAction(private val fragment: BlackListFragment, private val position: Int) : () -> Unit {
    override fun invoke() {
        val uid = fragment.mAdapter.data[position].uid
        BlackUtils.getInstance().cancelBlackUser(uid) { _, msg -> toast(msg) }
    }
}
