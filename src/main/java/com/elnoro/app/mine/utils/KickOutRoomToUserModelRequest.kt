package com.elnoro.app.mine.utils

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.lidroid.xutils.BaseBean

/**
 * The answer to putting a user out of a voice room: [result] gets the reply, or on a failure a
 * bean carrying its errno and message.
 */
class KickOutRoomToUserModelRequest(private val result: (Any?) -> Unit) : ModelRequestListener<BaseBean> {

    override fun onAsyncResponse(response: BaseBean?) {
    }

    override fun onResponse(response: BaseBean?) {
        result(response)
    }

    override fun onFailure(httpError: HttpError?, errno: Int, msg: String?, response: BaseBean?) {
        result(BaseBean().apply {
            this.errno = if (errno == 0) -1 else errno
            this.errmsg = msg
        })
    }
}
