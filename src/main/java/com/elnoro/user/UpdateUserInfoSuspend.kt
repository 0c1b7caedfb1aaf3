/*
 * Serializes the JSON object to a string, sends it through modifyUserInfo and returns the
 * service's response.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

import org.json.JSONObject

internal class UpdateUserInfoSuspend(
	private val viewModel: UserViewModel,
	private val json: JSONObject
) {
	suspend operator fun invoke(): Response<Unit> {
				return viewModel.userService.modifyUserInfo(
					json.toString()
				)
		}
}
