/*
 * Adapts a network listener to two callbacks. onSuccess gets only a GuardChargeBaseInfo whose
 * errno is 0. Every other outcome, including transport failures, wrong response types and nonzero
 * errno, calls onError with -1.
 */
package com.elnoro.app.mine.utils

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.app.mine.entity.GuardChargeBaseInfo

class PriceGearsRequestListener(private val onSuccess:(body: GuardChargeBaseInfo) -> Unit, private val onError:(errNo: Int) -> Unit): ModelRequestListener<Any> {
    override fun onFailure(httpError: HttpError?, errno: Int, errmsg: String?, response: Any?) {
        onError(-1)
    }

    override fun onResponse(response: Any?) {
        if (response is GuardChargeBaseInfo && response.errno == 0) {
            onSuccess(response)
        } else {
            onError(-1)
        }
    }

    /**
     * Async responses are ignored; results arrive only through onResponse.
     */
    override fun onAsyncResponse(response: Any?) {
    }
}
