/*
 * Defines suspend reads of match settings with nullable results; configImpl must be assigned
 * before any read.
 */
package com.elnoro.chat.core.user

interface ConfigInterface {
    suspend fun fetchVoiceMatchTips(): String?

    suspend fun fetchVideoMatchPayLongdou(): Int?

    suspend fun fetchVoiceMatchPayLongdou(): Int?
}

lateinit var configImpl: ConfigInterface
