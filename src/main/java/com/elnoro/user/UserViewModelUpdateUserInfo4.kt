package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

/**
 * Forwards the failed response unchanged to the view model's error emission.
 */
internal class UserViewModelUpdateUserInfo4(
  private val viewModel: UserViewModel,
) : (Response) -> Unit {
  override fun invoke(response: Response): Unit {
    viewModel.emitResponseError(response)
  }
}
