/*
 * Handles the three entries of the user page's report menu. Report opens the report page. Block
 * asks for confirmation and then calls the block or unblock service. Share logs a click event,
 * then shares the user's id, avatar and nickname. The fragment's isBlocked and isFollowed are read
 * at tap time, so the dialog matches the state when the menu is used.
 */
package com.elnoro.user

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.ShareUtils
import com.elnoro.baselibrary.view.dialog.UserReportListener
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.ld.LdElnoro

internal class ReportMenuListener(private val fragment: UserMaterialFragment) :
    UserReportListener {
    /**
     * Opens the report page for the shown user; skipped when no jump interface is injected.
     */
    override fun onReportClick() {
        // requireContext throws if the fragment is no longer attached when the entry is tapped.
        UserInjectHelper.fragmentJumpInterface?.openReport(
            fragment.requireContext(),
            fragment.userId
        )
    }

    override fun onBlockClick() {
        // isBlocked picks the unblock dialog; otherwise the block dialog is shown.
        if (fragment.isBlocked)
            // The unblock dialog's text is fixed; only the block dialog's message depends on
            // isFollowed.
            fragment.requireContext()
                .showConfirmDialog(
                    "确定解除拉黑吗？",
                    "解除拉黑后，此用户将能正常进入你 的直播间，关注、私信、PK你",
                    sureClick = {
                        fragment.lifecycleScope.launchWhenResumed {
                            // Inside run the view model is the receiver, so userService resolves
                            // on it and the this passed to both handlers is the view model;
                            // launchWhenResumed holds the call while the fragment is not resumed.
                            fragment.viewModel.run {
                                launchService(
                                    { userService.cancelBlocked(fragment.userId) },
                                    CancelBlockedSuccess(this),
                                    CancelBlockedError(this)
                                )
                            }
                        }
                    }
                )
        else fragment.requireContext()
            .showConfirmDialog(
                "确定拉黑吗？", if (fragment.isFollowed) {
                    "拉黑后，将取消你们的关注关系，且对方不能进入你的直播间，也不能关注、 私信、PK你。"
                } else {
                    "拉黑后，对方不能进入你的直播间，也不能关注、 私信、PK你。"
                },
                sureClick = {
                    fragment.lifecycleScope.launchWhenResumed {
                        // Same shape as the unblock path, with addBlocked and the AddBlocked
                        // handlers.
                        fragment.viewModel.run {
                            launchService(
                                { userService.addBlocked(fragment.userId) },
                                AddBlockedSuccess(this),
                                AddBlockedError(this)
                            )
                        }
                    }
                }
            )
    }

    override fun onShareClick() {
        // Logs the share-button click before sharing.
        LdElnoro.onClickEvent(
            fragment.requireContext(),
            "my_homepage_other_ck",
            mapOf("my_homepage_other_ck___ele" to "分享按钮")
        )
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        ShareUtils.share(
            fragment.requireActivity() as AppCompatActivity,
            fragment.userId,
            fragment.avatar,
            fragment.nickname
        )
    }

}
