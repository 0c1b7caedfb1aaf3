package com.elnoro.app.mine.utils

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean

/**
 * The answer to clearing a seat's heart value: [success] gets the reply, [error] the message of a
 * failure.
 */
class ClearHeartValueModelRequest(
    private val success: (Any?) -> Unit,
    private val error: (String) -> Unit
) : ModelRequestListener<BaseBean> {

    override fun onAsyncResponse(response: BaseBean?) {
    }

    override fun onResponse(response: BaseBean?) {
        success(response)
    }

    override fun onFailure(httpError: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
        error(msg ?: "清除心动值失败")
    }
}
