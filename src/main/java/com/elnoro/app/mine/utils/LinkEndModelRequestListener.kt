/*
 * Routes the result of a request to two callbacks: a failure sends its message, or a fixed
 * fallback when that is null, to the error callback, and only a non-null response with errno 0
 * reaches success.
 */
package com.elnoro.app.mine.utils

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean

class LinkEndModelRequestListener(
    private val success: (BaseBean) -> Unit,
    private val error: (String) -> Unit
) : ModelRequestListener<BaseBean> {

    override fun onAsyncResponse(response: BaseBean?) {
    }

    override fun onFailure(httpError: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
        error.invoke(msg ?: "下麦失败")
    }

    override fun onResponse(response: BaseBean?) {
        // A response with a non-zero errno calls neither callback.
        if (response != null && response.errno == 0) {
            success.invoke(response)
        }
    }
}
