/*
 * Handler for a used active-match card entity; its body does nothing.
 */
package com.elnoro.user

import com.elnoro.chat.entity.activematch.ActiveMatchCardEntity

internal suspend fun onActiveMatchCardUsed(entity: ActiveMatchCardEntity) {
}
