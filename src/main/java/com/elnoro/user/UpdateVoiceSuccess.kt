/*
 * Success callback for voice updates; it sets the view model's voiceSaved flag to true.
 */
package com.elnoro.user

internal class UpdateVoiceSuccess(
  private val viewModel: UserViewModel,
) : () -> Unit {
  override fun invoke(): Unit {
    viewModel.voiceSaved.value = true
  }
}
