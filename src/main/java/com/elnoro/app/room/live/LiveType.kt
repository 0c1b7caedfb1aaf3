/*
 * Lists the live modes (voice, video, PC push) and maps each one to a Chinese display label.
 */
package com.elnoro.app.room.live

/**
 * 直播类型
 */
enum class LiveType {

    /**
     * 语音直播
     */
    VOICE,
    /**
     * 视频直播
     */
    VIDEO,
    /**
     * 电脑推流
     */
    PC;


    /**
     * 直播模式标签
     */
    fun getLabel() = when (this) {
        VOICE -> "语音直播"
        VIDEO -> "视频直播"
        PC -> "电脑直播"
    }


}
