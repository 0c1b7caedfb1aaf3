package com.elnoro.app.mine.ui

import com.elnoro.app.mine.utils.BlackUtils
import com.elnoro.app.mine.utils.ReportUtils
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.view.dialog.ReportListener

/**
 * The more menu of another user's page: blocks or unblocks the user (the page then shows them
 * again), or reports them with a reason picked.
 */
class MorePopupMenuCallback(private val fragment: UserInfoFragment) : ReportListener {
    override fun onBlock() {
        val done = { errno: Int, msg: String ->
            msg.showToast()
            if (errno == 0) {
                fragment.viewModel.loadOtherUser(fragment.userId)
            }
        }
        if (fragment.isBlocked) {
            BlackUtils.getInstance().cancelBlackUser(fragment.userId, done)
        } else {
            BlackUtils.getInstance().blackUser(fragment.userId, done)
        }
    }

    override fun onReport() {
        ReportUtils.instance.report(fragment.requireContext(), fragment.userId) { _, msg -> msg.showToast() }
    }
}
