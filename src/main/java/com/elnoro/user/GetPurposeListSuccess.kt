/*
 * Writes the list from a successful purpose response into the view model's purposes.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.UserPurposeList

internal class GetPurposeListSuccess(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(value: UserPurposeList) {
        viewModel.purposes.value = value.list
    }
}
