/*
 * Merges the locally known nickname, avatar and alias into a fetched UserEntity, then stores it on
 * the view model, rebuilds the user-info message and publishes it.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.UserEntity
import com.netease.nimlib.sdk.uinfo.model.UserInfo

internal class UserInfoCoroutine(
    private val nickname: String?,
    private val userInfo: UserInfo?,
    private val alias: String?,
    private val model: ElnoroMessageViewModel
) {
    suspend fun execute(entity: UserEntity) {
        with(model) {
            // A null or empty value keeps the entity's own field.
            if (!nickname.isNullOrEmpty()) entity.nickname = nickname
            if (!userInfo?.avatar.isNullOrEmpty()) entity.avatar = userInfo?.avatar
            if (!alias.isNullOrEmpty()) entity.alias = alias
            userEntity = entity
            updateUserInfoMessage(entity)
            userEntityState.value = entity
        }
    }
}
