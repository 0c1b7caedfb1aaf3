/*
 * Passes the voice path and duration to the view model's userService.updateVoice.
 */
package com.elnoro.user

internal suspend fun updateVoiceRequest(
  viewModel: UserViewModel,
  voicePath: String,
  duration: Int,
) = viewModel.userService.updateVoice(voicePath, duration)
