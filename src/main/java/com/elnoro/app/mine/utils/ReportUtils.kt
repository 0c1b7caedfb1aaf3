package com.elnoro.app.mine.utils

import android.app.AlertDialog
import android.content.Context
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Reporting a user: the user picks a reason, which is sent to the server (/report/add); [report]'s
 * and [jumpReport]'s callback gets the server's code (0 when it went through) and a message to show.
 */
class ReportUtils private constructor() {
    companion object {
        /** The reasons offered, in order. */
        val REASONS = arrayOf("色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "辱骂骚扰", "诈骗", "其他")

        @get:JvmName("instanceOf")
        val instance = ReportUtils()

        @JvmStatic
        fun getInstance() = instance
    }

    private val scope = MainScope()

    fun report(context: Context, uid: String, result: (Int?, String) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle("举报")
            .setItems(REASONS) { _, which -> send(uid, REASONS[which], result) }
            .setNegativeButton("取消", null)
            .show()
    }

    /** The report page for the user: the same choice of reasons. */
    fun jumpReport(context: Context, uid: String, result: (Int, String) -> Unit) {
        report(context, uid) { code, msg -> result(code ?: -1, msg) }
    }

    private fun send(uid: String, reason: String, result: (Int?, String) -> Unit) {
        scope.launch {
            launchService({ UserServiceCreator.service.reportUser(uid, reason) },
                onSuccess = { result(0, "举报成功") },
                onFailed = { result(it?.errno, it?.msg() ?: "网络错误，请稍后重试") })
        }
    }
}
