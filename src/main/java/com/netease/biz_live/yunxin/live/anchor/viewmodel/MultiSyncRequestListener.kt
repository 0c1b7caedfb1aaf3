/*
 * Gives a JSON request listener with empty callbacks and a cancel flag; subclasses override what
 * they need and check the flag.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.bralefen.network.HttpError
import com.bralefen.network.Request.JsonAsyncRequestListener
import org.json.JSONObject

open class MultiSyncRequestListener : JsonAsyncRequestListener {
    var cancel = false
    override fun onResponse(response: JSONObject?) {}
    override fun onAsyncResponse(response: JSONObject?) {}
    override fun onFailure(e: HttpError?, errno: Int, msg: String?, jsonObject: JSONObject?) {}

    fun cancel() {
        cancel = true
    }
}
