/*
 * Publishes info_complete_rate from a successful completion-rate response through the view model's
 * uploadProgress.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.CompleteRate

internal class GetInfoCompleteRateSuccess(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(value: CompleteRate) {
        viewModel.uploadProgress.tryEmit(value.info_complete_rate)
    }
}
