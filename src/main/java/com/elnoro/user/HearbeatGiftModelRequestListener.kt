/*
 * Implements the network library's model request listener for HearbeatGiftEntity. The asynchronous
 * response callback receives a response that may be null and does nothing with it.
 */
package com.elnoro.user

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.chat.entity.entity.HearbeatGiftEntity

class HearbeatGiftModelRequestListener : ModelRequestListener<HearbeatGiftEntity> {
    override fun onAsyncResponse(response: HearbeatGiftEntity?) {
    }

    override fun onFailure(error: HttpError?, errno: Int, msg: String?, response: HearbeatGiftEntity?) {
        throw NullPointerException()
    }

    override fun onResponse(response: HearbeatGiftEntity?) {
        throw NullPointerException()
    }

}
