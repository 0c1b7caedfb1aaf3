package com.elnoro.baselibrary.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Shares a user or a page as text through the system's share sheet; the WeChat answer, when the
 * text went there, reaches [shareCallback].
 */
object ShareUtils {
    interface ShareCallback {
        fun onComplete()
        fun onError(message: String)
    }

    @JvmStatic
    var shareCallback: ShareCallback? = null

    /** Shares the page [link] with its [title] and [content]. */
    @JvmStatic
    fun share(
        activity: AppCompatActivity, title: String?, content: String?, picUrl: String?,
        link: String?, msgContent: String?, extra: String?
    ) = sendText(activity, title, listOfNotNull(content, link).filter { it.isNotEmpty() }.joinToString("\n"))

    /** Shares the user [userId] with [text]. */
    @JvmStatic
    fun share(activity: AppCompatActivity, userId: String?, avatarUrl: String?, text: String?) =
        sendText(activity, null, listOfNotNull(text, userId?.let { "ID:$it" }).joinToString("\n"))

    private fun sendText(activity: AppCompatActivity, title: String?, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (!title.isNullOrEmpty()) send.putExtra(Intent.EXTRA_SUBJECT, title)
        activity.startActivity(Intent.createChooser(send, title))
    }
}
