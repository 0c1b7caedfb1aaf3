/*
 * Reads match settings from cloud configuration, one key per method, through getCloudString or
 * getCloudInt.
 */
package com.elnoro.chat.core.user

import com.elnoro.app.control.getCloudInt
import com.elnoro.app.control.getCloudString

object ConfigImpl: ConfigInterface {

    /**
     * Passes an empty string as the second argument for the voice match tips key.
     */
    override suspend fun fetchVoiceMatchTips(): String? {
        return getCloudString("voicematch_tips", "")
    }

    /**
     * Passes 0 as the second argument, as the voice match price read below does.
     */
    override suspend fun fetchVideoMatchPayLongdou(): Int? {
        return getCloudInt("videomatch_pay_longdou", 0)
    }

    override suspend fun fetchVoiceMatchPayLongdou(): Int? {
        return getCloudInt("voicematch_pay_longdou", 0)
    }
}
