/*
 * Three roles, where Common is what ApprenticeEntity.myRole returns for any unmatched string.
 */
package com.elnoro.chat.entity.apprentice

/** 我的师徒角色 */
enum class ApprenticeRole {
    Master, Apprentice, Common
}
