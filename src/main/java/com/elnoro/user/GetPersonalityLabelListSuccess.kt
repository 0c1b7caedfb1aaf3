/*
 * Success step of the personality label request; it writes the returned category into the view
 * model's personalityLabels, so an empty reply keeps earlier labels.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.PersonalityLabelList

internal class GetPersonalityLabelListSuccess(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(value: PersonalityLabelList) {
        // A null or empty category leaves personalityLabels untouched.
        value.category?.let {
            if (it.isNotEmpty()) {
                viewModel.personalityLabels.value = it
            }
        }
    }
}
