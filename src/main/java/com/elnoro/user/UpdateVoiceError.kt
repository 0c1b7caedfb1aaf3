/*
 * Failure callback for voice updates that forwards a possibly null response unchanged to the view
 * model's emitResponseError extension.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import com.elnoro.user.UserViewModel.Companion.emitResponseError

internal class UpdateVoiceError(
  private val viewModel: UserViewModel,
) : (Response<Unit>?) -> Unit {
  override fun invoke(response: Response<Unit>?): Unit {
    viewModel.emitResponseError(response)
  }
}
