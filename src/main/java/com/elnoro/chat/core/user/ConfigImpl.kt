package com.elnoro.chat.core.user

import com.elnoro.app.control.getIntConfig
import com.elnoro.app.control.getStringConfig

object ConfigImpl: ConfigInterface {

    /**
     * Each getter reads one fixed config key with a default: empty string for text, 0 for Int
     * keys.
     */
    override suspend fun fetchVoiceMatchTips(): String? {
        return getStringConfig("voicematch_tips", "")
    }

    override suspend fun fetchVideoMatchPayLongdou(): Int? {
        return getIntConfig("videomatch_pay_longdou", 0)
    }

    override suspend fun fetchVoiceMatchPayLongdou(): Int? {
        return getIntConfig("voicematch_pay_longdou", 0)
    }
}
