/*
 * Pushes the detail's wallDetail into imageWallEvents with tryEmit.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.UserImageWallDetail

fun UserViewModel.publishImageWallDetail(detail: UserImageWallDetail) {
    imageWallEvents.tryEmit(detail.wallDetail)
}
