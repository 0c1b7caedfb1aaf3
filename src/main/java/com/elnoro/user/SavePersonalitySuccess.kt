/*
 * Publishes the saved personality label, null included, as personalityLabelSave's value.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel

internal class SavePersonalitySuccess(
	private val viewModel: UserViewModel
) {
	operator fun invoke(result: SaveUserPersonalityLabel?) {
					viewModel.personalityLabelSave.value = result
				}
}
