/*
 * Returns the view model's user service templates call result unchanged.
 */
package com.elnoro.user

suspend fun UserViewModel.fetchTemplates() = userService.getTemplates()
