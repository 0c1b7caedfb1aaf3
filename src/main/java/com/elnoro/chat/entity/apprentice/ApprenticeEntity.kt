/*
 * Maps the raw role string from the server to an ApprenticeRole, recomputed on every read of
 * myRole.
 */
package com.elnoro.chat.entity.apprentice

/** 我的师徒角色 */
data class ApprenticeEntity(
    /**
     * 当前登录用户角色 apprentice为徒弟，master师傅
     */
    private val role: String?
) {
    val myRole: ApprenticeRole
        get() {
            // Matching is exact and case-sensitive, so null, "Master" or any other string yields
            // Common.
            return when (role) {
                "apprentice" -> {
                    ApprenticeRole.Apprentice
                }
                "master" -> {
                    ApprenticeRole.Master
                }
                else -> ApprenticeRole.Common
            }
        }
}
