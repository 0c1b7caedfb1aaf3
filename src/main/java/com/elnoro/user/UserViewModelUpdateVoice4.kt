package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

internal class UserViewModelUpdateVoice4(
  private val viewModel: UserViewModel,
) : (Response) -> Unit {
  /**
   * Forwards the failed response unchanged to the view model's error emission.
   */
  override fun invoke(response: Response): Unit {
    viewModel.emitResponseError(response)
  }
}
