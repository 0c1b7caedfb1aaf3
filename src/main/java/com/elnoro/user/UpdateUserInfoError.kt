/*
 * Failure callback for user-info updates that forwards a possibly null response unchanged to the
 * view model's emitResponseError.
 */
package com.elnoro.user

import com.elnoro.user.UserViewModel.Companion.emitResponseError

import com.elnoro.chat.entity.entity.Response

internal class UpdateUserInfoError(
  private val viewModel: UserViewModel,
) : (Response<Unit>?) -> Unit {
  override fun invoke(response: Response<Unit>?): Unit {
    viewModel.emitResponseError(response)
  }
}
