/*
 * Suspending provider of a Shumei token and of anti-spam configuration strings chosen by content
 * type.
 */
package com.elnoro.uichat

interface MessageTokenProvider {
    suspend fun getShumeiToken(): String?
    suspend fun getAntiSpamConfig(type: AntiSpamType): String?
    enum class AntiSpamType {
        TEXT,
        IMAGE,
        VOICE,
        VIDEO,
        UNDEF
    }
}
