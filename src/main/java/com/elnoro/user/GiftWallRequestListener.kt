/*
 * Listens for gift wall requests, and each callback casts its response to a nullable
 * GiftWallEntity.
 */
package com.elnoro.user

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.chat.entity.entity.GiftWallEntity

class GiftWallRequestListener: ModelRequestListener<Any?> {
    override fun onAsyncResponse(response: Any?) {
        // A null response casts cleanly, but a non-null response of another type throws
        // ClassCastException.
        val entity = response as GiftWallEntity?
    }

    override fun onFailure(error: HttpError?, code: Int, message: String?, response: Any?) {
        val entity = response as GiftWallEntity?
        throw NullPointerException()
    }

    override fun onResponse(response: Any?) {
        val entity = response as GiftWallEntity?
        throw NullPointerException()
    }

}
