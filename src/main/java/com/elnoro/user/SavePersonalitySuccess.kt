package com.elnoro.user

import com.elnoro.chat.entity.entity.SaveUserPersonalityLabel

// 代理类：UserViewModel.savePersonality$3
internal class SavePersonalitySuccess(
	private val viewModel: UserViewModel
) {
	/**
	 * result may be null and is passed to personalityLabelSave unchanged.
	 */
	operator fun invoke(result: SaveUserPersonalityLabel?) {
					viewModel.personalityLabelSave.value = result
				}
}
