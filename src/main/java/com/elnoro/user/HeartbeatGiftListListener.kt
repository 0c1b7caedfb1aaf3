/*
 * Copies a heartbeat gift request's response into the view model's heartbeatGift on both success
 * and failure.
 */
package com.elnoro.user

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.chat.entity.entity.HearbeatGiftEntity

class HeartbeatGiftListListener(
    private val viewModel: UserViewModel
) : ModelRequestListener<HearbeatGiftEntity> {
    override fun onAsyncResponse(response: HearbeatGiftEntity?) {
    }

    /**
     * The failure payload, even when null, also replaces the stored value.
     */
    override fun onFailure(error: HttpError?, code: Int, status: String?, response: HearbeatGiftEntity?) {
        viewModel.heartbeatGift.value = response
    }

    override fun onResponse(response: HearbeatGiftEntity?) {
        viewModel.heartbeatGift.value = response
    }
}
