/*
 * On a failed completion-rate request, resets uploadProgress to zero; the response itself is
 * ignored.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.CompleteRate
import com.elnoro.chat.entity.entity.Response

internal class GetInfoCompleteRateError(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(entity: Response<CompleteRate>?) {
        viewModel.uploadProgress.tryEmit(0f)
    }
}
