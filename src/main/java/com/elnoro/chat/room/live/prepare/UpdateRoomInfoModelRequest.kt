/*
 * Turns a room update's network results into callbacks. A failure passes errmsg to onError, or an
 * empty string when it is null.
 */
package com.elnoro.chat.room.live.prepare

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean

class UpdateRoomInfoModelRequest(
    val onSuccess: (data: BaseBean)->Unit,
    val onError: (errmsg: String)->Unit
): ModelRequestListener<BaseBean> {
    override fun onAsyncResponse(bean: BaseBean?) {
    }

    override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, bean: BaseBean?) {
        onError.invoke(errmsg ?: "")
    }

    override fun onResponse(bean: BaseBean?) {
        // A null body or a nonzero errno calls neither onSuccess nor onError.
        if (bean == null || bean.errno != 0){
            return
        }
        onSuccess.invoke(bean)
    }

}
