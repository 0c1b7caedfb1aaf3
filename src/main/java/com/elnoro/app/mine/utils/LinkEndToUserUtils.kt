/*
 * Posts the end-link request for a link id and keeps one shared dialog, which dismiss closes along
 * with the web view jump. Callers pass success and error callbacks that default to no-ops, and the
 * listener calls them once the request returns.
 */
package com.elnoro.app.mine.utils

import android.annotation.SuppressLint
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.lidroid.xutils.BaseBean
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog

object LinkEndToUserUtils {
    @SuppressLint("StaticFieldLeak")
    var currentDialog: CustomDialog? = null

    fun dismiss() {
        currentDialog?.dismiss()
        // Cleared so the object no longer holds the dismissed dialog.
        currentDialog = null
        WebViewJump.dismiss()
    }

    fun linkEnd(
        linkId: String,
        remark: String,
        success: (BaseBean) -> Unit = LinkEndIgnoreSuccess(),
        error: (String) -> Unit = LinkEndIgnoreError()
    ) {
        // The listener decides which of the two callbacks runs for this request.
        val request = ModelRequest<BaseBean>(HttpRequest.POST,
            HttpConstant.VoiceRoom.linkEnd,
            LinkEndModelRequestListener(success, error)).apply {
            addPostParameter("link_id", linkId)
        }

        HttpClient.addRequest(request)
    }
}
